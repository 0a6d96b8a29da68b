/*
 * Shows the signed-in user's invitations as a paged list, with pull-down to reload and pull-up to
 * load the next page. initData builds the adapter over the shared mDatas list, shows the progress
 * dialog and requests page 1. The two refresh listeners change pageNo and call downLoadData again.
 * Its callback clears the list for page 1 and appends the parsed rows for any other page. Tapping
 * a row opens Recruit_Activity for that row's process id.
 */
package com.dallatia.company.fragment.workmanager;

import ab.util.AbToastUtil;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallatia.company.R;
import com.dallatia.company.activity.homepage.Recruit_Activity;
import com.dallatia.company.adapter.WorkChanceGetReceiveAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.workschance.MyShengQBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的工作邀请-> 未接受邀请
 * 
 * 
 */
public class MyAccPtFrag  extends BaseFragment {
	
	@ViewInject(R.id.mListView)private ListView mListView;

	@ViewInject(R.id.mPullRefreshView)private PullToRefreshView mPullRefreshView;
	
	/**
	 * The adapter holds this same list instance; it is cleared and appended in place and never
	 * reassigned, so the adapter only needs notifyDataSetChanged to see changes.
	 */
	private List<MyShengQBean> mDatas;
	private WorkChanceGetReceiveAdapter receiveAdapter;
	/**
	 * One-based page sent with every request; header refresh resets it to 1, footer refresh adds
	 * one, and a failed request takes that step back.
	 */
	private  int pageNo = 1;
	
	@Override
	protected View initView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.frag_public_layout, null);
		// Fills the @ViewInject fields from v, so this must run before initData uses mListView or
		// mPullRefreshView.
		ViewUtils.inject(this, v);
		setContentShown(true);
		return v;
	}

	@Override
	protected void initData() {

		mDatas = new ArrayList<MyShengQBean>();
		// Built before the first request so the success callback always has an adapter to notify.
		receiveAdapter = new WorkChanceGetReceiveAdapter(getActivity(), mDatas, R.layout.get_receive_item);
		mListView.setAdapter(receiveAdapter);
		// Dismissed in either callback of downLoadData, or in the parse-error branch.
		mDialog.show();
		downLoadData();
		bindListeners();
	}
	
	
	private void bindListeners(){
		
		mPullRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// The reload waits 1000 ms, and onHeaderRefreshComplete runs as soon as the
				// request is queued, not when its answer arrives.
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						pageNo = 1;
						downLoadData();
						mPullRefreshView.onHeaderRefreshComplete();
					}
				}, 1000);
			}
		});
		mPullRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Example: showing page 2, a pull-up asks for page 3; if that fails,
						// onFailure sets pageNo back to 2, so the next pull-up asks for page 3
						// again.
						pageNo++;
						downLoadData();
						mPullRefreshView.onFooterRefreshComplete();
					}
				}, 1000);
			}
		});
		mPullRefreshView.setFooter(true);
		
		// 监听条目点击事件
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				//工作职位详情->工作邀请
				Intent intent = new Intent(context, Recruit_Activity.class);
				// The click position indexes mDatas directly, so the list order must match what
				// the adapter shows.
				String jobId = mDatas.get(position).getProcessId();
				intent.putExtra("id", jobId);
				intent.putExtra("flag", true);
				startActivity(intent);
			}
		});	
		
		
	}
	
	
	// 获取 未接受工作邀请 数据
	private void downLoadData() {
		// Skips the request when the fragment is no longer attached to an activity.
		if(getActivity() != null){
			RequestParams params = new RequestParams();
			params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
			params.addBodyParameter("pageNo",pageNo+"");
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/job/myInvitation.action", params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					// Page 1 is never lowered, so pageNo stays at least 1.
					if (pageNo > 1) {
						pageNo--;
					}
					if(getActivity() != null){
						mDialog.dismiss();
						MyUtlis.isWhatError(context);
					}
				}
				@Override
				public void onSuccess(ResponseInfo<String> response) {
					if(getActivity() != null && response.result != null){
						mDialog.dismiss();
						try {
							// The TypeToken keeps the generic element type so Gson builds
							// MyShengQBean objects from the bare JSON array.
							Type listType = new TypeToken<List<MyShengQBean>>() {}.getType();
							// Page 1 replaces the rows instead of appending, so a pull-down reload
							// does not duplicate them.
							if(pageNo == 1){
                               mDatas.clear();	
                               receiveAdapter.notifyDataSetChanged();
							}
							mDatas.addAll(new Gson().fromJson(response.result, listType));
							if(mDatas.size() > 0){receiveAdapter.notifyDataSetChanged();}
						} catch (JsonSyntaxException e) {
							mDialog.dismiss();
							AbToastUtil.showToast(context, "系统异常");
							e.printStackTrace();
						}
					}
				}
			});
		}
	}
	
	
	
}
