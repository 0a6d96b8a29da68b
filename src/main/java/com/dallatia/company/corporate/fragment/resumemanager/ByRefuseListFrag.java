/*
 * Shows a paged, filterable list of the logged-in company user's refused resumes, fetched by POST
 * into mDatas, the list that ResumePublicAdapter displays. initView binds the views, and initData
 * builds the adapter and fetches page 1 with no filter. Pull-down resets pageNo to 1 and pull-up
 * advances it; both reuse the current search. Each response also fills mList with filter
 * conditions, which back a popup built the first time the screen area is tapped; picking one
 * resets to page 1 and reloads with that filter. clearData posts every loaded process id in one
 * request and empties the list when the server accepts.
 */
package com.dallatia.company.corporate.fragment.resumemanager;

import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dallatia.company.R;
import com.dallatia.company.adapter.AutoMatch_MoneyAdapter;
import com.dallatia.company.adapter.ResumePublicAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findcorporate.CorporateBlackBean;
import com.dallatia.company.bean.findcorporate.CorporateChanceBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.corporate.activity.homepage.JobWanted_Act;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PullToRefreshView;
import com.dallatia.company.widget.percent.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 已拒绝简历列表
 */
public class ByRefuseListFrag extends BaseFragment implements View.OnClickListener{
	
	private PullToRefreshView mPullToRefreshView;
	private ResumePublicAdapter mAdapter;
	private TextView mTvSx;
	private PercentRelativeLayout screenRelative;
	private List<CorporateChanceBean.DataBean> mDatas;
	//筛选弹框
	private PopupWindow popupwindow;
	private ListView mListView = null;
	private CorporateBlackBean mBeans;
	/**
	 * Filter options taken from each response; every load path clears it before requesting, so the
	 * popup lists only the conditions returned by the latest response.
	 */
	private ArrayList<String> mList=new ArrayList<String>();
	private AutoMatch_MoneyAdapter adapter;
	
	
	/**
	 * 1-based page sent with every request; a response for page 1 replaces mDatas and any later
	 * page is appended.
	 */
	private int pageNo = 1;
	/**
	 * Null means no filter: downLoadData then omits the search parameter entirely.
	 */
	private String search=null;

	@Override
	protected View initView(LayoutInflater inflater) {
		View mView = inflater.inflate(R.layout.refuse_public_frag, null);
		bindViews(mView);
		setContentShown(true);
		return mView;
	}

	@Override
	protected void initData() {
		// The list must exist before setAdapter, because the adapter is built over this same
		// instance and later loads change it in place rather than replacing it.
		mDatas = new ArrayList<CorporateChanceBean.DataBean>();
		setAdapter();
		//重置集合
		//初始化
		mDatas.clear();
        mList.clear();
        //加载数据
        downLoadData(null);
	}
	
	/**
	 * 一键清除拒绝简历
	 */
	public void clearData() {
		// Only ids already loaded into mDatas are cleared, so an empty list shows a toast and
		// sends no request.
		if(mDatas.size()!=0){
		    //一键清除加载弹框
	        mDialog.show();
			//批量清除的id
	    	StringBuilder builder=new StringBuilder();
	    	// The ids are comma-joined with a trailing comma; for example, process ids 12 and 34
	    	// give "12,34,".
	    	for(int i=0;i<mDatas.size();i++){
	    		builder.append(mDatas.get(i).getProcessId());
	        	builder.append(",");
	    	}
			//请求服务器
		    RequestParams params = new RequestParams();
			params.addBodyParameter("processIds", builder.toString());
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
					"http://203.0.113.10/front/recruit/clearRefuse.action",
					params, new RequestCallBack<String>() {
						
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							if(getActivity()==null){
								return;
							}
							mDialog.dismiss();
							MyUtlis.isWhatError(context);
						}
						
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							if(getActivity()==null){
								return;
							}
							if(responseInfo.result==null){
								return;
							}
							// The dialog is dismissed and the message is shown only when the body
							// parses to a non-null bean.
							RegistBean result=new Gson().fromJson(responseInfo.result, RegistBean.class);
							if(result!=null){
								mDialog.dismiss();
								//吐出Msg
								AbToastUtil.showToast(context, result.msg);
								// The local list is emptied only when the returned code equals
								// "4000"; for any other code, the rows stay and only the message
								// is shown.
								if(result.code.equals("4000")){
									 mDatas.clear();
		                			 mAdapter.notifyDataSetChanged();
								}
							}
						}
					});
		}else{
		    //吐出暂无数据
		    AbToastUtil.showToast(context, "暂无数据");
		 }
	}
	
	private void bindViews(View mView) {
		mListView = (ListView) mView.findViewById(R.id.listview);
		mTvSx=(TextView) mView.findViewById(R.id.shaixuan);
		mPullToRefreshView = (PullToRefreshView) mView.findViewById(R.id.pull_to_refresh);
		screenRelative = (PercentRelativeLayout) mView.findViewById(R.id.screen);
		// Only the filter area gets a click listener; onClick recognises it by its id.
		screenRelative.setOnClickListener(this);
	}

	private void setAdapter() {
		if (mAdapter == null) {
			mAdapter = new ResumePublicAdapter(getActivity(),mDatas,R.layout.myblack_list_item);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}

		//下拉刷新监听
		mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// The reload runs after a 1000 ms delay, and the header is completed right after
				// the request is sent, not when the response arrives.
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						pageNo = 1;
						mList.clear();
						//加载数据
				        downLoadData(search);
						mPullToRefreshView.onHeaderRefreshComplete();

					}
				}, 1000);
			}
		});

		//上拉加载
		mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						view.postDelayed(new Runnable() {
							@Override
							public void run() {
							     // The page is advanced before the request; onFailure steps it
							     // back so that a failed page is asked for again next time.
							     ++pageNo;
							     mList.clear();
							     downLoadData(search);
								mPullToRefreshView.onFooterRefreshComplete();

							}
						}, 1000);
					}
				});
		//设置是否有上拉加载更多
		mPullToRefreshView.setFooter(true);

		//设置listview点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				 /*
				  * 跳转到简历详情页面
				  */
					Intent intent=new Intent(getActivity(),JobWanted_Act.class);
					//返回简历ID
					intent.putExtra("id", mDatas.get(position).getResumeSnapshotId());
					intent.putExtra("index", 1);
					getActivity().startActivity(intent);
			}
		});

	}

	//##############筛选################

	/**
	 * 筛选弹出框
	 */
	private void initmPopupWindowView(View view) {
		View popupWindow_view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_automatch, null, false);
		ListView listview=(ListView) popupWindow_view.findViewById(R.id.lv_dialog_automatch);
		// The popup adapter shares mList, so conditions appended by later loads appear after the
		// adapter is notified.
		adapter=new AutoMatch_MoneyAdapter(getActivity(),mList,R.layout.item_dialog_automatch);
		 listview.setAdapter(adapter);
		//listview的点击事件
		 listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					mTvSx.setText(mList.get(position));
					search=mList.get(position);
					setpopupWindowdismiss();
					//清除之前数据
					pageNo=1;
					// Clearing mList lets the next response supply a fresh set of conditions
					// instead of appending duplicates.
					mList.clear();
					
					//重新加载数据
					downLoadData(search);
				}
			});
		// 创建一个PopuWidow对象
		popupwindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

		// 触摸其他区域关闭
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupwindow != null && popupwindow.isShowing()) {
					setpopupWindowdismiss();
				}
				// Returning false leaves the event unconsumed, so the list items under the touch
				// can still get their click after the popup closes.
				return false;
			}
		});
	}

	public void setpopupWindowdismiss() {
		if (popupwindow != null && popupwindow.isShowing()) {
			popupwindow.dismiss();
		}
   }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.screen:
			// Tapping the filter area toggles the popup; initmPopupWindowView runs only on the
			// first tap, because popupwindow is set only there.
			if (popupwindow != null) {
				if (popupwindow.isShowing()) {
					popupwindow.dismiss();
				} else {
					popupwindow.showAsDropDown(v);
				}
			} else {
				initmPopupWindowView(v);
				popupwindow.showAsDropDown(v);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 数据加载
	 * 
	 * @param search
	 */
	private void downLoadData(String search) {
		if(getActivity()==null){
			return;
		}
		// Both a cached usersId and the company-user flag are required; otherwise the user gets a
		// login prompt and no request is sent.
		if (CacheHelper.getAlias(context, "usersId") == null) {
			AbToastUtil.showToast(context, "请先登录");
			return;
		} else {
			if (!MyApplication.isCompanyUser) {
				AbToastUtil.showToast(context, "请先登录");
				return;
			}
		}
		//加载弹框
		mDialog.show();
		// 信息集合
		RequestParams params = new RequestParams();
		// 请求的用户ID
		params.addBodyParameter("usersId",CacheHelper.getAlias(context, "usersId"));
		// 请求页数
		params.addBodyParameter("pageNo", String.valueOf(pageNo));
		if(search!=null){
			params.addBodyParameter("search", search);
		}
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/recruit/listMyRefused.action",
				params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Undoes the increment from pull-up; for example, a failed page 3 leaves
						// pageNo at 2, while page 1 is never lowered.
						if (pageNo > 1) {
							pageNo--;
						}
						if(getActivity()==null){
							return;
						}
						mDialog.dismiss();
						MyUtlis.isWhatError(context);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if(getActivity()==null){
							return;
						}
						if(responseInfo.result==null){
							mDialog.dismiss();
							return;
						}
						mBeans = new Gson().fromJson(responseInfo.result,
								CorporateBlackBean.class);
						if (mBeans != null) {
							try {
								// A page-1 result replaces what is shown, which covers pull-down
								// refresh, a new filter and the first load.
								if (pageNo == 1) {
									mDatas.clear();
								}
								if (mBeans.getData().size() == 0) {

									AbToastUtil.showToast(context,
											context.getResources().getString(R.string.no_data));
								}
								mDatas.addAll(mBeans.getData());
								AbLogUtil.i("oye", mDatas.size()+"--"+responseInfo.result);
								//筛选条件集合
								mList.addAll(mBeans.getCondition());
								mAdapter.notifyDataSetChanged();
								adapter.notifyDataSetChanged();
								mDialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
								mDialog.dismiss();
							}
						} else {
							mDialog.dismiss();
						}
					}
				});
	}

}
