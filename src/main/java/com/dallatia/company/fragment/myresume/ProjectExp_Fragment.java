/*
 * Lists the project experiences of one resume, whose id arrives as the "id" argument, in an
 * ExpandableListView that keeps at most one group open. initData downloads the list with a loading
 * dialog and prepares a leave-confirmation dialog; the adapter is created on the first non-empty
 * reply and reused afterwards. The add button opens AddProExpActivity for the same id, and an "ok"
 * string event from EventBus reloads the data without the dialog. The back bar asks for
 * confirmation only when the adapter reports changes, and onDestroy posts "ok" so other
 * subscribers refresh.
 */
package com.dallatia.company.fragment.myresume;

import ab.util.AbDialogUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dallatia.company.R;
import com.dallatia.company.activity.myresume.AddProExpActivity;
import com.dallatia.company.adapter.ProjectExpandeAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.PublicBean;
import com.dallatia.company.bean.myresume.MyResumeJobChangeBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.AppManager;
import com.dallatia.company.util.MyUtlis;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/*
 * 项目经验
 */
public class ProjectExp_Fragment extends BaseFragment implements View.OnClickListener {
	
	private ExpandableListView mUpdateProjectExpListView;
	private ProjectExpandeAdapter mProjectExpAdapter;
	private LinearLayout mLinearLayout;
	private Button mAddBtn;
	private String jobId;
	/**
	 * Shared by reference with the adapter; it is cleared and refilled in place on every load.
	 */
	private List<MyResumeJobChangeBean> mJobDatas = new ArrayList<MyResumeJobChangeBean>();;
	private ImageView mBackImage;
	private AlertDialog finshDialog;
	private TextView mTvJx;
	private TextView mTvCancle;
	public ProjectExpandeAdapter getmProjectExpAdapter() {
		return mProjectExpAdapter;
	}

	public AlertDialog getFinshDialog() {
		return finshDialog;
	}


	/** 是否按过添加按钮 */
	private boolean isAdd=false;
	
	/*
	 * Handler
	 */
	private Handler projectexphandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {


			switch (msg.what) {
			case 2:

				// A fresh Message carries the same what and obj to the adapter's handler, because
				// the message being handled is still in use by this looper.
				Message m = new Message();
				String keyName = (String) msg.obj;
				m.obj = keyName;
				m.what = 2;

				mProjectExpAdapter.getHandler().sendMessage(m);
				break;
			}
		}

	};

	@Override
	protected View initView(LayoutInflater inflater) {

		View view = inflater.inflate(R.layout.fragment_projectexperience, null);
		Bundle mBundle = getArguments();
		// getArguments must hold a Bundle; a missing "id" leaves jobId null, and downLoadData then
		// sends nothing.
		jobId = mBundle.getString("id");
		bindViews(view);
		setContentShown(true);
		EventBus.getDefault().register(this);
		return view;
	}

	@Override
	protected void initData() {
		downLoadData(true);
		initFinshDialog();
	}


	
	/*
	 * 初始化完成对话款
	 */
	private void initFinshDialog(){
		// The first call builds the dialog hidden and wires its buttons; any later call only shows
		// it, which is how the back bar reuses this method.
		if(finshDialog == null){
			finshDialog = AbDialogUtil.getAlertDialogWithoutRemove(context, R.layout.dialog_sure);
			finshDialog.dismiss();
			mTvJx = (TextView) finshDialog.getWindow().findViewById(R.id.jixu);
			mTvJx.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Continue closes the host activity without saving anything here.
					getActivity().finish();
				}
			});
			mTvCancle = (TextView) finshDialog.getWindow().findViewById(R.id.cancle);
			mTvCancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finshDialog.dismiss();
				}
			});
		}else{
			finshDialog.show();

		}
	}
	/**
	 * 设置控件
	 * 
	 * @param view
	 */
	private void bindViews(View view) {

		mUpdateProjectExpListView = (ExpandableListView) view.findViewById(R.id.update_projectexp_listview);
		mUpdateProjectExpListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {

				// The adapter is told the open position, then every other group is collapsed; with
				// 3 groups and group 1 expanded, groups 0 and 2 close.
				mProjectExpAdapter.setGroupPosition(groupPosition);
				for (int i = 0; i < mProjectExpAdapter.getGroupCount(); i++) {
					if (groupPosition != i) {
						mUpdateProjectExpListView.collapseGroup(i);
					}
				}
				mProjectExpAdapter.notifyDataSetChanged();
			}
		});
		// Removes the default expand arrow from the group rows.
		mUpdateProjectExpListView.setGroupIndicator(null);
		mLinearLayout = (LinearLayout) view.findViewById(R.id.back_action_bar);
		mLinearLayout.setOnClickListener(this);
		mAddBtn = (Button) view.findViewById(R.id.add_button);
		mAddBtn.setOnClickListener(this);
	}

	/**
	 * 设置adapter
	 */
	private void setAdapter() {

		// The adapter is created lazily on the first non-empty load, and the resume id is passed
		// to it only at creation.
		if (mProjectExpAdapter == null) {

			mProjectExpAdapter = new ProjectExpandeAdapter(getActivity(), mJobDatas);
			mUpdateProjectExpListView.setAdapter(mProjectExpAdapter);
			mProjectExpAdapter.setResumeId(jobId);

		} else {

			mProjectExpAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_action_bar:

			// Back asks for confirmation only when an adapter exists and reports changes;
			// otherwise the activity closes at once.
			if (mProjectExpAdapter != null && mProjectExpAdapter.isChange()) {
				initFinshDialog();
			} else {
				getActivity().finish();
			}
			break;
		case R.id.add_button:

			addProExperience();

			break;
		default:
			break;
		}

	}

	/**
	 * 添加项目经验
	 */
	private void addProExperience() {

		Intent intent = new Intent(getActivity(), AddProExpActivity.class);
		intent.putExtra("id", jobId);
		getActivity().startActivity(intent);
		// isAdd is set when the add screen opens and cleared by any later String event.
		isAdd = true;
	}

	/**
	 * 下载项目经验
	 * @param isFirst 是否第一次下载
	 */
	private void downLoadData(final boolean isFirst) {

		if(getActivity()!=null){
			if (jobId != null) {
				// Old rows are cleared first; if the adapter exists, it redraws empty while the
				// request runs.
				mJobDatas.clear();
				if (mProjectExpAdapter != null) {
					mProjectExpAdapter.notifyDataSetChanged();
				}
				// Only the first load shows the dialog; event-driven reloads run silently.
				if(isFirst){
					mDialog.show();

				}
				RequestParams params = new RequestParams();

				params.addBodyParameter("id", jobId);
				MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
						"http://203.0.113.10/front/resume/getProjectexperiences.action", params,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException error, String msg) {
								//防止因为网络延迟网络数据已经返回，而activity已经关闭，导致崩溃
								if(getActivity()!=null){
									mDialog.dismiss();
									MyUtlis.isWhatError(context);
								}

							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {

								//防止因为网络延迟网络数据已经返回，而activity已经关闭，导致崩溃
								if (getActivity()!=null && responseInfo != null) {
									try{
										Type listType = new TypeToken<List<MyResumeJobChangeBean>>() {
										}.getType();
										// An empty or unparseable reply throws here, and the catch
										// dismisses the dialog and shows the system error toast.
										mJobDatas.addAll((Collection<? extends MyResumeJobChangeBean>) new Gson().fromJson(
												responseInfo.result, listType));
										mDialog.dismiss();
										// An empty list skips setAdapter, so on the first load no
										// adapter is created; otherwise every group starts
										// collapsed.
										if (mJobDatas.size() > 0) {

											setAdapter();
											closeAllItem();
										}
									}catch (Exception e){
										mDialog.dismiss();
										AbToastUtil.showToast(context, "系统异常");
									}

								}
							}

						});
			}
		}

	}
	
	/*
	 * 闭合全部ExpandeItem
	 */
	private void closeAllItem() {

		// Reads the group count from the list's current adapter, which setAdapter has just set.
		int count = mUpdateProjectExpListView.getExpandableListAdapter().getGroupCount();
		for (int position = 0; position < count; position++)
			mUpdateProjectExpListView.collapseGroup(position);
	}
		
	/**
	 * 收到"ok"事件时刷新项目经验数据
	 */
	public void onEventMainThread(String result) {
		if (result != null) {

			if (result.equals("ok")) {
				
				downLoadData(false);
			}
		}
		// isAdd is cleared for every String event, not only "ok".
		isAdd = false;
	}

	/**
	 * AddProExpActivity未打开时，把选中项的名称和id转给adapter
	 */
	public void onEventMainThread(PublicBean mPublicBeans) {
		
		// Forwards only when AddProExpActivity is not open: the item's name and id are joined as
		// "name,id" and sent with what 3 to the adapter's handler.
		if(!AppManager.getAppManager().isHaveActivity(AddProExpActivity.class)){
			
			Message m = new Message();
			m.what = 3;
			String keyName = mPublicBeans.getName()+","+mPublicBeans.getId();
			m.obj = keyName;

			mProjectExpAdapter.getHandler().sendMessage(m);
		}
	}
	
	@Override
	public void onDestroy() {
		// Posts "ok" before unregistering, so MyResume_Fragment and any other registered String
		// subscriber reload their data.
		EventBus.getDefault().post("ok");
		EventBus.getDefault().unregister(this);

		super.onDestroy();
	}
}
