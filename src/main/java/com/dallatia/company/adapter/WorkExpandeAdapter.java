/*
 * Backs an expandable list in which each group is one work-experience entry of a resume and its
 * single child is an edit form for that entry. Form edits are written back into the shared list of
 * entry beans, but only for the group marked active. A real change raises a dirty flag, which a
 * parsed save response clears. Save and delete send POST requests; before saving, the category and
 * salary display names are turned into ids using a resume snapshot read from the cache when the
 * adapter is built. Dates and salary are picked in dialogs built here, while category picks come
 * back later as a message to the exposed handler.
 */
package com.dallatia.company.adapter;

import ab.util.AbDialogUtil;
import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dallatia.company.R;
import com.dallatia.company.activity.myresume.ChooseCurrentPositionActivity;
import com.dallatia.company.activity.myresume.WorkExperienceActivity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.PublicBean;
import com.dallatia.company.bean.myresume.MyResumeJobChangeBean;
import com.dallatia.company.bean.myresume.MyResumeReChangeBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.AppManager;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.DateDialogUtil;
import com.dallatia.company.util.DatePickerUtil;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;
import com.dallatia.company.widget.wheelview.OnWheelChangedListener;
import com.dallatia.company.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class WorkExpandeAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mInflater = null;
	private List<MyResumeJobChangeBean> mData = null;
	/**
	 * Index of the group whose form is active; -1 until setGroupPosition or a category click sets
	 * it. Text watchers write to the model only for this group, and the handler's category message
	 * is applied to it.
	 */
	private int mGroupPosition = -1;
	/**
	 * Holder shared across calls and reassigned on every getChildView, so it always refers to the
	 * form bound last.
	 */
	ChildViewHolder holder = null;
	/**
	 * Dirty flag: raised when a field, date range or salary changes, and cleared only when a save
	 * response parses.
	 */
	private boolean isChange;
	/**
	 * Resume id sent with both the save and the delete request.
	 */
	private String id;
	private Context mContext;
	/**
	 * Resume snapshot parsed from the cached JSON under the key resumeMessage; it supplies the
	 * category tree and salary list used for name-to-id lookups.
	 */
	MyResumeReChangeBean mBean;
	/**
	 * Category id, overwritten by the save lookup and by the handler's category message.
	 */
	private String positionId;
	/**
	 * Salary id, set by the salary dialog and rewritten by the save lookup.
	 */
	private String scaryId;
	public WorkExpandeAdapter(Context ctx, List<MyResumeJobChangeBean> list,
			String id, ArrayList<MyResumeReChangeBean.PositionSalaryListBean> bean) {
		mContext = ctx;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mData = list;
		this.id = id;
		// Parsed once, so later cache updates are not seen here; this needs the cached snapshot to
		// exist, because Gson returns null for a null string and the addAll below dereferences the
		// result.
		mBean = new Gson().fromJson(
				CacheHelper.getAlias(mContext, "resumeMessage"),
				MyResumeReChangeBean.class);
		// The salary list is copied into its own list, which the salary dialog reads by index so
		// that a tapped row maps straight to a salary id.
		this.bean = new ArrayList<MyResumeReChangeBean.CurrentSalaryListBean>();
		this.bean.addAll(mBean.getCurrentSalaryList());
	}

	/**
	 * Exposes the handler so that other components can post the category-selection message (what
	 * == 2) back to this adapter.
	 */
	public Handler getHandler() {
		return handler;
	}

	public boolean isChange() {
		return isChange;
	}

	/**
	 * Only swaps the reference; callers must call notifyDataSetChanged for the list to redraw.
	 */
	public void setData(List<MyResumeJobChangeBean> list) {
		mData = list;
	}

	@Override
	public int getGroupCount() {
		return mData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every entry has exactly one child, the full edit form.
		return 1;
	}

	@Override
	public String getGroup(int groupPosition) {
		return mData.get(groupPosition).getCompanyName();
	}

	@Override
	public MyResumeJobChangeBean getChild(int groupPosition, int childPosition) {
		return mData.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions, so they shift when an entry is deleted, which is why hasStableIds
		// returns false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = mInflater.inflate(R.layout.group_item_layout, null);
			holder.mGroupCount = (TextView) convertView
					.findViewById(R.id.number);
			holder.mGroupName = (TextView) convertView
					.findViewById(R.id.companey);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// The arrow icons are looked up on each bind rather than cached in the holder; exactly one
		// of them is shown, the up arrow while the group is expanded.
		ImageView mImagDown = (ImageView) convertView
				.findViewById(R.id.image_down);
		ImageView mImageUp = (ImageView) convertView.findViewById(R.id.image_up);
		if (isExpanded) {
			mImagDown.setVisibility(View.GONE);
			mImageUp.setVisibility(View.VISIBLE);
		} else {
			mImagDown.setVisibility(View.VISIBLE);
			mImageUp.setVisibility(View.GONE);
		}
		holder.mGroupName.setText("" + mData.get(groupPosition).getCompanyName());
		// Shows a 1-based number, e.g. group position 0 displays 1.
		holder.mGroupCount.setText("" + (groupPosition + 1));
		return convertView;
	}

	/**
	 * Marks which group's form may write edits into the model; until this is set, every text
	 * watcher ignores input.
	 */
	public void setGroupPosition(int groupPosition) {
		mGroupPosition = groupPosition;

	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = mInflater.inflate(R.layout.child_item_layout, null);
			holder.time_layout = (RelativeLayout) convertView
					.findViewById(R.id.time_layout);
			holder.textview1 = (TextView) convertView
					.findViewById(R.id.textview1);
			holder.textview2 = (TextView) convertView
					.findViewById(R.id.textview2);
			holder.mEtName = (EditText) convertView
					.findViewById(R.id.comapany_name);
			holder.mEtComapanyBm = (EditText) convertView
					.findViewById(R.id.bumen);
			holder.mEtComapanyLb = (TextView) convertView
					.findViewById(R.id.zhiweileibie);
			holder.mEtComapanyZwName = (EditText) convertView
					.findViewById(R.id.zhiweimingcheng);
			holder.mEtComapanyTime = (TextView) convertView
					.findViewById(R.id.job_time);
			holder.mEtComapanyTime2 = (TextView) convertView
					.findViewById(R.id.job_time2);
			holder.mEtComapanyScary = (TextView) convertView
					.findViewById(R.id.scary);
			holder.mEtComapanyJobItem = (EditText) convertView
					.findViewById(R.id.job_item);
			holder.hide_btn = (RadioButton) convertView
					.findViewById(R.id.hide_btn);
			holder.nohide_btn = (RadioButton) convertView
					.findViewById(R.id.nohide_btn);
			holder.delet_text = (TextView) convertView
					.findViewById(R.id.delet_text);
			holder.save_text = (TextView) convertView
					.findViewById(R.id.save_text);
			holder.cancle_text = (TextView) convertView
					.findViewById(R.id.cancle_text);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		// Listeners are detached before setChecked because a recycled view still carries listeners
		// bound to another group's position, and firing them would write this group's flag into
		// that other entry.
		holder.hide_btn.setOnCheckedChangeListener(null);
		holder.nohide_btn.setOnCheckedChangeListener(null);
		if (mData.get(groupPosition).isHideResumeToThisCompany()) {
			holder.hide_btn.setChecked(true);
			holder.nohide_btn.setChecked(false);
		} else {
			holder.hide_btn.setChecked(false);
			holder.nohide_btn.setChecked(true);
		}

		 holder.hide_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Only the checked event writes, so the unchecked event from the paired button is
				// ignored and the flag is set once per tap.
				if (isChecked) {
					mData.get(groupPosition).setHideResumeToThisCompany(true);
				}
			}
		});
		 holder.nohide_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						mData.get(groupPosition).setHideResumeToThisCompany(false);
					}
				}
			});
		// Watchers are removed before setText for the same reason as the radio buttons: filling a
		// recycled form must not push text into the previous group's entry. New watchers bound to
		// this group are then attached and kept in the holder so they can be removed on the next
		// rebind.
		holder.mEtName.removeTextChangedListener(holder.nameWatcher);
		holder.mEtComapanyBm.removeTextChangedListener(holder.bmWatcher);
		holder.mEtComapanyZwName.removeTextChangedListener(holder.zwNameWatcher);
		holder.mEtComapanyJobItem.removeTextChangedListener(holder.jobItemWatcher);
		holder.mEtName.setText(mData.get(groupPosition).getCompanyName());
		holder.mEtComapanyBm.setText(mData.get(groupPosition).getDepartment());
		holder.mEtComapanyLb.setText(mData.get(groupPosition)
				.getPositionCategory());
		holder.mEtComapanyZwName.setText(mData.get(groupPosition).getPosition());
		holder.mEtComapanyTime.setText(mData.get(groupPosition).getStartDate());
		holder.mEtComapanyTime2.setText(mData.get(groupPosition).getEndDate());
		holder.mEtComapanyScary.setText(mData.get(groupPosition).getSalary());
		holder.mEtComapanyJobItem.setText(mData.get(groupPosition).getContent());

		holder.mEtName.addTextChangedListener(holder.nameWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Edits count only for the active group; the comparison leaves the flag down when
				// the text equals the stored name, and the model is updated either way.
				if (mGroupPosition == groupPosition) {
					if (!arg0.toString().equals(
							mData.get(groupPosition).getCompanyName())) {
						isChange = true;
						AbLogUtil.i("oye", "...");
					}
					mData.get(groupPosition).setCompanyName(arg0.toString());
				}
			}
		});

		holder.mEtComapanyBm.addTextChangedListener(holder.bmWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				if (mGroupPosition == groupPosition) {
					if (!arg0.toString().equals(
							mData.get(groupPosition).getDepartment())) {
						isChange = true;
						AbLogUtil.i("oye", "....");
					}
					mData.get(groupPosition).setDepartment(arg0.toString());
				}
			}
		});
		holder.mEtComapanyJobItem.addTextChangedListener(holder.jobItemWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				if (mGroupPosition == groupPosition) {
					if (!arg0.toString().equals(
							mData.get(groupPosition).getContent())) {
						isChange = true;
						AbLogUtil.i("oye", ".....");
					}
					mData.get(groupPosition).setContent(arg0.toString());
				}

			}
		});

		holder.cancle_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel closes the whole work-experience screen without saving.
				AppManager.getAppManager().finishActivity(WorkExperienceActivity.class);
			}
		});

		holder.save_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveMessage(groupPosition);
			}
		});
		holder.delet_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteResume(groupPosition);
			}
		});
		holder.time_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stores the group in the index field and passes it to the dialog, which writes
				// the chosen dates into that entry.
				index = groupPosition;
				showTimeDialog(index);
			}
		});
		holder.mEtComapanyScary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				creatPublicDialog(groupPosition);
			}
		});
		holder.mEtComapanyLb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sets the active group first, because getPositionId and the handler's later
				// category message both read mGroupPosition.
				mGroupPosition = groupPosition;
				PublicBean publicBean = new PublicBean();
				publicBean.setId(getPositionId());
				publicBean.setName(mData.get(groupPosition)
						.getPositionCategory());
				// mContext must be a WorkExperienceActivity; any other context fails this cast.
				Intent intent = new Intent(
						(WorkExperienceActivity) mContext,
						ChooseCurrentPositionActivity.class);
				// The current category is passed only when one exists, so the chooser starts empty
				// when the category is blank.
				if (!TextUtils.isEmpty(mData.get(groupPosition).getPositionCategory())) {
					intent.putExtra("positionId", publicBean);
				}
				((WorkExperienceActivity) mContext).startActivity(intent);
			}
		});
		// Unlike the other watchers this one logs nothing, but it raises the dirty flag and writes
		// the position name in the same way.
		holder.mEtComapanyZwName.addTextChangedListener(holder.zwNameWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mGroupPosition == groupPosition) {
					if (!s.toString().equals(
							mData.get(groupPosition).getPosition())) {
						isChange = true;
					}
					mData.get(groupPosition).setPosition(s.toString());
				}
			}
		});
		return convertView;
	}

	

	
	/**
	 * Builds a POST carrying every field of the entry at position, with the hide flag sent as 1 or
	 * 0. A loading dialog stays up until a callback dismisses it.
	 */
	private void saveMessage(int position) {
		if (((WorkExperienceActivity) mContext) != null) {
			final CustomProgressDialog mDialog = AbDialogUtil
					.showLoadingDialog(mContext);
			mDialog.show();
			RequestParams params = new RequestParams();
			params.addBodyParameter("workexperience.resume.id", id);
			params.addBodyParameter("startDate", mData.get(position)
					.getStartDate());
			params.addBodyParameter("endDate", mData.get(position).getEndDate());
			params.addBodyParameter("workexperience.companyName", mData.get(
					position).getCompanyName());
			params.addBodyParameter("workexperience.department", mData.get(
					position).getDepartment());
			params.addBodyParameter("workexperience.position", mData.get(
					position).getPosition());
			AbLogUtil.i("oye", mData.get(position).getPosition());
			// The trimmed category name is replaced by its id if a node matches; if no node
			// matches at either child level, the name itself is sent as the id.
			positionId = mData.get(position).getPositionCategory().trim();
			
			// Map the category name to its id in the cached category tree
			for (int i = 0; i < mBean.getPositionCategoryList().size(); i++) {
				for (int j = 0; j < mBean.getPositionCategoryList().get(i)
						.getChildList().size(); j++) {
					if (positionId.equals(mBean.getPositionCategoryList()
							.get(i).getChildList().get(j).getName())) {
						positionId = mBean.getPositionCategoryList().get(i)
								.getChildList().get(j).getId();
					} else {
						// Nodes whose own name differs are searched one level deeper, so only the
						// first two levels of children under each top-level category are compared.
						for (int j2 = 0; j2 < mBean.getPositionCategoryList()
								.get(i).getChildList().get(j).getChildList()
								.size(); j2++) {
							if (positionId.equals(mBean
									.getPositionCategoryList().get(i)
									.getChildList().get(j).getChildList()
									.get(j2).getName())) {
								positionId = mBean.getPositionCategoryList()
										.get(i).getChildList().get(j)
										.getChildList().get(j2).getId();
							}
						}
					}
				}
			}
			
			params.addBodyParameter("workexperience.positionCategory.id",
					positionId);
			// Same fallback for salary: an unmatched name is sent unchanged, and a salary chosen
			// in the dialog resolves back to its id here.
			scaryId = mData.get(position).getSalary();
			// Map the salary name to its id
			for (int i = 0; i < mBean.getCurrentSalaryList().size(); i++) {
				if (scaryId.equals(mBean.getCurrentSalaryList().get(i).getName())) {
					scaryId = mBean.getCurrentSalaryList().get(i).getId();
				}
			}
			params.addBodyParameter("workexperience.salary.id", scaryId);
			params.addBodyParameter("workexperience.content", mData.get(position)
					.getContent());
			if (mData.get(position).isHideResumeToThisCompany()) {
				params.addBodyParameter("isHideResumeToThisCompany", "1");
			} else {
				params.addBodyParameter("isHideResumeToThisCompany", "0");
			}
			// The entry id selects which existing record the update targets.
			params.addBodyParameter("workexperience.id", mData.get(position)
					.getId());
			MyApplication
					.getHttpUtils()
					.send(HttpRequest.HttpMethod.POST,
							"http://203.0.113.10/front/resume/updateWorkexperience.action", params,
							new RequestCallBack<String>() {

								@Override
								public void onFailure(HttpException arg0,
										String arg1) {
									if (((WorkExperienceActivity) mContext) != null) {
										mDialog.dismiss();
										MyUtlis.isWhatError(mContext);
									}
								}

								@Override
								public void onSuccess(
										ResponseInfo<String> s) {
									if (((WorkExperienceActivity) mContext) != null
											&& s != null) {
										// The response is parsed into a bean whose msg is shown as
										// a toast; any parsed response clears the dirty flag,
										// whatever its code.
										RegistBean bean = new Gson()
												.fromJson(s.result,
														RegistBean.class);
										mDialog.dismiss();
										if (bean != null) {
											AbToastUtil.showToast(mContext,
													bean.msg);
											isChange = false;
										}
									}
								}
							});
		}
	}

	/**
	 * Removes an entry on the server by its id, with a fixed type value; the resume id is added
	 * only when it is known.
	 */
	private void deleteResume(final int position) {
		if (mContext != null) {
			final CustomProgressDialog mDialog = AbDialogUtil
					.showLoadingDialog(mContext);
			mDialog.show();
			RequestParams params = new RequestParams();
			if (id != null) {
				params.addBodyParameter("resumeId", id);
			}
			params.addBodyParameter("id", mData.get(position).getId());
			params.addBodyParameter("type", "3");
			MyApplication
					.getHttpUtils()
					.send(HttpRequest.HttpMethod.POST,
							"http://203.0.113.10/front/resume/deleteOtherInfo.action", params,
							new RequestCallBack<String>() {

								@Override
								public void onFailure(HttpException arg0,
										String arg1) {
									if (((WorkExperienceActivity) mContext) != null) {
										mDialog.dismiss();
									}
								}

								@Override
								public void onSuccess(
										ResponseInfo<String> s) {
									if (((WorkExperienceActivity) mContext) != null
											&& s != null) {
										RegistBean bean = new Gson()
												.fromJson(s.result,
														RegistBean.class);
										mDialog.dismiss();
										if (bean != null) {
											AbToastUtil.showToast(mContext,
													bean.msg);
											// The local list shrinks only when the response code
											// equals this value; any other code just shows its
											// message and keeps the entry. position was captured
											// when the button was bound, so that index is the one
											// removed.
											if (bean.code.equals("4000")) {
												mData.remove(position);
												notifyDataSetChanged();
											}
										}
									}
								}
							});
		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * The wheels and the time snapshot are fields because the wheel listeners and the confirm
	 * handler read them after showTimeDialog returns.
	 */
	TextView now_time;
	private WheelView year1, year2;
	private WheelView month1, month2;
	private WheelView day1, day2;
	private DateDialogUtil dateDialogUtil;
	private int index;
	/**
	 * Reset to the current moment each time the dialog opens; the confirm checks compare against
	 * this snapshot, not against the clock at tap time.
	 */
	Time time = new Time();

	private void showTimeDialog(final int index) {
		final AlertDialog alerDialog = AbDialogUtil.getAlertDialogWithoutRemove(
				mContext, R.layout.dialog_two_time);
		alerDialog.setCanceledOnTouchOutside(true);
		Window BithdayWindow = alerDialog.getWindow();
		TextView title = (TextView) BithdayWindow.findViewById(R.id.title);
		title.setText("修改工作时间");
		now_time = (TextView) BithdayWindow.findViewById(R.id.now_time);
		year1 = (WheelView) BithdayWindow.findViewById(R.id.year_);
		year2 = (WheelView) BithdayWindow.findViewById(R.id.year2);
		month1 = (WheelView) BithdayWindow.findViewById(R.id.month_);
		month2 = (WheelView) BithdayWindow.findViewById(R.id.month2);
		day1 = (WheelView) BithdayWindow.findViewById(R.id.day_);
		day2 = (WheelView) BithdayWindow.findViewById(R.id.day2);
		// The start wheels go through DatePickerUtil's static methods and the end wheels through a
		// DateDialogUtil instance, so the two sets are set up separately.
		new DatePickerUtil(year1, month1, day1, mContext);
		DatePickerUtil.getDataPick();

		time.setToNow();
		int now_year = time.year;
		int now_month = time.month + 1;
		int now_day = time.monthDay;
		now_time.setText(now_year + "年" + now_month + "月" + now_day + "日");

		dateDialogUtil = new DateDialogUtil(year2, month2, day2, mContext);
		dateDialogUtil.getDataPick();

		year1.setVisibleItems(2); // 显示个数
		year2.setVisibleItems(2); // 显示个数
		month1.setVisibleItems(2); // 显示个数
		month2.setVisibleItems(2); // 显示个数
		day1.setVisibleItems(2); // 显示个数
		day2.setVisibleItems(2); // 显示个数

		// Changing a month rebuilds that side's day wheel for the selected year and month, so the
		// number of days follows the month; the 1950 offset matches the year wheel's index base.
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
		birthSucessTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Wheel indexes are 0-based: year index 0 is 1950 and month or day index 0 is 1,
				// so year index 70 means 2020.
				int n_year = year1.getCurrentItem() + 1950;
				int n_month = month1.getCurrentItem() + 1;
				int n_year2 = year2.getCurrentItem() + 1950;
				int n_month2 = month2.getCurrentItem() + 1;
				int n_day = day1.getCurrentItem() + 1;
				int n_day2 = day2.getCurrentItem() + 1;

				// 判断开始时间是否大于当前时间
				if (n_year * 10000 + n_month * 100 + n_day > time.year * 10000
						+ (time.month + 1) * 100 + time.monthDay) {
					// Packing makes this a single compare: month 3, day 7 of year Y becomes
					// Y*10000 + 307, and today's value is built the same way from the snapshot.
					AbToastUtil.showToast(mContext, "开始时间不能大于当前时间");
					return;
				}
				// 判断结束时间是否大于当前时间
				if (n_year2 * 10000 + n_month2 * 100 + n_day2 > time.year * 10000
						+ (time.month + 1) * 100 + time.monthDay) {
					AbToastUtil.showToast(mContext, "结束时间不能大于当前时间");
					return;
				}
				// Start must not come after end: years are checked first, then months only within
				// the same year, then days only within the same year and month.
				if (n_year > n_year2) {
					AbToastUtil.showToast(mContext, mContext.getResources()
							.getString(R.string.timebig));
					return;
				}
				if (n_month > n_month2 && n_year == n_year2) {
					AbToastUtil.showToast(mContext, mContext.getResources()
							.getString(R.string.timesamll));
					return;
				}

				if (n_day > n_day2 && n_month == n_month2
						&& n_year == n_year2) {
					AbToastUtil.showToast(mContext, mContext.getResources()
							.getString(R.string.timesamll_));
					return;
				}
				// Months and days are zero-padded to two digits, e.g. month 3 becomes 03, which
				// gives a yyyy-MM-dd string.
				String temp_nomth = "01";
				String temp_nomth2 = "01";
				String temp_day = "01";
				String temp_day2 = "01";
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
				final String date = n_year + "-" + temp_nomth + "-" + temp_day;
				final String date2 = n_year2 + "-" + temp_nomth2 + "-" + temp_day2;
				// Identical start and end are rejected after formatting, so a zero-length period
				// is never stored.
				if (date.equals(date2)) {
					AbToastUtil
							.showToast(
									mContext,
									mContext.getResources().getString(
											R.string.time_same));
					return;
				}
				// Only a fully valid choice closes the dialog and writes both dates into the entry
				// chosen when the dialog opened, then redraws the list and marks the form dirty.
				alerDialog.dismiss();
				MyResumeJobChangeBean bean = mData.get(index);
				bean.setStartDate(date);
				bean.setEndDate(date2);
				notifyDataSetChanged();
				isChange = true;
			}
		});
	}

	/**
	 * Lists the cached salary names; tapping one stores its name on the entry at index and its id
	 * in scaryId, then closes the dialog and redraws the form.
	 */
	private void creatPublicDialog(final int index) {
		final List<String> mListDate = new ArrayList<String>();
		for (int i = 0; i < bean.size(); i++) {
			mListDate.add(bean.get(i).getName());
		}
		final AlertDialog publicDialog = AbDialogUtil
				.getAlertDialogWithoutRemove(mContext, R.layout.public_dialog);
		Window publicWindow = publicDialog.getWindow();
		TextView mCancelTextview = (TextView) publicWindow
				.findViewById(R.id.cancel_textview);
		mCancelTextview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				publicDialog.dismiss();
			}
		});
		ListView mPulistview = (ListView) publicWindow
				.findViewById(R.id.public_listviewId);
		mPulistview.setVerticalScrollBarEnabled(false);
		final PublicListviewAdapter listviewAdapter = new PublicListviewAdapter(
				mContext, mListDate, R.layout.public_listview_item);
		mPulistview.setAdapter(listviewAdapter);
		mPulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String name = mListDate.get(position);
				MyResumeJobChangeBean beans = mData.get(index);
				beans.setSalary(name);
				// The id is read from bean at the same position because mListDate was built from
				// bean in order, so positions line up.
				scaryId = bean.get(position).getId().trim();
				listviewAdapter.setClickPosation(position);
				listviewAdapter.notifyDataSetChanged();
				publicDialog.dismiss();
				notifyDataSetChanged();
				isChange = true;
			}
		});
	}

	/**
	 * Category results arrive as message what 2; the write goes to mGroupPosition, so the active
	 * group must be set before the chooser opens.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				// Payload is "categoryName,categoryId"
				String string = (String) msg.obj;
				// A payload without a comma changes nothing but still redraws; with one, the name
				// fills both category and position and the id is kept in positionId.
				if (string.contains(",")) {
					String[] s = string.split(",");
					mData.get(mGroupPosition).setPositionCategory(s[0]);
					mData.get(mGroupPosition).setPosition(s[0]);
					positionId = s[1];
				}
				notifyDataSetChanged();
				break;
			}
		}
	};
	/**
	 * Salary options copied from the snapshot; the salary dialog indexes into this list.
	 */
	ArrayList<MyResumeReChangeBean.CurrentSalaryListBean> bean;

	private class GroupViewHolder {
		TextView mGroupName;
		TextView mGroupCount;
	}

	private class ChildViewHolder {
		ImageView mIcon;
		TextView textview1, textview2;
		EditText mEtName, mEtComapanyBm, mEtComapanyZwName,
				mEtComapanyJobItem;
		TextView mEtComapanyTime, mEtComapanyTime2, mEtComapanyScary,
				mEtComapanyLb;
		RadioButton hide_btn, nohide_btn;
		TextView cancle_text, save_text, delet_text;
		RelativeLayout time_layout;
		/**
		 * Watchers are kept per holder so the exact instances can be removed on rebind.
		 */
		TextWatcher nameWatcher, bmWatcher, zwNameWatcher, jobItemWatcher;
	}
	
	// Resolves the current group's category name to its id in the cached category tree
	private String getPositionId() {
		// Same two-level search as saveMessage; when no node matches, the trimmed name is returned
		// unchanged. mGroupPosition must already point at a valid group.
		String positionId = mData.get(mGroupPosition).getPositionCategory()
				.trim();
		for (int i = 0; i < mBean.getPositionCategoryList().size(); i++) {
			for (int j = 0; j < mBean.getPositionCategoryList().get(i)
					.getChildList().size(); j++) {
				if (positionId.equals(mBean.getPositionCategoryList()
						.get(i).getChildList().get(j).getName())) {
					positionId = mBean.getPositionCategoryList().get(i)
							.getChildList().get(j).getId();
				} else {
					for (int j2 = 0; j2 < mBean.getPositionCategoryList()
							.get(i).getChildList().get(j).getChildList()
							.size(); j2++) {
						if (positionId.equals(mBean
								.getPositionCategoryList().get(i)
								.getChildList().get(j).getChildList()
								.get(j2).getName())) {
							positionId = mBean.getPositionCategoryList()
									.get(i).getChildList().get(j)
									.getChildList().get(j2).getId();
						}
					}
				}
			}
		}
		return positionId;
	}
}
