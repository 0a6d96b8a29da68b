/*
 * Shows a pull-to-refresh list of entries fetched by POST requests and parsed with Gson into a
 * list shared with the adapter. initView binds the views and registers a receiver for "mount_type"
 * broadcasts, and initData builds the adapter and loads the first page, filtered by an optional
 * searchId argument. Header refresh resets to page one and footer refresh asks for the next page,
 * both through LoadMoreData, which replaces the list on page one and appends later pages. Tapping
 * a row opens JobWanted_Act for that entry, and onDestroy unregisters the receiver.
 */
package com.dallatia.company.corporate.fragment.resumemanager;

import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dallatia.company.R;
import com.dallatia.company.adapter.MountManagerAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findcorporate.CorporateChanceBean;
import com.dallatia.company.corporate.activity.homepage.JobWanted_Act;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 挂起
 */
public class MountFragment extends BaseFragment {

	/**
	 * Found in binViews; setAdapter needs both to be bound before it runs.
	 */
	private PullToRefreshView mPullToRefreshView = null;
	private ListView mListView = null;

	/**
	 * Created in initData and handed to the adapter, so it is cleared and refilled in place for
	 * the adapter to see each change.
	 */
	private List<CorporateChanceBean.DataBean> mDatas;
	private MountManagerAdapter mMountManagerAdapter;
	/**
	 * One-based page number: header refresh resets it, footer refresh increments it, and a failed
	 * later-page request rolls it back.
	 */
	private int currentPage = 1;
	private CorporateChanceBean mBeans;
	private MyTypeReceiver mMyTypeReceiver;
	private ArrayList<String> mNoticeList = new ArrayList<String>();
	/**
	 * Holds the last "type" extra received, which is null if the broadcast carried none.
	 */
	private String type ="全部";
	/**
	 * Taken from the fragment arguments and overwritten by downLoadData; both refresh listeners
	 * resend it.
	 */
	String searchId;

	@Override
	protected View initView(LayoutInflater mInflater) {

		View mView = mInflater.inflate(R.layout.frag_public_layout, null);
		ViewUtils.inject(this, mView);

		binViews(mView);

		getALLlistDate();
		setContentShown(true);

		// The null check keeps the receiver from being registered twice if initView runs again on
		// this instance.
		if (mMyTypeReceiver == null) {
			mMyTypeReceiver = new MyTypeReceiver();
			IntentFilter filter = new IntentFilter(
					"mount_type");
			getActivity().registerReceiver(mMyTypeReceiver, filter);
		}
		return mView;

	}

	@Override
	protected void initData() {
		mDatas = new ArrayList<>();
		setAdapter();
		// Arguments must be set before this runs; a missing "searchId" leaves null, so no search
		// filter is sent.
		searchId =getArguments().getString("searchId");
		if (searchId!=null){
			downLoadData(searchId,false);
		}else {
			downLoadData(null,false);
		}

	}

	private void getALLlistDate() {
	}

	private void binViews(View mView) {
		mPullToRefreshView = (PullToRefreshView) mView.findViewById(R.id.mPullRefreshView);
		mListView = (ListView) mView.findViewById(R.id.mListView);
	}

	/**
	 * 设置Adapter操作
	 */
	private void setAdapter() {
		
		// Only the first call creates the adapter; later calls, such as from the receiver, just
		// refresh the rows and replace the listeners set below.
		if (null == mMountManagerAdapter) {
			mMountManagerAdapter = new MountManagerAdapter(
					getActivity(), mDatas,
					R.layout.mount_manage_item);
			mListView.setAdapter(mMountManagerAdapter);
		} else {
			mMountManagerAdapter.notifyDataSetChanged();
		}

		mPullToRefreshView
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {

						// The 1000 ms delay runs before the request is sent.
						view.postDelayed(new Runnable() {

							@Override
							public void run() {
								// For example, from page 3 this sends pageNo=1, and on success the
								// list is cleared and refilled.
								currentPage = 1;
								LoadMoreData(searchId);
								// The request is asynchronous, so the indicator is cleared before
								// its result arrives.
								mPullToRefreshView.onHeaderRefreshComplete();

							}
						}, 1000);

					}
				});

		mPullToRefreshView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {

						view.postDelayed(new Runnable() {

							@Override
							public void run() {
								// For example, page 1 becomes 2, and if that request fails the
								// page drops back to 1.
								currentPage = currentPage + 1;
								LoadMoreData(searchId);
								mPullToRefreshView.onFooterRefreshComplete();

							}
						}, 1000);

					}
				});

		mPullToRefreshView.setFooter(true);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent(getActivity(), JobWanted_Act.class);
				// The position indexes mDatas directly, and the snapshot id is passed as "id".
				intent.putExtra("id",((CorporateChanceBean.DataBean) mDatas.get(position)).getResumeSnapshotId());
				intent.putExtra("index", 1);
				getActivity().startActivity(intent);


			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mMyTypeReceiver);
	}
	public void getCommittedList() {
		
	}

	public void getOutTimeList() {
		
	}

	public void getHanglist() {
		
	}

	public void getAlreadyList() {
		
	}

	/**
	 * 全部
	 */
	public void downLoadData(final String searachId, boolean isDialog) {
		// Stores the id so later refreshes reuse it, and restarts paging at 1.
		searchId = searachId;
		currentPage = 1;

		// When the fragment is detached nothing is sent.
		if (getActivity() != null){
			// Both checks need a stored usersId and a company user, or the call shows a toast and
			// returns with the list untouched.
			if (CacheHelper.getAlias(context,"usersId") ==null){
				AbToastUtil.showToast(context,"请先登录");
				return;
			}else if (!MyApplication.isCompanyUser){
				AbToastUtil.showToast(context,"请先登录");
				return;
			}else {
				if (isDialog==true){
					mDialog.show();
				}
				// The list is emptied before the request and stays empty until a response arrives;
				// no pageNo is sent here.
				mDatas.clear();
				RequestParams params = new RequestParams();
				params.addBodyParameter("usersId",CacheHelper.getAlias(context,"usersId"));
				AbLogUtil.i("oye",CacheHelper.getAlias(context,"usersId"));
				if (searachId!=null){
					params.addBodyParameter("searchId",searachId);
				}
				MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/recruit/interviewMgr.action",params,
						new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException error,
												   String msg) {
								if (getActivity() == null){
									return;
								}
								mDialog.dismiss();
								MyUtlis.isWhatError(context);
							}
							@Override
							public void onSuccess(ResponseInfo<String> responseinfo) {
								if (getActivity() == null){
									return;
								}
								if (responseinfo.result!=null){
									// If the parsed data is null, the exception is caught, the
									// dialog is dismissed, and the list is left as it is.
									mBeans = new Gson().fromJson(responseinfo.result, CorporateChanceBean.class);
									if (mBeans !=null){
										try {
											if (mBeans.getData().size()==0){
												AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
											}
											mDatas.addAll(mBeans.getData());
										} catch (Exception e) {
											mDialog.dismiss();
										}
										mDialog.dismiss();
										mMountManagerAdapter.notifyDataSetChanged();
									}
								}
							}
						});
			}
		}

	}

	public void LoadMoreData(String searachId) {
		if (getActivity() != null) {
			RequestParams params = new RequestParams();
			params.addBodyParameter("usersId", CacheHelper.getAlias(context,"usersId"));
			if (searachId!=null){
				params.addBodyParameter("searchId",searachId);
			}
			// Captures the page at send time, because currentPage may change before the callback
			// runs.
			final int requestPage = currentPage;
			params.addBodyParameter("pageNo", currentPage+"");
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/recruit/interviewMgr.action",params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error,
											   String msg) {
							// The rollback happens only if no newer refresh changed the page: a
							// failed page 3 goes back to 2, but if a header refresh has meanwhile
							// set 1, it stays 1.
							if (requestPage > 1 && currentPage == requestPage){
								currentPage = requestPage - 1;
							}
							if (getActivity() == null){
								return;
							}
							mDialog.dismiss();
							MyUtlis.isWhatError(context);
						}
						@Override
						public void onSuccess(ResponseInfo<String> responseinfo) {
							if (getActivity() == null){
								return;
							}
							if (responseinfo.result!=null){
								mBeans = new Gson().fromJson(responseinfo.result, CorporateChanceBean.class);
								if (mBeans !=null){
									try {
										// the first page replaces the list, later pages append
										if (requestPage==1){
											mDatas.clear();
										}
										// An empty page shows a toast, yet the list is still
										// updated and redrawn.
										if (mBeans.getData().size()==0){
											AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
										}
										mDatas.addAll(mBeans.getData());
									} catch (Exception e) {
										mDialog.dismiss();
										// Parse and data errors here also show a toast, unlike the
										// matching path in downLoadData.
										AbToastUtil.showToast(context, "系统异常");
									}
									mDialog.dismiss();
									mMountManagerAdapter.notifyDataSetChanged();
								}
							}
						}
					});
		}
	}
	class MyTypeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the type, clears mNoticeList, dispatches on the exact string, then calls
			// setAdapter to redraw the rows and reattach the listeners.
			if (intent != null) {
				type = intent.getStringExtra("type");
				mNoticeList.clear();
				if ("全部".equals(type)) {
					getALLlistDate();
				} else if ("待上岗".equals(type)) {
					getCommittedList();
				} else if ("未到岗".equals(type)) {
					getAlreadyList();
				} else if ("已到岗".equals(type)) {
					getHanglist();
				} else if ("超时挂起".equals(type)) {
					getOutTimeList();
				} 
				setAdapter();
			}
		}
	}
}
