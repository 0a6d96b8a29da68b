/*
 * Drives an expandable list of project-experience entries: each group row shows a number and
 * project name, and its single child row is an editor for that same entry. The editor's text
 * watchers, the date dialog and the position chooser write back into the shared mJobDatas list,
 * and isChange records unsaved edits. Edits are kept only for the group whose index equals
 * mGroupPosition, which setGroupPosition or a tap on the position field sets. Save and delete send
 * POST requests and report the server's message by toast; delete removes the row locally only on
 * response code "4000".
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
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dallatia.company.R;
import com.dallatia.company.activity.myresume.ChooseCurrentPositionActivity;
import com.dallatia.company.activity.myresume.ProjectExpActivity;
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

/**
 * Adapter whose groups and children are backed by the same list, one child per group.
 */
public class ProjectExpandeAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mInflater = null;
	private Context mContext = null;
	/**
	 * Caller-supplied list, held by reference, so edits made here change the caller's list.
	 */
	private List<MyResumeJobChangeBean> mJobDatas = new ArrayList<MyResumeJobChangeBean>();
	/**
	 * Index of the group being edited; -1 until setGroupPosition or a position-field tap sets it,
	 * and text watchers ignore any other group.
	 */
	private int mGroupPosition = -1;
	private DateDialogUtil dateDialogUtil;
	private WheelView month1, day1, month2, day2;
	private WheelView year1, year2;
	private TextView now_time;
	/**
	 * True after any edit through the watchers, the date dialog or the handler; reset to false
	 * only after a save returns a parsed response.
	 */
	private boolean isChange;
	/**
	 * Holds the id sent by save; the handler and save both overwrite it.
	 */
	private String positionId;
	/**
	 * Optional; sent as "resumeId" only when not null.
	 */
	private String mResumeId = null;

	public ProjectExpandeAdapter(Context ctx, List<MyResumeJobChangeBean> mJobDatas) {
		mContext = ctx;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mJobDatas = mJobDatas;
		// One progress dialog shared by save and delete, shown before each request and dismissed
		// in their callbacks.
		mDialog = AbDialogUtil.showLoadingDialog(mContext);
		// Parses the cached "resumeMessage" JSON; its position-category tree is what maps a
		// position name to an id in save and getPositionId.
		mBeanProjectExpande = new Gson().fromJson(CacheHelper.getAlias(mContext, "resumeMessage"), MyResumeReChangeBean.class);
	}

	public boolean isChange() {
		return isChange;
	}

	public void setResumeId(String id) {
		mResumeId = id;
	}

	/**
	 * Lets other code post messages that update the current group's position.
	 */
	public Handler getHandler() {
		return projectExpandehandler;
	}

	private Handler projectExpandehandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only what 3 is handled; any other message is ignored.
			switch (msg.what) {
			case 3:
				String string = (String) msg.obj;
				// Expects "name,id": the name goes into the current group's bean and the id into
				// positionId. Without a comma nothing is stored, but the list is still refreshed
				// and isChange set.
				if (string.contains(",")) {
					String[] s = string.split(",");
					mJobDatas.get(mGroupPosition).setPosition(s[0]);
					positionId = s[1];
				}
				notifyDataSetChanged();
				isChange = true;
				break;

			default:
				break;
			}
		}
		
	};

	@Override
	public int getGroupCount() {
		return mJobDatas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each entry has exactly one child: its edit form.
		return 1;
	}

	@Override
	public String getGroup(int groupPosition) {
		return mJobDatas.get(groupPosition).getProjectName();
	}

	@Override
	public MyResumeJobChangeBean getChild(int groupPosition, int childPosition) {
		// The child is the same bean as the group, so childPosition is not used.
		return mJobDatas.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which shift when delete removes an entry, so they are not stable.
		return false;
	}

	/**
	 * Shared clock: showTimeDialog sets it to now, and its confirm handler compares dates against
	 * that same captured moment.
	 */
	Time time = new Time();
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = mInflater.inflate(R.layout.progroup_item_layout, null);
			holder.mGroupCount = (TextView) convertView.findViewById(R.id.number);
			holder.mGroupName = (TextView) convertView.findViewById(R.id.project_name);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// Swaps the down and up arrows to match the expanded state.
		ImageView mImagDown = (ImageView) convertView.findViewById(R.id.image_down);
		ImageView mImageUp = (ImageView) convertView.findViewById(R.id.image_up);
		if(isExpanded){
			mImagDown.setVisibility(View.GONE);
			mImageUp.setVisibility(View.VISIBLE);
		}else {
			mImagDown.setVisibility(View.VISIBLE);
			mImageUp.setVisibility(View.GONE);
		}
		if (mGroupPosition == groupPosition) {
			holder.mGroupName.setText(mJobDatas.get(groupPosition).getProjectName());
			// Display numbers are one-based: group 0 shows "1".
			holder.mGroupCount.setText(groupPosition + 1 + "");
		} else {
			holder.mGroupCount.setText(groupPosition + 1 + "");
			holder.mGroupName.setText(mJobDatas.get(groupPosition).getProjectName());
		}
		return convertView;
	}

	public void setGroupPosition(int groupPosition) {
		mGroupPosition = groupPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = mInflater.inflate(R.layout.prochild_item_layout, null);
			holder.mEtName = (EditText) convertView.findViewById(R.id.project_name_);
			holder.mTvstartDate = (TextView) convertView.findViewById(R.id.time);
			holder.mTvendDate = (TextView) convertView.findViewById(R.id.time2);
			holder.mJobName = (TextView) convertView.findViewById(R.id.job_name);
			holder.mJobText = (EditText) convertView.findViewById(R.id.job_text);
			holder.mJobContent = (EditText) convertView.findViewById(R.id.job_content);
			holder.mLayoutTime = (RelativeLayout) convertView.findViewById(R.id.rl_main_time);
			holder.save_text = (TextView) convertView.findViewById(R.id.save_text);
			holder.cancle_text = (TextView) convertView.findViewById(R.id.cancle_text);
			holder.delet_text = (TextView) convertView.findViewById(R.id.delet_text);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// Recycled views still carry the previous binding's watchers; removing them first keeps
		// the setText calls below from firing old watchers and writing this entry's text into
		// another group.
		holder.mEtName.removeTextChangedListener(holder.mNameWatcher);
		holder.mJobText.removeTextChangedListener(holder.mTextWatcher);
		holder.mJobContent.removeTextChangedListener(holder.mContentWatcher);
		holder.mEtName.setText(mJobDatas.get(groupPosition).getProjectName());
		holder.mTvstartDate.setText(mJobDatas.get(groupPosition).getStartDate());
		holder.mTvendDate.setText(mJobDatas.get(groupPosition).getEndDate());
		holder.mJobName.setText(mJobDatas.get(groupPosition).getPosition());
		holder.mJobText.setText(mJobDatas.get(groupPosition).getProjectAchievement());
		holder.mJobContent.setText(mJobDatas.get(groupPosition).getContent());
		// New watchers close over this groupPosition and are stored in the holder so the next
		// rebind can remove them.
		holder.mEtName.addTextChangedListener(holder.mNameWatcher = new TextWatcher() {    
            @Override    
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,    
                    int arg3) {    
            }    
            @Override    
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,    
                    int arg3) {    
            	
            }              
            @Override    
            public void afterTextChanged(Editable arg0) {    
				// Only the current group is written back, so text set while binding other groups
				// leaves their beans alone.
				if (mGroupPosition == groupPosition) {
					// isChange is set only when the text differs from the stored value, so
					// rebinding with the same text does not mark the form dirty.
					if (!arg0.toString().equals(mJobDatas.get(groupPosition).getProjectName())) {
						isChange = true;
						AbLogUtil.i("oye", "ProjectName ----  "+ arg0.toString());
					}
					mJobDatas.get(groupPosition).setProjectName(arg0.toString());
				}
            }    
        });  
		holder.mJobText.addTextChangedListener(holder.mTextWatcher = new TextWatcher() {    
            @Override    
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,    
                    int arg3) {    
            	
            }    
            @Override    
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,    
                    int arg3) {    
            	
            }    
            @Override    
            public void afterTextChanged(Editable arg0) {    
            	if (mGroupPosition == groupPosition) {
					// Same rule as the name watcher, applied to the achievement field.
					if (!arg0.toString().equals(mJobDatas.get(groupPosition).getProjectAchievement())) {
						AbLogUtil.i("oye", "ProjectAchievement ----  "+ arg0.toString());
						isChange = true;
					}
					mJobDatas.get(groupPosition).setProjectAchievement(arg0.toString());
				}
            }    
        });  
		holder.mJobContent.addTextChangedListener(holder.mContentWatcher = new TextWatcher() {    
            @Override    
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,    
                    int arg3) {    
            	
            }    
            @Override    
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,    
                    int arg3) {    
            }    
            @Override    
            public void afterTextChanged(Editable arg0) {    
            	if (mGroupPosition == groupPosition) {
					// Same rule again, for the content field.
					if (!arg0.toString().equals(mJobDatas.get(groupPosition).getContent())) {
						isChange = true;
						AbLogUtil.i("oye", "Content ----  "+ arg0.toString());
					}
					mJobDatas.get(groupPosition).setContent(arg0.toString());
				}
            }    
        });  
		
		
		holder.mLayoutTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showTimeDialog(groupPosition);
			}
		});
		
		// Tapping the position marks this group as current so a later handler message updates it,
		// then opens the chooser with the current position's id and its category name. This casts
		// mContext, so the adapter needs a ProjectExpActivity context.
		holder.mJobName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mGroupPosition = groupPosition;
				PublicBean publicBean = new PublicBean();
				publicBean.setId(getPositionId());
				publicBean.setName(mJobDatas.get(groupPosition).getPositionCategory());
				Intent intent = new Intent(((ProjectExpActivity)mContext),ChooseCurrentPositionActivity.class);
				intent.putExtra("positionId",publicBean);
				((ProjectExpActivity)mContext).startActivity(intent);
			}
		});
		
		holder.save_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				save(groupPosition);
			}
		});
		
		holder.cancle_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancle();
			}
		});
		
		holder.delet_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				delete(groupPosition);
			}
		});
		
		return convertView;
	}
	
	/**
	 * 保存我的简历
	 */
	private void save(int groupPosition) {
		if (((ProjectExpActivity) mContext) != null) {
			mDialog.show();
			RequestParams params = new RequestParams();
			if (mResumeId != null) {
				params.addBodyParameter("resumeId", mResumeId);
			}
			params.addBodyParameter("projectexperience.id", mJobDatas.get(groupPosition).getId());
			params.addBodyParameter("startDate", mJobDatas.get(groupPosition).getStartDate());
			params.addBodyParameter("endDate", mJobDatas.get(groupPosition).getEndDate());
			params.addBodyParameter("projectexperience.projectName", mJobDatas.get(groupPosition).getProjectName());
			// Starts from the displayed name; if the category loops below find no match, the name
			// itself is sent as the id.
			positionId = mJobDatas.get(groupPosition).getPosition().trim();
			// Same two-level search as getPositionId, but the result goes into the positionId
			// field. After a match, positionId holds an id, so later comparisons are against that
			// id rather than the name.
			for (int i = 0; i < mBeanProjectExpande.getPositionCategoryList().size(); i++) {
				for (int j = 0; j < mBeanProjectExpande.getPositionCategoryList().get(i).getChildList().size(); j++) {
					if (positionId.equals(mBeanProjectExpande.getPositionCategoryList().get(i).getChildList().get(j).getName())) {
						positionId = mBeanProjectExpande.getPositionCategoryList().get(i).getChildList().get(j).getId();
					} else {
						for (int j2 = 0; j2 < mBeanProjectExpande.getPositionCategoryList().get(i).getChildList().get(j).getChildList().size(); j2++) {
							if (positionId.equals(mBeanProjectExpande.getPositionCategoryList().get(i).getChildList().get(j).getChildList().get(j2).getName())) {
								positionId = mBeanProjectExpande.getPositionCategoryList().get(i).getChildList().get(j).getChildList().get(j2).getId();
							}
						}
					}
				}
			}
			// The parameter key is sent exactly as written, space included.
			params.addBodyParameter("projectexperience. positionCategory.id", positionId);
			params.addBodyParameter("projectexperience.content", mJobDatas.get(groupPosition).getContent());
			params.addBodyParameter("projectexperience.projectAchievement", mJobDatas.get(groupPosition).getProjectAchievement());
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/resume/updateProjectexperience.action", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					if (((ProjectExpActivity) mContext) != null) {
						// On failure the dialog is closed and MyUtlis.isWhatError reports the
						// error.
						mDialog.dismiss();
						MyUtlis.isWhatError(mContext);
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> s) {
					if (((ProjectExpActivity) mContext) != null) {
						if (s != null) {
							// The dialog is dismissed only when a response object arrives; the
							// toast and the isChange reset also need the JSON to parse to a
							// non-null bean.
							RegistBean bean = new Gson().fromJson(s.result, RegistBean.class);
							mDialog.dismiss();
							if (bean != null) {
								AbToastUtil.showToast(mContext, bean.msg);
								isChange = false;
							}
						}
					}
				}
			});
		}
	}
	

	/**
	 * 取消
	 */
	private void cancle() {
		// Closes the whole editing screen through AppManager; unsaved edits are not sent.
		AppManager.getAppManager().finishActivity(ProjectExpActivity.class);
	}
	
	/**
	 * 删除
	 */
	private void delete(final int position) {
		if (((ProjectExpActivity) mContext) != null) {
			mDialog.show();
			RequestParams params = new RequestParams();
			if (mResumeId != null) {
				params.addBodyParameter("resumeId", mResumeId);
			}
			params.addBodyParameter("id", mJobDatas.get(position).getId());
			// Sent with the fixed value "2" on every delete request.
			params.addBodyParameter("type", "2");
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/resume/deleteOtherInfo.action", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					if (((ProjectExpActivity) mContext) != null) {
						mDialog.dismiss();
						MyUtlis.isWhatError(mContext);
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> s) {
					if (((ProjectExpActivity) mContext) != null) {
						if (s != null) {
							RegistBean bean = new Gson().fromJson(s.result, RegistBean.class);
							if (bean != null) {
								AbToastUtil.showToast(mContext, bean.msg);
								// The dialog is dismissed only when the response parses to a bean;
								// a null result leaves it showing.
								mDialog.dismiss();
								// Only code "4000" removes the row. Other codes just show the
								// server message and keep the list unchanged.
								if (bean.code.equals("4000")) {
									mJobDatas.remove(position);
									notifyDataSetChanged();
								}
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

	private class GroupViewHolder {
		TextView mGroupCount,mGroupName;
	}

	/**
	 * Caches the child form's views and the three watchers that getChildView removes on rebind.
	 */
	private class ChildViewHolder {
		private TextView mTvstartDate, mTvendDate, mJobName;
		private ImageView mIcon;
		private EditText mEtName, mJobText, mJobContent;
		private ScrollView mScrollView;
		private RelativeLayout mLayoutTime;
		private TextView save_text,cancle_text,delet_text;
		private TextWatcher mNameWatcher, mTextWatcher, mContentWatcher;
	}
	
	/**
	 * Opens a two-picker dialog (start and end) and writes both dates into entry index once they
	 * pass validation.
	 */
	private void showTimeDialog(final int index) {

		final AlertDialog alerDialog = AbDialogUtil.getAlertDialogWithoutRemove(mContext,R.layout.dialog_two_time);
		alerDialog.setCanceledOnTouchOutside(true);
		Window BithdayWindow = alerDialog.getWindow();
		TextView mTitle = (TextView) BithdayWindow.findViewById(R.id.title);
		mTitle.setText("修改项目时间");
		
		// The wheel fields are overwritten each time the dialog opens, so listeners always refer
		// to the latest dialog's wheels.
		year1 = (WheelView) BithdayWindow.findViewById(R.id.year_);
		year2 = (WheelView) BithdayWindow.findViewById(R.id.year2);
		month1 = (WheelView) BithdayWindow.findViewById(R.id.month_);
		month2 = (WheelView) BithdayWindow.findViewById(R.id.month2);
		day1 = (WheelView) BithdayWindow.findViewById(R.id.day_);
		day2 = (WheelView) BithdayWindow.findViewById(R.id.day2);
		now_time = (TextView) BithdayWindow.findViewById(R.id.now_time);
		time.setToNow();
		int now_year = time.year;
		int now_month = time.month + 1;
		int now_day = time.monthDay;
		now_time.setText(now_year + "年" + now_month + "月" + now_day + "日" );		
		

		// The start picker is set up through DatePickerUtil's static methods, the end picker
		// through a DateDialogUtil instance.
		new DatePickerUtil(year1, month1, day1 , mContext);
		DatePickerUtil.getDataPick();
		
		dateDialogUtil = new DateDialogUtil(year2, month2, day2 , mContext);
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
				// Rebuilds the start day wheel when the month changes; year wheel index 0 means
				// 1950, so index 70 gives 2020.
				DatePickerUtil.initDay(year1.getCurrentItem() + 1950, month1.getCurrentItem() + 1);

			}
		});
		
		
		month2.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Same day rebuild for the end picker, using the same 1950 base.
				dateDialogUtil.initDay(year2.getCurrentItem() + 1950 , month2.getCurrentItem() + 1);
				
			}
		});


		// 时间确定按钮  
	    TextView birthSucessTextView = (TextView) BithdayWindow.findViewById(R.id.tiem_sure);
	    birthSucessTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Wheel indexes are zero-based: year adds 1950, month and day add 1.
				 int n_year = year1.getCurrentItem() + 1950;
				// Month ranges from 0 to 11
				 int n_month = month1.getCurrentItem() + 1;
				 int n_day = day1.getCurrentItem() + 1;

				 int n_year2 = year2.getCurrentItem() + 1950;
				 int n_month2 = month2.getCurrentItem() + 1;
				 int n_day2 = day2.getCurrentItem() + 1 ;
				 
				 // Packs a date into one comparable integer: year Y, month 3, day 5 gives Y*10000
				 // + 305, so a larger number means a later day.
				 int now_date = time.year * 10000 + (time.month + 1) * 100 + time.monthDay;
				 // Checks run in order: start not after today, end not after today, then start
				 // year, month and day not after the end's. The first failure shows its toast and
				 // leaves the dialog open.
				 if ( n_year * 10000 + n_month * 100 + n_day > now_date ) {
					 AbToastUtil.showToast(mContext, "开始时间不能大于当前时间");
				} else if( n_year2 * 10000 + n_month2 * 100 + n_day2 > now_date){
					AbToastUtil.showToast(mContext, "结束时间不能大于当前时间");
				} else if(n_year>n_year2) {
					AbToastUtil.showToast(mContext,mContext.getResources().getString(R.string.timebig));
				} else if(n_month > n_month2 && n_year == n_year2) {
					AbToastUtil.showToast(mContext,mContext.getResources().getString(R.string.timesamll));
				} else if(n_day > n_day2 && n_month == n_month2&& n_year ==n_year2) {
					AbToastUtil.showToast(mContext,mContext.getResources().getString(R.string.timesamll_));
				} else {
				 String temp_nomth,temp_nomth2,temp_day,temp_day2 ;
				 // Pads month and day to two digits, so month 3 becomes "03" and 12 stays "12",
				 // giving yyyy-MM-dd strings.
				 if (n_month < 10) {
					 temp_nomth = "0" + n_month ;
				} else {
					temp_nomth = n_month + "";
				}
				 if (n_month2 < 10) {
					 temp_nomth2 = "0" + n_month2 ;
				} else {
					temp_nomth2 = n_month2 + "";
				}
				 if (n_day < 10) {
					 temp_day  = "0" + n_day ;
				} else {
					temp_day = n_day + "";
				}
				 if (n_day2 < 10) {
					 temp_day2  = "0" + n_day2 ;
				} else {
					temp_day2 = n_day2 + "";
				}
				 String date = n_year + "-" + temp_nomth + "-" + temp_day;
				 String date2 = n_year2 + "-" + temp_nomth2 + "-" + temp_day2;
				 // Start equal to end is rejected too, so an accepted range always has start
				 // strictly before end.
				 if (date.equals(date2)) {
					 AbToastUtil.showToast(mContext, mContext.getResources().getString(R.string.time_same));
				} else {
				 // On acceptance the dialog closes, the bean takes both strings, and the refresh
				 // shows them in the child row.
				 alerDialog.dismiss();
				 MyResumeJobChangeBean bean =  mJobDatas.get(index);
				 bean.setStartDate(date);
				 bean.setEndDate(date2);
				 notifyDataSetChanged(); 
				 isChange = true; 
				}
				}
			}
		});
	} 
	
	CustomProgressDialog mDialog ;
	MyResumeReChangeBean mBeanProjectExpande ;
	
	/**
	 * Maps the current group's position name to an id by searching the cached category tree two
	 * levels deep: first each category's children, then, for a child whose name does not match,
	 * that child's own children. With a child named "Engineer" whose id is "12", a position of
	 * "Engineer" returns "12". With no match the trimmed name is returned unchanged. Requires
	 * mGroupPosition to point at a valid entry.
	 */
	private String getPositionId() {
		String positionId = mJobDatas.get(mGroupPosition).getPosition().trim();
		for (int i = 0; i < mBeanProjectExpande.getPositionCategoryList().size(); i++) {
			for (int j = 0; j < mBeanProjectExpande.getPositionCategoryList().get(i).getChildList().size(); j++) {
				// Once positionId has been replaced by an id, later iterations compare against
				// that id, not the original name.
				if (positionId.equals(mBeanProjectExpande.getPositionCategoryList().get(i).getChildList().get(j).getName())) {
					positionId = mBeanProjectExpande.getPositionCategoryList().get(i).getChildList().get(j).getId();
				} else {
					for (int j2 = 0; j2 < mBeanProjectExpande.getPositionCategoryList().get(i).getChildList().get(j).getChildList().size(); j2++) {
						if (positionId.equals(mBeanProjectExpande.getPositionCategoryList().get(i).getChildList().get(j).getChildList().get(j2).getName())) {
							positionId = mBeanProjectExpande.getPositionCategoryList().get(i).getChildList().get(j).getChildList().get(j2).getId();
						}
					}
				}
			}
		}
		return positionId;
	}
}
