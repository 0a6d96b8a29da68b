/*
 * Shows the user's blacklist page by page using Volley string requests, and lets a row be removed
 * through the adapter's callback. getMyBlackJob posts the cached user id and pageNo. It replaces
 * the list for page 1 or appends later pages, and creates the adapter on the first successful
 * response. deleteMyBlack posts the row's companyId and removes that row locally only when the
 * server answers code "4000". Pull-down reloads page 1; pull-up requests the next page.
 */
package com.dallatia.company.fragment.workmanager;

import ab.network.StringRequest;
import ab.network.toolbox.AuthFailureError;
import ab.network.toolbox.Response;
import ab.network.toolbox.Volley;
import ab.network.toolbox.VolleyError;
import ab.util.AbToastUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallatia.company.R;
import com.dallatia.company.adapter.BlackListAdapter;
import com.dallatia.company.bean.findjob.FindJobMyBlackList;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的黑名单
 * 
 */
public class MyBlackListFrag extends BaseFragment {
	
	@ViewInject(R.id.mListView)private ListView mListView;

	@ViewInject(R.id.mPullRefreshView)private PullToRefreshView mPullRefreshView;
	
    /**
     * Rebuilt around da on each successful response; nothing in this class reads it back.
     */
    private FindJobMyBlackList myBlack;	
    private BlackListAdapter blackAdapter;
    /**
     * The one list the adapter shows; it is changed in place, so positions passed to deleteMyBlack
     * index it directly.
     */
    private List<FindJobMyBlackList.MyBlack> da;
    /**
     * One-based page number; footer refresh adds one, header refresh resets to 1, and a failed
     * load steps back.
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
		// Only the list is made here; the adapter waits for the first response, so the ListView
		// stays empty until then.
		da = new ArrayList<FindJobMyBlackList.MyBlack>();
		mDialog.show();
		getMyBlackJob();
		binListeners();

	}
	
	private void binListeners(){
		
		mPullRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// Waits 1000 ms before reloading; the header is marked complete right after the
				// request is queued.
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						pageNo = 1;
						getMyBlackJob();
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
						getMyBlackJob();
						mPullRefreshView.onFooterRefreshComplete();
					}
				}, 1000);
			}
		});
		mPullRefreshView.setFooter(true);
		
	}
	
	// 获取我的黑名单列表
	public void getMyBlackJob(){
		if(getActivity() != null){
           // 1 = POST
           StringRequest request = new StringRequest(1, "http://203.0.113.10/front/job/myBlacklist.action",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						if(getActivity() != null && arg0 != null){
							// The response is parsed as a bare JSON array of entries.
							List<FindJobMyBlackList.MyBlack> page = new Gson().fromJson(arg0,new TypeToken<List<FindJobMyBlackList.MyBlack>>(){}.getType()
										);
							// Page 1 replaces the rows; later pages are appended to what is shown.
							if (pageNo == 1) da.clear();
							// A null parse result adds nothing but still refreshes the adapter
							// below.
							if (page != null) da.addAll(page);
					    
						myBlack = new FindJobMyBlackList();
						myBlack.setData(da);
						// The adapter is made once and wired so its row callback triggers
						// deleteMyBlack with that row's position; later responses only notify it.
						if (blackAdapter == null) 
							{
							blackAdapter = new BlackListAdapter(getActivity(),da, R.layout.black_item);
							blackAdapter.setCallBack(new BlackListAdapter.IFindJobMyBlackCallBack() {
								@Override
								public void callBack(View v, int postion) {
									deleteMyBlack(postion);
								}
							});
							mListView.setAdapter(blackAdapter);
						}
						blackAdapter.notifyDataSetChanged();
							mDialog.dismiss();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Undo the footer's increment so the failed page is requested again next
						// time.
						if (pageNo > 1) {
							pageNo--;
						}
						if(getActivity() != null){
							mDialog.dismiss();
							MyUtlis.isWhatError(context);
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams()throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("usersId", CacheHelper.getAlias(getContext(), "usersId"));
				map.put("pageNo", pageNo+"");
				return map;
			}
		};
       Volley.getInstance(context).add(request);
     }
	}
	
	//接口回调删除黑名单
	public void deleteMyBlack(final int postion){
		if(getActivity() != null){
		  mDialog.show();
		  StringRequest request = new StringRequest(1, "http://203.0.113.10/front/job/deleteBlacklist.action",
			    new Response.Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						if(getActivity() != null && arg0 != null){
							mDialog.dismiss();
							RegistBean bean = new Gson().fromJson(arg0,RegistBean.class);
							// Only code "4000" removes the row; any other code leaves the list
							// untouched, and the server's msg is shown either way.
							if(bean.code.equals("4000")){
							  // Removes the position captured when the delete was tapped.
							  da.remove(postion);
							  blackAdapter.notifyDataSetChanged();
							}
							AbToastUtil.showToast(context, bean.msg);
					   }
				  }
		    },new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						if(getActivity() != null){
							mDialog.dismiss();
							MyUtlis.isWhatError(context);
						}
					}
				}
			) {
				@Override
				protected Map<String, String> getParams()throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					map.put("usersId",CacheHelper.getAlias(context, "usersId"));
					// The companyId of the tapped row tells the server which blacklist entry to
					// delete.
					map.put("companyId", da.get(postion).getCompanyId());
					return map;
				}
			};
		Volley.getInstance(context).add(request);
	 }
	}
}
