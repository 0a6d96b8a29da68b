/*
 * Lists the user's refused records page by page and lets a record be deleted. initData shows the
 * dialog, binds the adapter to datas through setAdapter and loads page 1. Each response parses
 * into a FindJobBeiJuTwo wrapper whose data list replaces the rows (page 1) or is appended to
 * them. A delete posts the record's id, process id and user id, and removes the row only when the
 * reply's code is "4000". Tapping a row opens Recruit_Activity with its process id.
 */
package com.dallatia.company.fragment.workmanager;

import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallatia.company.R;
import com.dallatia.company.activity.homepage.Recruit_Activity;
import com.dallatia.company.adapter.RefuseedAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findjob.FindJobBeiJuTwo;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的工作邀请 -->> 企业拒绝二面
 * 
 */
public class MyByJuJueFrag extends  BaseFragment {
	
	@ViewInject(R.id.mListView)private ListView mListView;

	@ViewInject(R.id.mPullRefreshView)private PullToRefreshView mPullRefreshView;
	
	/**
	 * Latest parsed response; it is null after a parse failure, and the missing-data check relies
	 * on that.
	 */
	private FindJobBeiJuTwo myJuJueTwo;
	/**
	 * Shared with the adapter and changed in place; both row clicks and deletes index it by list
	 * position.
	 */
	private List<FindJobBeiJuTwo.BeiJueTwo> datas;
	private RefuseedAdapter refuseedAdapter;
	/**
	 * One-based page; footer refresh adds one, header refresh resets to 1, and onFailure steps
	 * back.
	 */
	private  int pageNo = 1;
	
	@Override
	protected View initView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.frag_public_layout, null);
		ViewUtils.inject(this, v);
		setContentShown(true);
		return v;
	}

	@Override
	protected void initData() {
		datas = new ArrayList<FindJobBeiJuTwo.BeiJueTwo>();
		mDialog.show();
		setAdapter();
		getMyJuJueTwoJob();
		binListeners();
	}
	
	private void binListeners(){
		
		mPullRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// Reloads after 1000 ms; the header is released right after the request is queued.
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						pageNo = 1;
						getMyJuJueTwoJob();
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
						pageNo++;
						getMyJuJueTwoJob();
						mPullRefreshView.onFooterRefreshComplete();
					}
				}, 1000);
			}
		});
		mPullRefreshView.setFooter(true);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent(context, Recruit_Activity.class);
				intent.putExtra("id",datas.get(position).getProcessId());
				intent.putExtra("flag", true);
				startActivity(intent);
		}
     });
	 }

	/**
	 * Creates the adapter and its delete callback on the first call only. Later calls just notify,
	 * so the method is used both at init and after each load.
	 */
	private void setAdapter(){
		if (refuseedAdapter == null) {
			refuseedAdapter = new RefuseedAdapter(getActivity(), datas,R.layout.refuseed_item);
			refuseedAdapter.setCallBack(new RefuseedAdapter.IFindJobBeiJuTwoCallBack() {
				@Override
				public void callBack(View v, int postion) {
					deleteMyJuJueTwoJob(postion);
				}
			});
			mListView.setAdapter(refuseedAdapter);
		} else {
			refuseedAdapter.notifyDataSetChanged();
		}
	}
	// 获取被拒绝的记录
	public void getMyJuJueTwoJob(){
		if(getActivity() != null){
			RequestParams params = new RequestParams();
			params.addBodyParameter("usersId", CacheHelper.getAlias(context,"usersId"));
			params.addBodyParameter("pageNo",pageNo+"");
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,"http://203.0.113.10/front/job/getForcedRefuse.action",params,
				new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// Page 1 is never lowered, so a failed first load keeps pageNo at 1.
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
				if(getActivity() != null && response != null){
					try {
						// A parse error is turned into null so one branch handles both malformed
						// JSON and a missing data list.
						myJuJueTwo = new Gson().fromJson(response.result,FindJobBeiJuTwo.class);
					} catch (JsonSyntaxException e) {
						myJuJueTwo = null;
					}
					// With no data, the generic error is shown and the rows already on screen stay
					// as they are.
					if(myJuJueTwo == null || myJuJueTwo.getData() == null){
						mDialog.dismiss();
						MyUtlis.isWhatError(context);
						return;
					}
					// Page 1 clears the rows so a reload does not duplicate them.
					if(pageNo == 1){
						datas.clear();
					}
					datas.addAll(myJuJueTwo.getData());
					
					setAdapter();
					// An empty page shows the no-data toast. Example: page 3 returns [] → the
					// toast shows and the rows from pages 1–2 remain; an empty page 1 leaves the
					// list empty.
					if(myJuJueTwo.getData().size() == 0){
						AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
					}
					
					mDialog.dismiss();
				   AbLogUtil.i("oye", "myJuJueTwo.getData()"+myJuJueTwo.getData().size()+"---"+(String)response.result);
				}
			}
		 });
	   }	
	}
	//删除被拒绝的记录
	public void deleteMyJuJueTwoJob(final int postion){
		if(getActivity() != null){
			mDialog.show();
			// The record's getId() is sent as positionId, together with its process id.
			String  pid = datas.get(postion).getId();
			RequestParams params = new RequestParams();
			params.addBodyParameter("usersId", CacheHelper.getAlias(context,"usersId"));
			params.addBodyParameter("positionId",pid);
			params.addBodyParameter("processId", datas.get(postion).getProcessId());
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,"http://203.0.113.10/front/job/deltetForcedRefuse.action",
			params,new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
			  if(getActivity() != null){
			    mDialog.dismiss();
			   	MyUtlis.isWhatError(context);
			   }
			}
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				if(getActivity() != null && response != null){
					Log.i("------------------ deletetwo",response.result);
					try {
						JSONObject obj = new JSONObject(response.result);
						// The code is compared as text, so a numeric 4000 or a string "4000" both
						// match; a missing code becomes "" and never matches.
						String code = (obj.has("code")) ? obj.get("code").toString():"";
						if("4000".equals(code)){
							// Removes the position captured when the delete was tapped, keeping
							// datas in step with the server.
							datas.remove(postion);
							refuseedAdapter.notifyDataSetChanged();
						}
						mDialog.dismiss();
					} catch (JSONException e) {
						e.printStackTrace();
						mDialog.dismiss();
						MyUtlis.isWhatError(context);
					} 
				 }
			   }
		    });
		}
	}
	
}
