/*
 * Shows the signed-in personal user's resume list and lets them start a new resume. initData
 * builds the list and adapter, shows the loading dialog and calls downLoadResumeData, which POSTs
 * the cached usersId and refills the shared list from the parsed reply. Pull-down refresh, the
 * handler and an "ok" string event from EventBus all rerun that same load. The create button calls
 * getResumeId, which asks the server for a new resume id and opens ResumeCompileActivity with it.
 * The fragment registers with EventBus in initView and unregisters in onDestroy, and each network
 * callback checks getActivity() before touching views.
 */
package com.dallatia.company.fragment.myresume;

import ab.util.AbToastUtil;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.myresume.ResumeCompileActivity;
import com.dallatia.company.adapter.ResumeAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.myresume.MyResumeListBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PullToRefreshView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MyResume_Fragment extends BaseFragment {

	@ViewInject(R.id.login_login)
	private Button mBtn;
	
	@ViewInject(R.id.login_login_)
	private Button mBtn2;

	@ViewInject(R.id.resume_pull_view)
	private PullToRefreshView mPullToRefreshView;
	private ListView mResumeListview;
	private ResumeAdapter mAdapter;
	/**
	 * Backing list shared with the adapter by reference; it is cleared and refilled in place, so
	 * the adapter sees new rows without being rebuilt.
	 */
	private List<MyResumeListBean> list;
	private View headerView;
	
	/**
	 * Lets other code trigger a reload by sending any message; the message content is ignored and
	 * downLoadResumeData simply runs again.
	 */
	public Handler getHandler() {
		return handler;
	}
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			downLoadResumeData();
		};

	};


	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_myresume, null); 
		ViewUtils.inject(this, view);
		bindViews(view);
		setContentShown(true);
		// Registered here and unregistered in onDestroy, so onEventMainThread(String) receives
		// "ok" events for as long as the view lives.
		EventBus.getDefault().register(this);
		return view;
	}

	@Override
	protected void initData() {
		setTitleBarAttributes("我的简历", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				
			}
		});
		// The list must exist before setmAdapter hands it to the adapter, and the adapter must
		// exist before downLoadResumeData calls notifyDataSetChanged on it.
		list = new ArrayList<MyResumeListBean>();
		bindListeners();
		setmAdapter();	
		mDialog.show();
		downLoadResumeData();
	}
    @Override
    public void onPause() {
    	// Dismisses the loading dialog whenever the fragment pauses, even while a request is still
    	// in flight; that request's callback dismisses it again later.
    	mDialog.dismiss();
    	super.onPause();
    }
	 
	private void bindListeners(){
		
		mPullToRefreshView
		.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {

				// The reload starts after a 1000 ms delay, and the header is marked complete as
				// soon as the request is sent, not when its reply arrives.
				view.postDelayed(new Runnable() {

					@Override
					public void run() {

						downLoadResumeData();
						mPullToRefreshView.onHeaderRefreshComplete();
					}

				}, 1000);
			}
		});
		mPullToRefreshView
		.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {

				// Footer refresh loads nothing more; it only ends the footer animation after 1000
				// ms.
				view.postDelayed(new Runnable() {

					@Override
					public void run() {

						mPullToRefreshView.onFooterRefreshComplete();

					}
				}, 1000);

			}
		});
		mPullToRefreshView.setFooter(true);
	}
	  	
	private void bindViews(View view) {
		mResumeListview = (ListView) view.findViewById(R.id.resume_listview);
	}
	
	private void setmAdapter() {
		
		// Creates the adapter once over the shared list; every later call only redraws it.
		if (mAdapter == null) {

			mAdapter = new ResumeAdapter(getActivity(), list, R.layout.resume_item);
			mResumeListview.setAdapter(mAdapter);
		} else {
			
			mAdapter.notifyDataSetChanged();
		}

	}
	@OnClick({R.id.login_login_, R.id.login_login})
	public void onClick(View v) {
		
			switch (v.getId()) {
			// Create-resume button: no cached usersId gives a login prompt, a company user is
			// asked to use a personal account, and only a personal user reaches getResumeId. This
			// branch reads MyApplication.isCompanyUser, while downLoadResumeData reads the cached
			// isCompanyUser flag.
			case R.id.login_login:

					//判断是否登录
					if(CacheHelper.getAlias(context, "usersId") == null) {
						AbToastUtil.showToast(context, "请先登录");
					} else if(CacheHelper.getAlias(context, "usersId") != null && MyApplication.isCompanyUser){
						
						AbToastUtil.showToast(context, "请先登录个人账号");
						
					} else {
						
						getResumeId();	
					}
					
				break;
			case R.id.login_login_:
				// The second button only shows a please-wait message.
				AbToastUtil.showToast(context, context.getResources().getString(R.string.please_wait));
				
				break;
			default:
				break;
			}
			
		}
	//移除HeaderView
	public void removeHeaderView(){
		
		mResumeListview.removeHeaderView(headerView);
	}
	/*
	 * 加载简历
	 */
	public void downLoadResumeData(){
		
		if(getActivity()!=null){
			//判断用户是否登录、是个人账号登录
			if (CacheHelper.getAlias(context, "usersId") != null && CacheHelper.getBoolean(context, "isCompanyUser") == false){
				
				// Both buttons are made visible for a signed-in personal user; this method never
				// hides them again.
				mBtn.setVisibility(View.VISIBLE);
				mBtn2.setVisibility(View.VISIBLE);
				
				// The list is emptied and redrawn before the request, so old rows disappear while
				// it runs.
				list.clear();
				mAdapter.notifyDataSetChanged();
				RequestParams params = new RequestParams();
				params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
				MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/resume/userResumeList.action", params, new RequestCallBack<String>() {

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
							mDialog.dismiss();
							try{
								
								list.clear();	
								// Gson parses the reply as a JSON array of MyResumeListBean; an
								// unparseable or empty reply throws inside the try, which shows
								// the system error toast and leaves the list empty.
								list.addAll((Collection<? extends MyResumeListBean>) new Gson().fromJson(responseInfo.result, new TypeToken<List<MyResumeListBean>>(){}.getType()));
								if(list != null){
									
									mAdapter.setUsedPosition(list);
								}
								
								mAdapter.notifyDataSetChanged();
								
							} catch (Exception e) {
								
								AbToastUtil.showToast(context, "系统异常");
							}
						}
					}});
			} else {
				// Not logged in or a company account: no request is sent and the dialog just
				// closes.
				mDialog.dismiss();
			}
			
		}
		
		
	}
	
	/*
	 * 生成简历id
	 */
	private void getResumeId() {
		
		if(getActivity()!=null){
			mDialog.show();
			final RequestParams params = new RequestParams();
			// The new resume is requested with the user's usersId sent under the key id.
			params.addBodyParameter("id", CacheHelper.getAlias(context, "usersId"));
			
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/resume/addResume.action", params, new RequestCallBack<String>() {
	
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
						RegistBean registBean = null;
						try {
							// Unparseable JSON becomes a null bean, so it falls into the same
							// system-error branch as a missing reply body.
							registBean = new Gson().fromJson(responseInfo.result,
									RegistBean.class);
						} catch (Exception e) {
							registBean = null;
						}
						mDialog.dismiss();
						if(registBean == null){
							AbToastUtil.showToast(context, "系统异常");
						} else if(!"4000".equals(registBean.code)){
							AbToastUtil.showToast(context, registBean.msg);
						} else {

							String id = registBean.id;
							
							Intent intent = new Intent(getActivity(),ResumeCompileActivity.class);
							intent.putExtra("id", id);
							startActivity(intent);
							
						}
					}
				}
	
			});
		}
		
		
	}
	
	// 收到"ok"事件时刷新简历列表
	public void onEventMainThread(String result) {
		// Only the exact string "ok" triggers a reload; other string events are ignored.
		if (result != null) {
			if (result.equals("ok"))
				downLoadResumeData();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
