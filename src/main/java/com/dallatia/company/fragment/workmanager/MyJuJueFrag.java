/*
 * Shows the current user's refused applications as a paged, pull-to-refresh list, with a drop-down
 * filter and per-row deletion. initData builds the adapter over the shared datas list and loads
 * page 1. getMyJuJueJob posts the user id, pageNo and an optional filter id, then replaces or
 * extends datas depending on pageNo. The last parsed response is kept in myJuJue, whose condition
 * list feeds the filter popup the first time the screen trigger is tapped. Choosing a filter
 * stores its id in searchType, which every later refresh and page load sends back; deleting a row
 * posts its ids and removes it locally only when the response's code field is 4000.
 */
package com.dallatia.company.fragment.workmanager;

import ab.util.AbToastUtil;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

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
import com.dallatia.company.activity.homepage.Recruit_Activity;
import com.dallatia.company.adapter.AutoMatch_Job_Adapter;
import com.dallatia.company.adapter.MeRefuseAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findjob.FindJobBeiJu;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的拒绝投递
 * 
 */
public class MyJuJueFrag extends BaseFragment {

	/**
	 * Backing list shared with meRefuseAdapter; responses change it in place and then notify the
	 * adapter, so the instance must not be replaced.
	 */
	private List<FindJobBeiJu.Data> datas;
	@ViewInject(R.id.fragment_blacklist_listview)
	private ListView mListView;
	@ViewInject(R.id.blacklist_pull_to_refresh)
	private PullToRefreshView mPullRefreshView;
	//点击屏幕
	@ViewInject(R.id.screen)
	private RelativeLayout  screen ;
	/**
	 * Most recent successfully parsed response; initmPopupWindowView reads its condition list when
	 * it builds the filter popup.
	 */
	private FindJobBeiJu myJuJue;
	private MeRefuseAdapter meRefuseAdapter;
	/**
	 * The 1-based page to request. Header refresh and filter selection reset it to 1, footer
	 * refresh increments it, and a failed request steps it back.
	 */
	private int pageNo = 1;
	//点击屏幕后弹出的 PopupWindow
		private PopupWindow popupwindow;
		
	@ViewInject(R.id.view)
	private View view;
	private AutoMatch_Job_Adapter mAdapter1;
	public PopupWindow getPopupwindow() {
		return popupwindow;
	}
	/**
	 * Id of the selected filter condition, null until one is chosen; while null, getMyJuJueJob
	 * omits the searchId parameter.
	 */
	private String searchType;
	@Override
	protected View initView(LayoutInflater inflater) {
		View v=inflater.inflate(R.layout.my_jujue_layout_frag,null);
		ViewUtils.inject(this, v);
		setContentShown(true);
		return v;
	}


	@Override
	protected void initData() {
		datas=new ArrayList<FindJobBeiJu.Data>();
		binListeners();
		// The row callback passes the tapped row's index to deleteMyJuJueJob.
		meRefuseAdapter = new MeRefuseAdapter(getActivity(),datas, R.layout.me_refuse_item);
		//给适配器中关于me_refuse_item.xml中的点击事件加接口
		meRefuseAdapter.setCallBack(new MeRefuseAdapter.IFindJobBeiJuCallBack() {

					@Override
					public void callBack(View v, int position) {
						deleteMyJuJueJob(position);
						
					}
				});
		
		// 初始化适配器
		mListView.setAdapter(meRefuseAdapter);
		// The first load has no filter, so no searchId is sent.
		getMyJuJueJob(null);
	
	
	}
	@OnClick({R.id.screen})
	public void onClick(View v) {
			switch (v.getId()) {
			
			// The first tap builds the popup from myJuJue's conditions and shows it under view.
			// Later taps toggle that same instance, so its options stay those of the response seen
			// at the first tap.
			case R.id.screen:
				// 顶部弹出菜单
			if (popupwindow == null) {

				initmPopupWindowView();
				// 在 view 正下方弹出，同时可以设置偏移量
				popupwindow.showAsDropDown(view, 0, 0);

			}
			else{
				if (popupwindow.isShowing()) {
					popupwindow.dismiss();
				} 
				else
				{
					popupwindow.showAsDropDown(view, 0, 0);

				}
			}

			break;
			
			}
	}
	private void binListeners() {
		mPullRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// After a one-second delay the list restarts at page 1 with the current filter;
				// the refresh indicator closes as soon as the request is sent, not when it
				// returns.
				view.postDelayed(new Runnable() {

					@Override
					public void run() {
						pageNo=1;
						getMyJuJueJob(searchType);
						mPullRefreshView.onHeaderRefreshComplete();
					}
				}, 1000);
			}
		});

		mPullRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// Asks for the next page with the same filter. For example, pageNo 2 becomes 3,
				// and if that request fails onFailure brings it back to 2, so the next pull
				// retries page 3.
				view.postDelayed(new Runnable() {

					@Override
					public void run() {
						pageNo++;
						getMyJuJueJob(searchType);
						mPullRefreshView.onFooterRefreshComplete();
					}
				}, 1000);
			}
		});
		mPullRefreshView.setFooter(true);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//跳到职位详情
				Intent intent = new Intent(context, Recruit_Activity.class);
			
				// Opens the job detail with the row's processId as "id" and flag set to true.
				intent.putExtra("id",datas.get(position).getProcessId());
		        intent.putExtra("flag", true);		       
		        startActivity(intent);
				
				
			}
		});
	}
	
	/**
	 * Posts usersId, pageNo and, when searchId is non-null, searchId. Each callback rechecks
	 * getActivity before touching views or context.
	 */
	public void getMyJuJueJob(String searchId) {
		if (getActivity() == null) {

			return;
		}
		RequestParams params = new RequestParams();
		// 用户Id
		params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
		// 页码
		params.addBodyParameter("pageNo", pageNo + "");
		
		if(searchId!=null){
			params.addBodyParameter("searchId", searchId);
		}

		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/job/getMyRefuse.action", params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Undo the footer's increment so the failed page is requested again next
						// time; page 1 is never decremented.
						if (pageNo > 1) {
							pageNo--;
						}
						if (getActivity() == null) {
							return;
						} else {
							mDialog.dismiss();
							MyUtlis.isWhatError(context);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (getActivity() == null || arg0 == null) {
							return;
						} else {
							mDialog.dismiss();
							myJuJue = new Gson().fromJson(arg0.result,FindJobBeiJu.class);//Gson解析数据
							// A body that parses to nothing, or that has no data list, is reported
							// as an error and leaves datas untouched.
							if (myJuJue == null || myJuJue.getData() == null) {
								MyUtlis.isWhatError(context);
								return;
							}
							// Page 1 replaces the list (first load, header refresh or new filter)
							// and later pages append. An empty page only shows the no-data toast,
							// so on page 1 the list ends up empty.
							if(pageNo==1){
								datas.clear();
							}
							if (myJuJue.getData().size()>0) {
								datas.addAll(myJuJue.getData());
							} else {
								AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
							}
							meRefuseAdapter.notifyDataSetChanged();
							
							// The filter trigger is revealed once a page has parsed and myJuJue is
							// set.
							screen.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	/**
	 * Deletes the row at position on the server, sending its getId as positionId and its
	 * processId. The same position is used again to remove the row when the response arrives.
	 */
	public void deleteMyJuJueJob(final int position) {

		if (getActivity() == null) {

			return;
		}
		mDialog.show();
		RequestParams params = new RequestParams();
		// usersid
		params.addBodyParameter("usersId", CacheHelper.getAlias(getContext(),"usersId"));
		// 职位Id
		params.addBodyParameter("positionId", datas.get(position).getId());
		params.addBodyParameter("processId", datas.get(position).getProcessId());
        
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/job/deltetMyRefuse.action",params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (getActivity() == null) {
							return;
						} else {
							mDialog.dismiss();
							MyUtlis.isWhatError(context);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						FragmentActivity activity = getActivity();
						try {
							if (activity == null || arg0 == null) {
								return;
							} else {
								JSONObject jObject = new JSONObject(arg0.result);
								// A response without a code field keeps this empty value, so
								// nothing is removed.
								Object code = "";
								if (jObject.has("code"))
									code = jObject.get("code");
								// Only code 4000 removes the row locally; any other code just
								// closes the dialog and leaves the list as it was.
								if ("4000".equals(code.toString())) {
									datas.remove(position);
									meRefuseAdapter.notifyDataSetChanged();
								}

								mDialog.dismiss();
							}
						} catch (JSONException e) {
							// An unparseable body closes the dialog and is passed to
							// MyUtlis.isWhatError.
							e.printStackTrace();
							mDialog.dismiss();
							MyUtlis.isWhatError(context);
						}

					}
				});

	}
	
	/*
	 * 处理筛选的 PopupWindow
	 */

	private void initmPopupWindowView() {

		// 获取自定义布局文件popupwindow_interviewer.xml的视图
		View customView = getActivity().getLayoutInflater().inflate(R.layout.popupwindow_interviewer, null, false);
		ListView listview=(ListView) customView.findViewById(R.id.listview);
		List<String> list=new ArrayList<String>();
		// One menu entry per condition name, in the server's order, so a menu position maps back
		// to the same index in getCondition.
		for (int i = 0; i <myJuJue.getCondition().size(); i++) {
		    list.add(myJuJue.getCondition().get(i).getName());
		}
		mAdapter1=new AutoMatch_Job_Adapter(getActivity(), list,R.layout.district_position_automatch);
		listview.setAdapter(mAdapter1);
		// 创建PopupWindow实例
		popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// 触摸弹窗布局时关闭
		customView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches that reach the popup layout itself close it; returning false leaves the
				// event unconsumed.
				setpopupWindowdismiss();
				return false;
			}
		});

		// 设置popupwindow的背景
		popupwindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置PopupWindow弹出窗体可点击

		popupwindow.setFocusable(true);
		// With a background set, these flags let a tap outside the window dismiss it.
		popupwindow.setOutsideTouchable(true);

		

		// 设置popupwindow监听事件

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// A new filter restarts paging, so its response replaces the current list instead
				// of appending to it.
				pageNo=1;

				// 设置数据

				mAdapter1.setmPosition(position);
				mAdapter1.notifyDataSetChanged();
				setpopupWindowdismiss();
				// The chosen id is kept in searchType, so later header and footer refreshes keep
				// the same filter.
				searchType=myJuJue.getCondition().get(position).getId();
				mDialog.show();
				getMyJuJueJob(searchType);				
			}
		});

	}
	// 将 PopupWindow 隐藏
	private void setpopupWindowdismiss() {
		// Does nothing when the popup was never built or is already hidden.
		if (popupwindow != null && popupwindow.isShowing()) {
		 popupwindow.dismiss();
	
		}
	}

	@Override
	public void onPause() {
		// Hides the popup so it does not stay open while the fragment is paused.
		setpopupWindowdismiss();
		super.onPause();
	}
}
