/*
 * Builds the screen for adding one project experience to a resume and posts it as a form to the
 * server. Text watchers, the date dialog and position events from EventBus all set isChange, and
 * the host can read that flag and the confirm dialog from getFinshDialog. Tapping the layout opens
 * a two-wheel date dialog that fills mTime and mTime2. The position name and id arrive through
 * onEventMainThread. On submit, addMessage checks every field and sends a POST, and it finishes
 * the activity and posts "ok" on EventBus only when the response code is "4000".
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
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

/**
 * Acts as its own click listener and text watcher, so one onClick switch and one afterTextChanged
 * serve all wired views.
 */
public class AddProExperience_Fragment extends BaseFragment implements
		OnClickListener, TextWatcher {
	@ViewInject(R.id.project_name)
	private EditText mEtName;
	@ViewInject(R.id.project_time)
	private TextView mTime;
	@ViewInject(R.id.project_time2)
	private TextView mTime2;
	@ViewInject(R.id.project_position)
	private TextView mEtposition;
	@ViewInject(R.id.project_content)
	private EditText mEtContent;
	@ViewInject(R.id.project_text)
	private EditText mEtText;
	@ViewInject(R.id.textview1)
	private TextView textview1;
	@ViewInject(R.id.rl_main)
	private RelativeLayout mLayout;
	@ViewInject(R.id.add_text)
	private TextView mTvAdd;
	/**
	 * Date wheels live in fields because they are rebuilt each time showTimeDialog runs, and its
	 * listeners read them back.
	 */
	private WheelView year1;
	private WheelView year2;
	private WheelView month1;
	private WheelView month2;
	private WheelView day1;
	private WheelView day2;
	private TextView now_time;
	/**
	 * Shared clock snapshot, refreshed by setToNow in showTimeDialog and then read by the confirm
	 * button to reject future dates.
	 */
	Time time = new Time();
	private AlertDialog finshDialog;
	private TextView mTvCancle, mTvJx;
	/**
	 * Sent as the position category id, and set only by onEventMainThread.
	 */
	private String mCurrentPositionId; // 当前工作

	private DateDialogUtil dateDialogUtil;
	/**
	 * Resume id read from the fragment arguments in initData and sent with every submit.
	 */
	private String id;

	@Override
	protected View initView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.fragment_addproexperience, null);
		ViewUtils.inject(this, v);
		setContentShown(true);
		// Registration here is balanced by unregister in onDestroy, so events stop once the
		// fragment is destroyed.
		EventBus.getDefault().register(this);
		return v;
	}

	@Override
	protected void initData() {
		initFinshDialog();
		mEtName.addTextChangedListener(this);
		mEtContent.addTextChangedListener(this);
		mEtText.addTextChangedListener(this);
		mEtName.addTextChangedListener(this);
		mScrollViewMove();
		// getArguments() must be non-null with an "id" entry, otherwise this throws or the submit
		// sends a null id.
		id = getArguments().getString("id");
		mBeanProjectExpande = new Gson().fromJson(CacheHelper.getAlias(context,
				"resumeMessage"), MyResumeReChangeBean.class);
	}

	/**
	 * Becomes true on any text edit, a confirmed date range, or a chosen position, and is never
	 * reset to false.
	 */
	private boolean isChange;// 是否有输入

	public boolean isChange() {
		return isChange;
	}

	public AlertDialog getFinshDialog() {
		return finshDialog;
	}

	/**
	 * The first call builds the dialog and hides it at once, so entering the screen shows nothing,
	 * and later calls only show the cached dialog. The continue button finishes the activity and
	 * cancel just hides the dialog.
	 */
	private void initFinshDialog() {
		if (finshDialog == null) {
			finshDialog = AbDialogUtil.getAlertDialogWithoutRemove(context,
					R.layout.dialog_sure);
			finshDialog.dismiss();
			mTvJx = (TextView) finshDialog.getWindow().findViewById(R.id.jixu);
			mTvJx.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
			mTvCancle = (TextView) finshDialog.getWindow().findViewById(
					R.id.cancle);
			mTvCancle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finshDialog.dismiss();
				}
			});
		} else {
			finshDialog.show();
		}

	}

	@Override
	@OnClick(value = { R.id.back_action_bar, R.id.rl_main, R.id.add_text,
			R.id.project_position })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:// 关闭当前activity
			getActivity().finish();
			break;
		case R.id.rl_main:
			showTimeDialog();
			break;
		case R.id.add_text:
			addMessage();
			break;
		case R.id.project_position:
			AbIntentUtil.startA(getActivity(), ChooseCurrentPositionActivity.class);
			break;
		default:
			break;
		}

	}

	private void mScrollViewMove() {
		// 防止一进入输入框就获得焦点
		textview1.setFocusable(true);
		textview1.setFocusableInTouchMode(true);
		textview1.requestFocus();
	}

	/**
	 * 提交项目经验
	 */
	private void addMessage() {
		// Skips everything if the fragment is no longer attached, since context and the dialogs
		// need a live activity.
		if (getActivity() != null) {
			if (mEtName.getText().toString().length() == 0) {
				AbToastUtil.showToast(context,
						context.getResources()
								.getString(R.string.project_name));
			} else if (mTime.getText().toString().length() == 0) {
				AbToastUtil.showToast(context,
						context.getResources()
								.getString(R.string.project_time));
			} else if (mEtposition.getText().toString().length() == 0) {
				AbToastUtil.showToast(context,
						context.getResources().getString(
								R.string.project_position));
			} else if (mEtContent.getText().toString().length() == 0) {
				AbToastUtil.showToast(context,
						context.getResources().getString(
								R.string.project_content));
			} else if (mEtText.getText().toString().length() == 0) {
				AbToastUtil.showToast(context,
						context.getResources().getString(
								R.string.project_xiaoguo));
			} else {
				// mDialog is shown before the request and dismissed in the failure callback or
				// after a parsed response.
				mDialog.show();
				RequestParams params = new RequestParams();
				params.addBodyParameter("type", "2");
				params.addBodyParameter("projectexperience.resume.id", id);
				// mTime holds the start date with the "  至  " separator added for display, and
				// replace strips it so only the yyyy-MM-dd part is sent.
				params.addBodyParameter("startDate", mTime.getText().toString().replace("  至  ", ""));
				params.addBodyParameter("endDate", mTime2.getText().toString());
				params.addBodyParameter("projectexperience.projectName",
						mEtName.getText().toString());
				params.addBodyParameter("projectexperience.positionCategory.id",
						mCurrentPositionId);
				params.addBodyParameter("projectexperience.content", mEtContent
						.getText().toString());
				params.addBodyParameter(
						"projectexperience.projectAchievement", mEtText
								.getText().toString());

				MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
						"http://203.0.113.1/front/resume/addOtherInfo.action", params,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								// The callback can run after the fragment has detached, so each
								// branch checks getActivity() before touching the UI.
								if (getActivity() != null) {
									mDialog.dismiss();
									MyUtlis.isWhatError(context);
								}
							}

							@Override
							public void onSuccess(ResponseInfo<String> s) {
								if (getActivity() != null) {
									if (s != null) {
										RegistBean bean = new Gson().fromJson(
												s.result, RegistBean.class);
										if (bean != null) {
											AbToastUtil.showToast(context,
													bean.msg);
											mDialog.dismiss();
											if (bean.code.equals("4000")) {
												// The activity finishes before "ok" is posted, so
												// other subscribers see the event after this screen
												// has started to close.
												getActivity().finish();
												EventBus.getDefault()
														.post("ok");
											}
										}
									}
								}
							}
						});
			}
		}
	}

		MyResumeReChangeBean mBeanProjectExpande;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Builds a new dialog on each call with a start picker (year1, month1, day1) and an end picker
	 * (year2, month2, day2), and writes to the text fields only when the range passes every check.
	 */
	private void showTimeDialog() {
		final AlertDialog alerDialog = AbDialogUtil.getAlertDialogWithoutRemove(
				context, R.layout.dialog_two_time);
		alerDialog.setCanceledOnTouchOutside(true);
		Window BithdayWindow = alerDialog.getWindow();
		((TextView) BithdayWindow.findViewById(R.id.title)).setText("添加项目时间");
		year1 = (WheelView) BithdayWindow.findViewById(R.id.year_);
		year2 = (WheelView) BithdayWindow.findViewById(R.id.year2);
		month1 = (WheelView) BithdayWindow.findViewById(R.id.month_);
		month2 = (WheelView) BithdayWindow.findViewById(R.id.month2);
		day1 = (WheelView) BithdayWindow.findViewById(R.id.day_);
		day2 = (WheelView) BithdayWindow.findViewById(R.id.day2);
		now_time = (TextView) BithdayWindow.findViewById(R.id.now_time);
		// Time.month is zero-based, so one is added wherever it is shown or compared with a picked
		// month.
		time.setToNow();// 取得系统时间。
		final int now_year = time.year;
		final int now_month = time.month+1;
		final int now_day = time.monthDay;
		now_time.setText(now_year + "年" + now_month + "月" + now_day + "日");
		new DatePickerUtil(year1, month1, day1, context);
		DatePickerUtil.getDataPick();
		dateDialogUtil = new DateDialogUtil(year2, month2, day2, context);
		dateDialogUtil.getDataPick();
		year1.setVisibleItems(2);
		year2.setVisibleItems(2);
		month1.setVisibleItems(2);
		month2.setVisibleItems(2);
		day1.setVisibleItems(2);
		day2.setVisibleItems(2);

		// When a month wheel changes, the day wheel is rebuilt for that year and month, so the
		// number of days follows the chosen month.
		month1.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				DatePickerUtil.initDay(year1.getCurrentItem() + 1950,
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
		birthSucessTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Wheel indexes map to values by offset: year item 5 gives 1955, month item 2
				// gives 3, and day item 0 gives 1.
				int n_year = year1.getCurrentItem() + 1950;
				int n_month = month1.getCurrentItem() + 1;

				int n_year2 = year2.getCurrentItem() + 1950;
				int n_month2 = month2.getCurrentItem() + 1;

				int n_day = day1.getCurrentItem() + 1;
				int n_day2 = day2.getCurrentItem() + 1;

				// Rejects a start date after today. Take today as month 6, day 10 of the current
				// year: picking month 6 day 11 fails on the day test, month 7 fails on the month
				// test, and any earlier year skips the check.
				if (n_year >= time.year) {
					if (n_year > time.year || n_month > time.month+1
							|| (n_month == time.month+1 && n_day > time.monthDay)) {
						AbToastUtil.showToast(context, "开始时间不能大于当前时间");
						return;
					}
				}
				// Applies the same future-date check to the end date.
				if (n_year2 >= time.year) {
					if (n_year2 > time.year || n_month2 > time.month+1
							|| (n_month2 == time.month+1 && n_day2 > time.monthDay)) {
						AbToastUtil.showToast(context, "结束时间不能大于当前时间");
						return;
					}
				}
				// Checks the order year first, then month within the same year, then day within
				// the same month, and each failure shows its own message.
				if (n_year > n_year2) {
					AbToastUtil.showToast(context,
							context.getResources().getString(R.string.timebig));
				} else {
					if (n_month > n_month2 && n_year == n_year2) {
						AbToastUtil.showToast(context,
								context.getResources().getString(
										R.string.timesamll));
					} else {
						if (n_day > n_day2 && n_month == n_month2
								&& n_year == n_year2) {
							AbToastUtil.showToast(context,
									context.getResources().getString(
											R.string.timesamll_));
						} else {
							// Pads month and day to two digits, so month 3 becomes "03" and the
							// dates sort and compare as yyyy-MM-dd strings.
							String temp_nomth = (n_month < 10) ? "0" + n_month
									: n_month + "";
							String temp_nomth2 = (n_month2 < 10) ? "0"
									+ n_month2 : n_month2 + "";

							String temp_day = (n_day < 10) ? "0" + n_day : n_day
									+ "";
							String temp_day2 = (n_day2 < 10) ? "0" + n_day2
									: n_day2 + "";

							String date = n_year + "-" + (temp_nomth) + "-"
									+ temp_day;
							String date2 = n_year2 + "-" + temp_nomth2 + "-"
									+ temp_day2;

							// A range whose start and end are the same day is refused, so the
							// dialog stays open until the two dates differ.
							if (!date.equals(date2)) {
								alerDialog.dismiss();
								mTime.setText(date + "  至  ");
								mTime2.setText(date2);
								isChange=true;
							} else {
								AbToastUtil.showToast(
										context,
										context.getResources().getString(
												R.string.time_same));
							}

						}
					}
				}

			}
		});
	}

	/**
	 * 接收事件总线回调的方法
	 * 
	 * @param mPublicBeans
	 */
	public void onEventMainThread(PublicBean mPublicBeans) {
		// Called on the main thread for each PublicBean posted on EventBus, and stores the
		// position id sent on submit along with the name shown.
		mCurrentPositionId = mPublicBeans.getId();
		mEtposition.setText(mPublicBeans.getName());
		mCurrentPositionId = mPublicBeans.getId();
		isChange=true;
	}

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

	@Override
	public void afterTextChanged(Editable s) {
		// Any edit in a watched field marks the form as changed, even when the text ends up empty
		// again.
		isChange=true;
	}

}
