/*
 * Edits a résumé's language records in an expandable list: each record is a group row numbered
 * from 1, and its single child row holds the grade and oral-ability fields plus save, cancel and
 * delete controls. Tapping a field fills one shared picker dialog with that record's allowed
 * names, and picking one only changes the bean in memory. Save sends the record to the server
 * after mapping the chosen names back to ids. Delete asks the server to remove the record and, on
 * success, drops it from mDatas. The hosting context must be a LanguageActivity, because cancel
 * casts it in order to finish the screen.
 */
package com.dallatia.company.adapter;

import ab.util.AbDialogUtil;
import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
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
import com.dallatia.company.activity.myresume.LanguageActivity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.myresume.MyLanguageBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class LanguageExpandeAdapter extends BaseExpandableListAdapter {

	private Context mContext;

	private LayoutInflater mInflater = null;

	private String[] mGroupStrings = null;


	/**
	 * The list passed in by the caller is held as is, so a successful delete removes the entry
	 * from that same list object.
	 */
	private List<MyLanguageBean> mDatas=null;
	private int mGroupPosition = -1;
	private String mResumeId=null;

	/**
	 * Loading dialog shown while a request is in flight and dismissed in its callbacks.
	 */
	CustomProgressDialog mDialog;

	/**
	 * Built once and reused by showDialog for both pickers; each call rewires its list and cancel
	 * button.
	 */
	AlertDialog publicDialog;

	public LanguageExpandeAdapter(Context ctx,List<MyLanguageBean> mDatas) {
		mContext = ctx;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mDatas=mDatas;

		mDialog=AbDialogUtil.showLoadingDialog(ctx);

		publicDialog = AbDialogUtil.getAlertDialogWithoutRemove(mContext,R.layout.public_dialog);
		// Dismissed right away; the field click handlers show it again after showDialog has set it
		// up.
		publicDialog.dismiss();

	}

	public void setmResumeId(String Id) {
		this.mResumeId = Id;
	}
	public void setData(List<MyLanguageBean> data){
		this.mDatas=data;
	}

	@Override
	public int getGroupCount() {
		// mDatas must be set before the list asks for its size, because a null list throws here.
		return mDatas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each language has exactly one child, the edit row, and getChild returns the same bean as
		// the group.
		return 1;
	}

	@Override
	public String getGroup(int groupPosition) {
		return mDatas.get(groupPosition).getName();
	}

	@Override
	public MyLanguageBean getChild(int groupPosition, int childPosition) {
		return mDatas.get(groupPosition);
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

	private class GroupViewHolder {

		TextView mGroupName;
		TextView mGroupCount;

	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = mInflater.inflate(R.layout.languagegroup_item_layout, null);
			holder.mGroupName = (TextView) convertView.findViewById(R.id.text);
			holder.mGroupCount = (TextView) convertView.findViewById(R.id.number);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// Looked up on every bind because the arrow icons are not kept in GroupViewHolder.
		ImageView mImagDown = (ImageView) convertView.findViewById(R.id.image_down);
		ImageView mImageUp = (ImageView) convertView.findViewById(R.id.image_up);

		if (isExpanded) {
			mImagDown.setVisibility(View.GONE);
			mImageUp.setVisibility(View.VISIBLE);
		} else {
			mImagDown.setVisibility(View.VISIBLE);
			mImageUp.setVisibility(View.GONE);
		}
		holder.mGroupName.setText(mDatas.get(groupPosition).getName());
		// Shows a 1-based ordinal, so the third record reads 3.
		holder.mGroupCount.setText(String.valueOf(groupPosition + 1));

		return convertView;
	}
	public void setGroupPosition(int groupPosition) {

		this.mGroupPosition = groupPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildViewHolder holder;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = mInflater.inflate(R.layout.languagechild_item_layout, null);
			holder.save_text= (TextView) convertView.findViewById(R.id.save_text);
			holder.mTvJiBie = (TextView) convertView.findViewById(R.id.jibie);
			holder.mTvCd = (TextView) convertView.findViewById(R.id.chengdu);
			holder.mTvCancle = (TextView) convertView.findViewById(R.id.cancle_text);
			holder.mTvDelete = (TextView) convertView.findViewById(R.id.delet_text);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		holder.mTvJiBie.setText(mDatas.get(groupPosition).getGrade());
		holder.mTvCd.setText(mDatas.get(groupPosition).getOralAbility());

		// Listeners are rebuilt on each bind so they capture the groupPosition of the record a
		// recycled view now shows.
		holder.save_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateLanguage(groupPosition);
			}
		});

		holder.mTvJiBie.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// showDialog fills the picker before it is shown; true selects the grade list and
				// false the oral-ability list.
				showDialog(groupPosition, true);
				publicDialog.show();
			}
		});

		holder.mTvCd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(groupPosition, false);
				publicDialog.show();
			}
		});

		holder.mTvCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((LanguageActivity)mContext).finish();
			}
		});

		//删除
		holder.mTvDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delete(groupPosition);
			}
		});


		return convertView;
	}

	/**
	 * Posts the record id with type 7 and, when set, the résumé id. Only a reply with code 4000
	 * removes the entry at index and refreshes the list; other replies just show their message.
	 */
	private void delete(final int index) {
		if((LanguageActivity)mContext==null){
			return;
		}
		mDialog.show();
		RequestParams params=new RequestParams();

		if(mResumeId!=null){
			params.addBodyParameter("resumeId",mResumeId);
		}
		params.addBodyParameter("id",mDatas.get(index).getId());

		/** type 7：语言 */
		params.addBodyParameter("type","7");
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/resume/deleteOtherInfo.action", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				if((LanguageActivity)mContext==null){
					return;
				}
				mDialog.dismiss();
				MyUtlis.isWhatError(mContext);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if((LanguageActivity)mContext==null||arg0==null){
					return;
				}
				RegistBean registBean = new Gson().fromJson(arg0.result, RegistBean.class);
				if (registBean==null){
					return;
				}
				mDialog.dismiss();
				AbToastUtil.showToast(mContext,registBean.msg);
				if(registBean.code.equals("4000")){
					// index was captured when the row was bound; the refresh rebinds the remaining
					// rows so their listeners get their new positions.
					mDatas.remove(index);
					notifyDataSetChanged();
				}

			}
		});

	}

	/**
	 * Fills the shared picker with names from the record's grade list (isOne true) or its
	 * oral-ability list. A selection copies the name into the bean and refreshes the rows, but
	 * nothing reaches the server until save.
	 */
	private void showDialog(final int groupPosition,final boolean isOne) {
		final List<String> list = new ArrayList<>();
		if (isOne){
			for (int i = 0; i <mDatas.get(groupPosition).getLanguageGradeList().size() ; i++) {
				list.add(mDatas.get(groupPosition).getLanguageGradeList().get(i).getName());
			}
		}else{
			for (int i = 0; i <mDatas.get(groupPosition).getOralAbilityList().size() ; i++) {
				list.add(mDatas.get(groupPosition).getOralAbilityList().get(i).getName());
			}
		}
		Window publicWindow = publicDialog.getWindow();

		TextView mCancelTextview= (TextView) publicWindow.findViewById(R.id.cancel_textview);
		mCancelTextview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publicDialog.dismiss();
			}
		});

		ListView mPulistview = (ListView) publicWindow.findViewById(R.id.public_listviewId);
		mPulistview.setVerticalScrollBarEnabled(false);//设置滚动条不显示

		// A new list adapter is created on each call, so the click position marked on it is not
		// kept between openings.
		final PublicListviewAdapter listviewAdapter = new PublicListviewAdapter(mContext, list, R.layout.public_listview_item);
		mPulistview.setAdapter(listviewAdapter);
		mPulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				MyLanguageBean myLanguageBean = mDatas.get(groupPosition);
				String name = list.get(position);
				if (isOne){
					myLanguageBean.setGrade(name);
				}else {
					myLanguageBean.setOralAbility(name);
				}

				notifyDataSetChanged();
				listviewAdapter.setClickPosation(position);
				listviewAdapter.notifyDataSetChanged();
				publicDialog.dismiss();
			}
		});
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private class ChildViewHolder {

		TextView save_text,mTvJiBie,mTvCd,mTvCancle,mTvDelete;

	}

	/**
	 * Turns the shown grade and oral-ability names back into ids by scanning the record's option
	 * lists. If several options share a name the last one wins, and with no match the id stays
	 * null. getGrade and getOralAbility must be non-null, since equals is called on them. The
	 * reply is only shown as a toast, and mDatas is left unchanged.
	 */
	private void updateLanguage(int index) {
		if((LanguageActivity)mContext==null){
			return;
		}
		mDialog.show();
		RequestParams params=new RequestParams();

		if(mResumeId!=null){
			params.addBodyParameter("resumeId",mResumeId);
		}
		String languagegradeId = null;
		for (int i = 0; i <mDatas.get(index).getLanguageGradeList().size() ; i++) {
			if (mDatas.get(index).getGrade().equals(mDatas.get(index).getLanguageGradeList().get(i).getName())){
				languagegradeId = mDatas.get(index).getLanguageGradeList().get(i).getId();
			}
		}
		String oralAbilityId = null;
		for (int i = 0; i <mDatas.get(index).getOralAbilityList().size() ; i++) {
			if (mDatas.get(index).getOralAbility().equals(mDatas.get(index).getOralAbilityList().get(i).getName())){
				oralAbilityId = mDatas.get(index).getOralAbilityList().get(i).getId();
			}
		}
		params.addBodyParameter("id",mDatas.get(index).getId());
		params.addBodyParameter("name",mDatas.get(index).getName());
		params.addBodyParameter("languagegradeId",languagegradeId);
		params.addBodyParameter("oralAbilityId",oralAbilityId);
		AbLogUtil.i("oye","语言 = " + languagegradeId);
		AbLogUtil.i("oye","口语 = " + oralAbilityId);
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/resume/updateLanguageability.action", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				if((LanguageActivity)mContext==null){
					return;
				}
				mDialog.dismiss();
				MyUtlis.isWhatError(mContext);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if((LanguageActivity)mContext==null||arg0==null){
					return;
				}
				RegistBean registBean = new Gson().fromJson(arg0.result, RegistBean.class);
				if (registBean==null){
					return;
				}
				mDialog.dismiss();
				AbToastUtil.showToast(mContext,registBean.msg);

			}
		});

	}
}
