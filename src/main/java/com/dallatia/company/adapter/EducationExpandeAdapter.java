/*
 * Shows a resume's education entries as an expandable list: each group row is one MyEducationBean,
 * and its single child row is an edit form for it. Edits from the form, the degree dialog, the
 * date wheels and the specialty chooser (which replies through the Handler) are written straight
 * into the shared beans list and set the isChange flag. Save and delete post the current bean to
 * the server with xUtils. The constructor parses the cached "resumeMessage" JSON once, and its
 * education and professional lists turn displayed names back into ids.
 */
package com.dallatia.company.adapter;

import ab.util.AbDialogUtil;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dallatia.company.R;
import com.dallatia.company.activity.myresume.EducationExpActivity;
import com.dallatia.company.activity.myresume.PublicChooseActivity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.PublicBean;
import com.dallatia.company.bean.myresume.MyEducationBean;
import com.dallatia.company.bean.myresume.MyResumeEducationZhuanyeBean;
import com.dallatia.company.bean.myresume.MyResumeReChangeBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.DatePickerUtil;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;
import com.dallatia.company.widget.wheelview.OnWheelChangedListener;
import com.dallatia.company.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class EducationExpandeAdapter extends BaseExpandableListAdapter{
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private String[] mGroupStrings = null;
	/**
	 * Group whose form currently accepts typed school names; stays -1 until setGroupPosition is
	 * called.
	 */
	private int mGroupPosition = -1;
	/**
	 * Backing list shared with the caller; edits, and removals after a delete, change it in place.
	 */
	private List<MyEducationBean> beans;
	private List<String> mEduList=new ArrayList<String>();
	private MyResumeReChangeBean bean;
	private String mResumeId=null;
	private String mEduId;
	/**
	 * Group whose specialty chooser was opened last, so the Handler knows which bean to update
	 * when the reply arrives.
	 */
	private int index;
	private String projectId;
	/**
	 * Dirty flag: set by any edit, cleared when a save response parses.
	 */
	private boolean isChange;
	private String endDate;
	private String startDate;
	private MyResumeEducationZhuanyeBean data;
	/**
	 * Needs the "resumeMessage" cache entry to parse into a bean with a non-null education list,
	 * or construction throws. Those education names become the choices in the degree dialog.
	 */
	public EducationExpandeAdapter(Context ctx, List<MyEducationBean> beans){
		mContext=ctx;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.beans=beans;
		bean=new Gson().fromJson(CacheHelper.getAlias(mContext, "resumeMessage"), MyResumeReChangeBean.class);
		for(int i=0;i<bean.getEducationList().size();i++){
			mEduList.add(bean.getEducationList().get(i).getName());
		}
	}
	public boolean isChange(){
		return isChange;
	}

	public void setResumeId(String id){
		this.mResumeId=id;
	}
	/**
	 * The chooser side posts its result to this Handler so the specialty lands in
	 * beans.get(index).
	 */
	public Handler getHandler(){
		return handler;
	}
	// Receives "name,id" of the chosen specialty
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			String string = (String) msg.obj;
			// Expects "name,id", e.g. "Physics,12" sets the specialty name to "Physics" and
			// projectId to "12". Without a comma the list is still refreshed and marked changed,
			// but no value is stored.
			if(string.contains(",")){
			String[] s=string.split(",");
			beans.get(index).setSpecialtyName(s[0]);
			projectId=s[1];
			}
			notifyDataSetChanged();
			isChange=true;
		};
	};
	@Override
	public int getGroupCount() {
		return beans.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group has exactly one child, its edit form, so child position is always 0.
		return 1;
	}

	@Override
	public String getGroup(int groupPosition) {
		return beans.get(groupPosition).getEducationName();
	}

	@Override
	public MyEducationBean getChild(int groupPosition, int childPosition) {
		return beans.get(groupPosition);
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
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = mInflater.inflate(R.layout.edugroup_item_layout, null);
			holder.mGroupName = (TextView) convertView.findViewById(R.id.project_name);
			holder.mGroupCount = (TextView) convertView.findViewById(R.id.number);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// The arrow images are not cached in the holder, so they are looked up on every bind and
		// swapped to match the expanded state.
		ImageView mImagDown = (ImageView)convertView.findViewById(R.id.image_down);
		ImageView mImageUp = (ImageView)convertView.findViewById(R.id.image_up);
		if(isExpanded){
			mImagDown.setVisibility(View.GONE);
			mImageUp.setVisibility(View.VISIBLE);
			holder.mGroupName.setText(beans.get(groupPosition).getEducationName());
		}else{
			mImagDown.setVisibility(View.VISIBLE);
			mImageUp.setVisibility(View.GONE);
			holder.mGroupName.setText(beans.get(groupPosition).getEducationName());
		}
		holder.mGroupName.setText(beans.get(groupPosition).getEducationName());
		// Shown as a 1-based number, e.g. group 0 displays "1".
		holder.mGroupCount.setText((groupPosition+1)+"");
		return convertView;
	}

	public void setGroupPosition(int groupPosition){
		this.mGroupPosition = groupPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = mInflater.inflate(R.layout.educhild_item_layout, null);
			holder.mEtSchoolName = (EditText) convertView.findViewById(R.id.school_name);
			holder.mEtSchoolproject = (TextView) convertView.findViewById(R.id.school_project);
			holder.mEtSchoolEdu = (TextView) convertView.findViewById(R.id.school_xueli);
			holder.mTime = (TextView) convertView.findViewById(R.id.time);
			holder.mTime2 = (TextView) convertView.findViewById(R.id.time2);
			holder.mSave=(TextView) convertView.findViewById(R.id.save_text);
			holder.cancle_text=(TextView) convertView.findViewById(R.id.cancle_text);
			holder.delet_text=(TextView) convertView.findViewById(R.id.delet_text);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// Detach the previous row's watcher before setText, or refilling a recycled view would
		// fire it and write this row's text into the old group's bean.
		if(holder.mWatcher!=null){
			holder.mEtSchoolName.removeTextChangedListener(holder.mWatcher);
		}
		holder.mEtSchoolName.setText(beans.get(groupPosition).getUniversityName());
		holder.mEtSchoolproject.setText(beans.get(groupPosition).getSpecialtyName());
		holder.mEtSchoolEdu.setText(beans.get(groupPosition).getEducationName());
		holder.mTime.setText(beans.get(groupPosition).getStartDate());
		holder.mTime2.setText(beans.get(groupPosition).getEndDate());
		holder.mWatcher=new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Only the group passed to setGroupPosition stores typing, and isChange is set
				// only when the text differs from what the bean already holds.
				if(mGroupPosition==groupPosition){
					if(!s.toString().equals(beans.get(groupPosition).getUniversityName())){
						isChange=true;
					}
					beans.get(groupPosition).setUniversityName(s.toString());
				}
			}
		};
		holder.mEtSchoolName.addTextChangedListener(holder.mWatcher);
		//选择学历
		holder.mEtSchoolEdu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				creatPublicDialog(mEduList,groupPosition);
			}
		});
		//选择专业
		holder.mEtSchoolproject.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Record the group before leaving, since the reply comes back later through the
				// Handler.
				index=groupPosition;
				PublicBean publicBean=new PublicBean();
				// getPositionId resolves by mGroupPosition, not by this row's groupPosition, so
				// setGroupPosition must already point at this group.
				publicBean.setId(getPositionId());
				publicBean.setName(beans.get(groupPosition).getSpecialtyName());
				Intent intent=new Intent((EducationExpActivity)mContext,PublicChooseActivity.class);
				intent.putExtra("positionId", publicBean);
				((EducationExpActivity)mContext).startActivity(intent);
			}
		});
		holder.mSave.setTag(groupPosition);
		holder.mSave.setOnClickListener(new View.OnClickListener() {
			
			@Override   //保存教育经历
			public void onClick(View v) {
				// Sends the bean's id as text; a null id becomes the string "null".
				saveEduation(beans.get(groupPosition).getId()+"",groupPosition);
			}
		});
		
		holder.cancle_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((EducationExpActivity)mContext).finish();
			}
		});
		
		holder.delet_text.setOnClickListener(new View.OnClickListener() {  //删除教育经历
			@Override
			public void onClick(View v) {
				delete(groupPosition);	
			}
		});
		holder.mTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shoeTimeDialog(groupPosition,1);
			}
		});
		
		holder.mTime2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shoeTimeDialog(groupPosition,2);
			}
		});
		return convertView;
	}
	/**
	 * Set to the current time each time a date dialog opens; later dates are rejected against it.
	 */
	private Time t;
	/**
	 * Both dates must be in yyyy-MM-dd form with at least 10 characters, as shoeTimeDialog writes
	 * them; otherwise substring or parseInt throws. The checks compare year, then month, then day,
	 * e.g. start 2016-09-01 and end 2015-06-30 hit the year check. Equal dates are also refused.
	 * Only a strictly earlier start reaches the request.
	 */
	private void saveEduation(String id,final int index){
		int n_year = Integer.parseInt(beans.get(index).getStartDate().substring(0, 4));
		int n_year2= Integer.parseInt(beans.get(index).getEndDate().substring(0, 4));
		int n_month= Integer.parseInt(beans.get(index).getStartDate().substring(5, 7));
		int n_month2= Integer.parseInt(beans.get(index).getEndDate().substring(5, 7));
		int n_day = Integer.parseInt(beans.get(index).getStartDate().substring(8, 10));
		int n_day2= Integer.parseInt(beans.get(index).getEndDate().substring(8, 10));
		if (n_year > n_year2) {
			AbToastUtil.showToast(mContext,mContext.getResources().getString(R.string.timebig));
		} else if(n_month>n_month2&&n_year==n_year2){
			AbToastUtil.showToast(mContext,mContext.getResources().getString(R.string.timesamll));
		} else if(n_day>n_day2&&n_month==n_month2&&n_year==n_year2){
			AbToastUtil.showToast(mContext,mContext.getResources().getString(R.string.timesamll_));
		} else if(beans.get(index).getStartDate().equals(beans.get(index).getEndDate())){
			AbToastUtil.showToast(mContext,mContext.getResources().getString(R.string.time_same));
			} else{
					final CustomProgressDialog mDialog = AbDialogUtil.showLoadingDialog(mContext);
					if(((EducationExpActivity)mContext)!=null){
						mDialog.show();
				RequestParams params=new RequestParams();
				if(mResumeId!=null){
					params.addBodyParameter("resumeId",mResumeId);
				}
				params.addBodyParameter("educationexperience.id", id);
				params.addBodyParameter("startDate", beans.get(index).getStartDate());
				params.addBodyParameter("endDate", beans.get(index).getEndDate());
				// Resolve the specialty name to an id through the two-level professional tree:
				// first the direct children, then their children. A later match overwrites an
				// earlier one, and if nothing matches the trimmed name itself is sent as the id.
				projectId = beans.get(index).getSpecialtyName().trim();
				for(int i=0;i<bean.getProfessionalList().size();i++){
					for(int j=0;j<bean.getProfessionalList().get(i).getChildList().size();j++){
					if(projectId.equals(bean.getProfessionalList().get(i).getChildList().get(j).getName())){
						projectId=bean.getProfessionalList().get(i).getChildList().get(j).getId();
					}else{
						for(int j2=0;j2<bean.getProfessionalList().get(i).getChildList().get(j).getChildList().size();j2++){
						if(beans.get(index).getSpecialtyName().equals(bean.getProfessionalList().get(i).getChildList().get(j).getChildList().get(j2).getName())){
							projectId=bean.getProfessionalList().get(i).getChildList().get(j).getChildList().get(j2).getId();
							}
						}
					}
					}
				}
				params.addBodyParameter("educationexperience.specialty.id", projectId);
				params.addBodyParameter("educationexperience.universityName", beans.get(index).getUniversityName());
				// Picks the id of the last education entry whose name equals the bean's degree.
				// With no match mEduId keeps the value left by an earlier save, or stays null.
				for(int i=0;i<bean.getEducationList().size();i++){
					if(bean.getEducationList().get(i).getName().equals(beans.get(index).getEducationName())){
						mEduId=bean.getEducationList().get(i).getId();
					}
				}
				params.addBodyParameter("educationexperience.education.id",mEduId);
				MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/resume/updateEducationexperience.action", params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if(((EducationExpActivity)mContext)!=null){
							mDialog.dismiss();
							MyUtlis.isWhatError(mContext);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if(((EducationExpActivity)mContext)!=null){
							if(arg0!=null){
								// Any parsed reply shows its msg and clears isChange; the reply
								// code is not checked here.
								RegistBean bean = new Gson().fromJson(arg0.result, RegistBean.class);
								mDialog.dismiss();
								if(bean!=null){
									AbToastUtil.showToast(mContext, bean.msg);
									isChange=false;
								}
						}
						}				
					}
				});
			}
		}
		}
	
	
	
	/**
	 * The row is removed locally only when the server reply code is "4000". Any other code just
	 * shows the message and leaves the list unchanged.
	 */
	private void delete(final int position){
		if(((EducationExpActivity)mContext)!=null){
			final CustomProgressDialog mDialog = AbDialogUtil.showLoadingDialog(mContext);
			mDialog.show();
				RequestParams params=new RequestParams();
				if(mResumeId!=null){
					params.addBodyParameter("resumeId",mResumeId);
				}
				params.addBodyParameter("id", beans.get(position).getId()+"");
				// Type "1" is sent with every delete from this adapter and selects which kind of
				// resume record the endpoint removes.
				params.addBodyParameter("type","1");
				MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/resume/deleteOtherInfo.action", params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if(((EducationExpActivity)mContext)!=null){
							mDialog.dismiss();
							MyUtlis.isWhatError(mContext);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if(((EducationExpActivity)mContext)!=null){
							if(arg0!=null){
								RegistBean bean = new Gson().fromJson(arg0.result, RegistBean.class);
								if(bean!=null){
									AbToastUtil.showToast(mContext, bean.msg);
									mDialog.dismiss();
									if(bean.code.equals("4000")){
										// position was captured when the row was bound, so it must
										// still index the same bean when the reply arrives.
										beans.remove(position);
										notifyDataSetChanged();
									}				
								}
					}
				}
			}
		});
	}
	}
	
	
	private class ChildViewHolder {
		ImageView mIcon;//图标
		EditText mEtSchoolName;//学校名称
		TextView mEtSchoolproject;//学校的专业
		TextView mEtSchoolEdu;//学校的学历
		TextView mTime;//起始时间
		TextView mTime2;//终止时间
		TextView mSave;//保存
		TextView cancle_text;
		TextView delet_text;
		/**
		 * Kept so the next bind of this recycled view can detach it before refilling the text.
		 */
		TextWatcher mWatcher;
	}

	private class GroupViewHolder {
		TextView mGroupName;//学历名称
		TextView mGroupCount;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Lists the given names; tapping one writes it into the education name of the bean at index
	 * and then closes the dialog. Cancelling changes nothing.
	 */
	private void creatPublicDialog(final List<String> mListDate, final int index){
		final AlertDialog publicDialog = AbDialogUtil.getAlertDialogWithoutRemove(mContext,R.layout.public_dialog);
		Window publicWindow = publicDialog.getWindow();
		TextView mCancelTextview=(TextView) publicWindow.findViewById(R.id.cancel_textview);
		mCancelTextview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				publicDialog.dismiss();
			}
		});
		ListView mPulistview=(ListView)publicWindow.findViewById(R.id.public_listviewId);
		mPulistview.setVerticalScrollBarEnabled(false);
		final PublicListviewAdapter listviewAdapter=new PublicListviewAdapter(mContext,mListDate,R.layout.public_listview_item);
		mPulistview.setAdapter(listviewAdapter);
		mPulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String name =  mListDate.get(position);
				beans.get(index).setEducationName(name);
				notifyDataSetChanged();
				// Highlights the picked entry in the dialog's own list before the dialog closes.
				listviewAdapter.setClickPosation(position);
				listviewAdapter.notifyDataSetChanged();
				publicDialog.dismiss();
				isChange=true;
			}
		});
	}
	/**
	 * type 1 writes the start date and type 2 the end date of the bean at position; any other type
	 * only refreshes and sets the flag.
	 */
	private void shoeTimeDialog(final int position,final int type){
		t=new Time();
		t.setToNow();
		final AlertDialog alerDialog = AbDialogUtil.getAlertDialogWithoutRemove(mContext,R.layout.birthday_window);
		Window BithdayWindow = alerDialog.getWindow();
		final WheelView year = (WheelView) BithdayWindow.findViewById(R.id.year);
        final WheelView month = (WheelView) BithdayWindow.findViewById(R.id.month);
        final WheelView day = (WheelView) BithdayWindow.findViewById(R.id.day);
        // The helper is built for its effect on these wheels; the instance itself is not kept.
        new DatePickerUtil(year,month,day,mContext);
		DatePickerUtil.getDataPick();
		year.setVisibleItems(3);
		month.setVisibleItems(3);
		day.setVisibleItems(3);
		month.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Rebuilds the day wheel for the chosen year and month, using the same offsets as
				// the confirm button.
				DatePickerUtil.initDay(year.getCurrentItem()+1950, month.getCurrentItem()+1);
			}
		});
		TextView birthSucessTextView=(TextView)BithdayWindow.findViewById(R.id.birthday_success);
		birthSucessTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wheel indexes are offsets: year item 0 is 1950, month and day items 0 are 1.
				// E.g. items 65, 8, 0 give 2015-09-01.
				int n_year = year.getCurrentItem()+1950;
				int n_month = (month.getCurrentItem()+1);
				int n_day = (day.getCurrentItem()+1);
				// Time.month is 0-based, hence t.month+1. A later year, or the current year with a
				// later month, is refused.
				if(n_year>t.year||(n_year==t.year&&n_month>t.month+1)){
					AbToastUtil.showToast(mContext,"不能大于当前时间");
				}else if(n_year==t.year&&n_month==t.month+1&&n_day>t.monthDay){
					AbToastUtil.showToast(mContext,"不能大于当前时间");
				}else{
						String month;
						String day;
						// Pad to two digits so the result is always yyyy-MM-dd and the substring
						// offsets in saveEduation line up.
						if(n_month<10){
							month="0"+n_month;
						}else{
							month=n_month+"";
						}
						if(n_day<10){
							day="0"+n_day;
						}else{
							day=n_day+"";
						}
						String date = n_year + "-" + month + "-" + day;
							if(type==1){
							beans.get(position).setStartDate(date);
							}else if(type==2){
								beans.get(position).setEndDate(date);
							}
							notifyDataSetChanged();
							alerDialog.dismiss();
							isChange = true;
						
					}
				
			}
		});
	}
	
	/**
	 * Same name-to-id walk as in saveEduation, but for the bean at mGroupPosition; mGroupPosition
	 * must be a valid index, or get throws. Returns the trimmed name itself when no node matches.
	 */
	private String getPositionId(){
		String positionId = beans.get(mGroupPosition).getSpecialtyName().trim();
		for(int i=0;i<bean.getProfessionalList().size();i++){
			for(int j=0;j<bean.getProfessionalList().get(i).getChildList().size();j++){
			if(positionId.equals(bean.getProfessionalList().get(i).getChildList().get(j).getName())){
				positionId=bean.getProfessionalList().get(i).getChildList().get(j).getId();
			}else{
				for(int j2=0;j2<bean.getProfessionalList().get(i).getChildList().get(j).getChildList().size();j2++){
				if(positionId.equals(bean.getProfessionalList().get(i).getChildList().get(j).getChildList().get(j2).getName())){
					positionId=bean.getProfessionalList().get(i).getChildList().get(j).getChildList().get(j2).getId();
					}
				}
			}
			}
		}
		return positionId;
	}
}
