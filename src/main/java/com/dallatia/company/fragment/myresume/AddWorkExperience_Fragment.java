/*
 * Collects one work-experience entry for a resume and sends it to the server as a form POST. Text
 * edits, the date-range dialog, the salary list dialog and the position event each fill a view or
 * ID field and set isChange. The back button reads isChange to pick between finishing at once and
 * showing a confirm dialog. initData must run first: it reads the resume id from the arguments and
 * the cached resume bean whose salary list feeds the salary dialog. On a success code the host
 * activity finishes and "ok" is posted on the EventBus.
 */
package com.dallatia.company.fragment.myresume;

import ab.util.AbDialogUtil;
import ab.util.AbIntentUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.myresume.ChooseCurrentPositionActivity;
import com.dallatia.company.adapter.PublicListviewAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.PublicBean;
import com.dallatia.company.bean.myresume.MyResumeReChangeBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.DateDialogUtil;
import com.dallatia.company.util.DatePickerUtil;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.wheelview.OnWheelChangedListener;
import com.dallatia.company.widget.wheelview.WheelView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own clicks and, as a TextWatcher, to typing in four EditTexts, so any edit marks
 * the form as changed.
 */
public class AddWorkExperience_Fragment extends BaseFragment implements View.OnClickListener, TextWatcher {
	@ViewInject(R.id.back_action_bar)
	private LinearLayout back_action_bar;
	@ViewInject(R.id.rl_main)
	private RelativeLayout mLayOut;
	@ViewInject(R.id.hide_btn)
	private RadioButton hide_btn;
	@ViewInject(R.id.nohide_btn)
	private RadioButton nohide_btn;

	@ViewInject(R.id.job_time)
	private TextView mJobTime;
	@ViewInject(R.id.job_time2)
	private TextView mJobTime2;

	@ViewInject(R.id.company_name)
	private EditText mEtCompanyName;// 公司名字
	@ViewInject(R.id.bumen)
	private EditText mEtCompanyBm;// 公司部门
	@ViewInject(R.id.job_name)
	private EditText mEtjobName;// 岗位名称
	@ViewInject(R.id.position)
	private TextView mEtCompanyposition;// 岗位类别
	@ViewInject(R.id.content)
	private EditText mEtjobContent;// 工作内容
	@ViewInject(R.id.money)
	private TextView mJobMoney;// 薪资
	@ViewInject(R.id.add_text)
	private TextView mTvAdd;
	/**
	 * Salary ID sent as workexperience.salary.id; set only when a row is picked in
	 * creatPublicDialog and null until then.
	 */
	private String scaryId;// 薪资ID
	/**
	 * Position category ID sent with the form; set only by onEventMainThread.
	 */
	private String mCurrentPositionId;// 岗位类别ID

	/**
	 * Wheels for start (1) and end (2) year, month and day. They are rebuilt each time
	 * showTimeDialog runs and are read later by its listeners.
	 */
	private WheelView day1;
	private WheelView day2;
	private WheelView month1;
	private WheelView month2;
	private WheelView year1;
	private WheelView year2;
	/**
	 * Filled by setToNow in showTimeDialog; the confirm handler reads it as "today" when rejecting
	 * future dates.
	 */
	Time time = new Time();

	/**
	 * Turned true by any text edit, a confirmed date range, a salary pick or a position event, and
	 * never reset; the back button reads it.
	 */
	private boolean isChange;
	/**
	 * Resume data parsed from the cache; only its current salary list is used, to fill and resolve
	 * the salary dialog.
	 */
	private MyResumeReChangeBean bean;
	/**
	 * Resume id from the fragment arguments, sent as workexperience.resume.id.
	 */
	private String id;
	/**
	 * Built once by initFinshDialog: "jixu" finishes the activity and "cancle" only dismisses it.
	 */
	private AlertDialog finshDialog;
	private TextView mTvJx;
	private TextView mTvCancle;
	private DateDialogUtil dateDialogUtil;
	private DatePickerUtil pickerutil;

	/**
	 * Injection must come before bindViews, because bindViews adds listeners to the injected
	 * EditTexts.
	 */
	@Override
	protected View initView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.fragment_addworkexperience, null);
		ViewUtils.inject(this, v);
		bindViews(v);
		setContentShown(true);
		// Registration lets onEventMainThread receive position picks; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		return v;
	}

	/**
	 * The first initFinshDialog call only builds the dialog, hidden, so later back presses reach
	 * the branch that shows it.
	 */
	@Override
	protected void initData() {
		initFinshDialog();
		// Throws if the fragment was created without arguments; the id may be null if no "id" key
		// was set.
		id = getArguments().getString("id");
		bean = new Gson().fromJson(
				CacheHelper.getAlias(context, "resumeMessage"),
				MyResumeReChangeBean.class);
	}

	private void bindViews(View view) {
		mEtCompanyName.addTextChangedListener(this);
		mEtCompanyBm.addTextChangedListener(this);
		mEtjobName.addTextChangedListener(this);
		mEtjobContent.addTextChangedListener(this);
	}

	/**
	 * Each branch acts on one view ID; an ID not handled by a case falls to default and does
	 * nothing.
	 */
	@Override
	@OnClick({ 2131230751, 2131231925, 2131230920, 2131230970, 2131231361,
			2131231937 })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			// Unsaved input leads to a confirm dialog; with no edits the activity closes at once.
			if (isChange) {
				initFinshDialog();
			} else {
				getActivity().finish();
			}
			break;
		case R.id.rl_main:
			showTimeDialog();// 时间
			break;
		case R.id.money:
			creatPublicDialog(mJobMoney);
			break;
		case R.id.position:
			// The chosen position comes back through onEventMainThread, not through
			// onActivityResult, which is empty.
			AbIntentUtil.startA(getActivity(),
					ChooseCurrentPositionActivity.class);
			break;
		case R.id.add_text:
			addWorkExperience();// 添加工作经验
			break;
		default:
			break;
		}
	}

	/**
	 * Exposes the unsaved-changes flag and the confirm dialog to callers outside this fragment.
	 */
	public boolean isChange() {
		return isChange;
	}

	public AlertDialog getFinshDialog() {
		return finshDialog;
	}

	/**
	 * Lazy: the first call creates, wires and dismisses the dialog, and every later call just
	 * shows it.
	 */
	private void initFinshDialog() {
		if (null == finshDialog) {
			finshDialog = AbDialogUtil.getAlertDialogWithoutRemove(context,
					R.layout.dialog_sure);
			finshDialog.dismiss();
			mTvJx = (TextView) finshDialog.getWindow().findViewById(R.id.jixu);
			mTvJx.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
			mTvCancle = (TextView) finshDialog.getWindow().findViewById(
					R.id.cancle);
			mTvCancle.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finshDialog.dismiss();

				}
			});
		} else {
			finshDialog.show();
		}
	}

	/**
	 * Checks the required fields in a fixed order and toasts only the first empty one, with no
	 * request sent. The end date is not checked, because it is set in the same step as the start
	 * date.
	 */
	private void addWorkExperience() {
		if (mEtCompanyName.getText().toString().length() == 0) {
			AbToastUtil.showToast(context, context.getResources().getString(
					R.string.company_name));
		} else if (mEtCompanyBm.getText().toString().length() == 0) {
			AbToastUtil.showToast(context, context.getResources().getString(
					R.string.company_bumen));
		} else if (mEtjobName.getText().toString().length() == 0) {
			AbToastUtil.showToast(context, context.getResources().getString(
					R.string.company_position));
		} else if (mEtCompanyposition.getText().toString().length() == 0) {
			AbToastUtil.showToast(context, context.getResources().getString(
					R.string.company_leibie));
		} else if (mJobTime.getText().toString().length() == 0) {
			AbToastUtil.showToast(context, context.getResources().getString(
					R.string.company_time));
		} else if (mEtjobContent.getText().toString().length() == 0) {
			AbToastUtil.showToast(context, context.getResources().getString(
					R.string.company_content));
		} else if (mJobMoney.getText().toString().length() == 0) {
			AbToastUtil.showToast(context, context.getResources().getString(
					R.string.company_scary));
		}

		else {
			// The progress dialog is dismissed in onFailure, or in onSuccess once a response
			// parses to a non-null bean.
			mDialog.show();
			RequestParams params = new RequestParams();
			params.addBodyParameter("type", "3");
			params.addBodyParameter("workexperience.resume.id", id);// resume
			params.addBodyParameter("startDate", mJobTime.getText().toString());
			params.addBodyParameter("endDate", mJobTime2.getText().toString());
			params.addBodyParameter("workexperience.companyName",
					mEtCompanyName.getText().toString());
			params.addBodyParameter("workexperience.department",
					mEtCompanyBm.getText().toString());
			params.addBodyParameter("workexperience.position", mEtjobName
					.getText().toString());
			params.addBodyParameter("workexperience.positionCategory.id",
					mCurrentPositionId);
			params.addBodyParameter("workexperience.salary.id", scaryId);
			params.addBodyParameter("workexperience.content", mEtjobContent
					.getText().toString());
			// Hiding from this company is sent as "1", any other choice as "0".
			if (hide_btn.isChecked()) {
				params.addBodyParameter("isHideResumeToThisCompany", "1");
			} else {
				params.addBodyParameter("isHideResumeToThisCompany", "0");
			}
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
					"http://203.0.113.10/front/resume/addOtherInfo.action",
					params, new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String msg) {
							// getActivity() is checked so that a reply arriving after the fragment
							// is detached touches no UI.
							if (getActivity() != null) {
								mDialog.dismiss();
								MyUtlis.isWhatError(context);
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> s) {
							if (getActivity() != null && !(s.result == null)) {
								RegistBean bean = new Gson().fromJson(
										s.result, RegistBean.class);
								if (bean != null) {
									AbToastUtil.showToast(context, bean.msg);
									mDialog.dismiss();
									// Only code "4000" counts as saved: the activity finishes and
									// "ok" is posted for listeners; other codes just show the
									// message.
									if (bean.code.equals("4000")) {
										getActivity().finish();
										EventBus.getDefault().post("ok");

									}
								}
							}
						}
					});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Builds a fresh two-date dialog on each open; the left wheels choose the start date and the
	 * right wheels the end date.
	 */
	private void showTimeDialog() {
		AlertDialog alerDialog = AbDialogUtil.getAlertDialogWithoutRemove(
				context, R.layout.dialog_two_time);
		alerDialog.setCanceledOnTouchOutside(true);
		Window BithdayWindow = alerDialog.getWindow();
		TextView title = (TextView) BithdayWindow.findViewById(R.id.title);
		title.setText("添加工作时间");
		TextView now_time = (TextView) BithdayWindow.findViewById(R.id.now_time);
		year1 = (WheelView) BithdayWindow.findViewById(R.id.year_);
		year2 = (WheelView) BithdayWindow.findViewById(R.id.year2);
		month1 = (WheelView) BithdayWindow.findViewById(R.id.month_);
		month2 = (WheelView) BithdayWindow.findViewById(R.id.month2);
		day1 = (WheelView) BithdayWindow.findViewById(R.id.day_);
		day2 = (WheelView) BithdayWindow.findViewById(R.id.day2);
		// 获取当前时间并显示
		time.setToNow();
		int now_year = time.year;
		// Time.month runs from zero, so one is added; day of month is already one-based.
		int now_month = time.month + 1;
		int now_day = time.monthDay;
		now_time.setText(now_year + "年" + now_month + "月" + now_day + "日");
		// Two helpers fill the two wheel sets; initDay later rebuilds a set's day wheel for the
		// chosen year and month.
		pickerutil = new DatePickerUtil(year1, month1, day1, context);
		pickerutil.getDataPick();
		dateDialogUtil = new DateDialogUtil(year2, month2, day2, context);
		dateDialogUtil.getDataPick();
		year1.setVisibleItems(2);
		year2.setVisibleItems(2);
		month1.setVisibleItems(2);
		month2.setVisibleItems(2);
		day1.setVisibleItems(2);
		day2.setVisibleItems(2);
		month1.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Year wheel index counts from 1950 and month index from zero, so index 0 of each
				// gives January 1950.
				pickerutil.initDay(year1.getCurrentItem() + 1950,
						month1.getCurrentItem() + 1);
			}
		});
		month2.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				dateDialogUtil.initDay(year2.getCurrentItem() + 1950,
						month2.getCurrentItem() + 1);
			}
		});
		TextView birthSucessTextView = (TextView) BithdayWindow
				.findViewById(R.id.tiem_sure);
		birthSucessTextView.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 得到选择的时间
				int n_year = year1.getCurrentItem() + 1950;
				int n_month = month1.getCurrentItem() + 1;
				int n_day = day1.getCurrentItem() + 1;
				int n_year2 = year2.getCurrentItem() + 1950;
				int n_month2 = month2.getCurrentItem() + 1;
				int n_day2 = day2.getCurrentItem() + 1;
				// 判断大小
				int n_now = time.year * 10000 + (time.month + 1) * 100 + time.monthDay;
				if (n_year * 10000 + n_month * 100 + n_day > n_now) {
					AbToastUtil.showToast(context, "开始时间不能大于当前时间");
				} else if (n_year2 * 10000 + n_month2 * 100 + n_day2 > n_now) {
					AbToastUtil.showToast(context, "结束时间不能大于当前时间");
				} else if (n_year > n_year2) {
					AbToastUtil.showToast(context, context.getResources()
							.getString(R.string.timebig));

				} else if (n_month > n_month2 && n_year == n_year2) {
					AbToastUtil.showToast(context, context.getResources()
							.getString(R.string.timesamll));

				} else if (n_day > n_day2 && n_month == n_month2
						&& n_year == n_year2) {
					AbToastUtil.showToast(context, context.getResources()
							.getString(R.string.timesamll_));
				} else {
					final String temp_nomth, temp_nomth2, temp_day, temp_day2;
					// Zero-padding keeps the text in the form year-MM-DD; month 3 and day 5 give
					// year-03-05.
					if (n_month < 10) {
						temp_nomth = "0" + n_month;
					} else {
						temp_nomth = n_month + "";
					}
					if (n_month2 < 10) {
						temp_nomth2 = "0" + n_month2;
					} else {
						temp_nomth2 = n_month2 + "";
					}
					if (n_day < 10) {
						temp_day = "0" + n_day;
					} else {
						temp_day = n_day + "";
					}
					if (n_day2 < 10) {
						temp_day2 = "0" + n_day2;
					} else {
						temp_day2 = n_day2 + "";
					}
					final String date = n_year + "-" + temp_nomth + "-"
							+ temp_day;
					final String date2 = n_year2 + "-" + temp_nomth2 + "-"
							+ temp_day2;
					// A range that starts and ends on the same day is refused; only a later end
					// date is accepted.
					if (date.equals(date2)) {
						AbToastUtil.showToast(context, context.getResources()
								.getString(R.string.time_same));
					} else {
						mJobTime.setText(date);
						mJobTime2.setText(date2);
						alerDialog.dismiss();
						isChange = true;
					}

				}
			}
		});
	}

	/*
	 * 薪资选择Dialog
	 */
	private void creatPublicDialog(final TextView mTextView) {
		// Row order follows the salary list, so a clicked position indexes both the display name
		// and the ID.
		List<String> mListDate = new ArrayList<String>();
		for (int i = 0; i < bean.getCurrentSalaryList().size(); i++) {
			mListDate.add(bean.getCurrentSalaryList().get(i).getName());
		}
		final AlertDialog publicDialog = AbDialogUtil
				.getAlertDialogWithoutRemove(context, R.layout.public_dialog);
		Window publicWindow = publicDialog.getWindow();
		TextView mCancelTextview = (TextView) publicWindow
				.findViewById(R.id.cancel_textview);
		mCancelTextview.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publicDialog.dismiss();
			}
		});
		ListView mPulistview = (ListView) publicWindow
				.findViewById(R.id.public_listviewId);
		// Only the salary dialog gets a height of WRAP_CONTENT, so the list fits its rows and does
		// not keep the layout's height.
		if (mTextView == mJobMoney) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPulistview
					.getLayoutParams();
			layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			mPulistview.setLayoutParams(layoutParams);
		}
		mPulistview.setVerticalScrollBarEnabled(false);
		final PublicListviewAdapter listviewAdapter = new PublicListviewAdapter(
				context, mListDate, R.layout.public_listview_item);// 工资
		mPulistview.setAdapter(listviewAdapter);
		mPulistview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 获取itemId
						String name = mListDate.get(position);
						mJobMoney.setText(name);
						scaryId = bean.getCurrentSalaryList().get(position)
								.getId();
						// Marks the clicked row in the adapter before the dialog closes.
						listviewAdapter.setClickPosation(position);
						listviewAdapter.notifyDataSetChanged();
						publicDialog.dismiss();
						isChange = true;
					}
				});
	}

	/*
	 * 接收岗位类别的ID和name
	 */
	public void onEventMainThread(PublicBean mPublicBeans) {
		// The chosen position name fills both the category view and the job name field; the ID is
		// kept for the request.
		mEtCompanyposition.setText(mPublicBeans.getName());
		mEtjobName.setText(mPublicBeans.getName());
		mCurrentPositionId = mPublicBeans.getId();
		isChange = true;
	}

	/**
	 * Unregisters before the parent is destroyed, so no event reaches a dead fragment.
	 */
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Any change to the watched fields marks the form as edited; the other two callbacks are left
	 * empty.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		isChange = true;
	}
}
