/*
 * Lists interview-management records for the logged-in company user, fetched by POST with usersId,
 * pageNo and an optional searchId and held in mDatas for NoticeManagerAdapter. initData reads
 * searchId from the fragment arguments and calls downLoadData for page 1. Pull-down and pull-up
 * gestures call LoadMoreData after resetting currentPage to 1 or advancing it by one. Tapping a
 * row opens JobWanted_Act with that row's resume snapshot id. A receiver registered for the
 * notice_type broadcast stores the chosen type, clears mNoticeList, calls the list method that
 * matches the type, and then runs setAdapter again.
 */
package com.dallatia.company.corporate.fragment.resumemanager;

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
import com.dallatia.company.adapter.NoticeManagerAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findcorporate.CorporateChanceBean;
import com.dallatia.company.corporate.activity.homepage.JobWanted_Act;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseFragment {

	private ListView mListView = null;
	private int currentPage = 1;
	private NoticeManagerAdapter mNoticeManagerAdapter;
	private CorporateChanceBean mBeans;
	private MyTypeReceiver mMyTypeReceiver;
	/**
	 * It starts at the first literal the receiver tests for and is overwritten by each notice_type
	 * broadcast; only the receiver reads it.
	 */
	private String type = "全部";
	private ArrayList<String> mNoticeList = new ArrayList<String>();
	/**
	 * Created in initData, so setAdapter and both loaders need initData to have run; the click
	 * handler indexes into it by row position.
	 */
	private List<CorporateChanceBean.DataBean> mDatas;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * An optional filter, set from the arguments in initData and by every downLoadData call, and
	 * reused by the pull-to-refresh loaders.
	 */
	private String searchId;

	@Override
	protected View initView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.frag_public_layout, null);
		ViewUtils.inject(this, v);
		binViews(v);
		getALLlistDate();
		setContentShown(true);
		// The receiver is registered at most once per fragment instance, because the null check
		// skips registration when initView runs again; onDestroy unregisters it.
		if (mMyTypeReceiver == null) {
			mMyTypeReceiver = new MyTypeReceiver();
			IntentFilter mIntentFilter = new IntentFilter("notice_type");
			getActivity().registerReceiver(mMyTypeReceiver, mIntentFilter);
		}
		return v;
	}

	@Override
	protected void initData() {
		mDatas = new ArrayList<CorporateChanceBean.DataBean>();
		setAdapter();
		// getArguments must return a bundle here; if the searchId key is missing the filter stays
		// null, and the requests then send no searchId.
		searchId = getArguments().getString("searchId");
		downLoadData(searchId);
	}

	private void getALLlistDate() {

	}

	private void binViews(View view) {
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.mPullRefreshView);
		mListView = (ListView) view.findViewById(R.id.mListView);
	}

	private void setAdapter() {
		if (mNoticeManagerAdapter == null) {
			mNoticeManagerAdapter = new NoticeManagerAdapter(getActivity(), mDatas, R.layout.notice_manage_item);
			mListView.setAdapter(mNoticeManagerAdapter);
		} else {
			mNoticeManagerAdapter.notifyDataSetChanged();
		}

		mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						// A header refresh reloads page 1 with the stored searchId; the indicator
						// closes right after sending, because the request answers later.
						currentPage = 1;
						LoadMoreData(searchId);
						mPullToRefreshView.onHeaderRefreshComplete();
					}
				}, 1000);
			}
		});

		mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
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
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), JobWanted_Act.class);

				// The id of the tapped row is sent to JobWanted_Act under the extra id, together
				// with the int extra index set to 1.
				intent.putExtra("id", mDatas.get(position).getResumeSnapshotId());
				intent.putExtra("index",1);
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

	public void getHanglist() {


	}

	public void getAlreadyList() {


	}

	class MyTypeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A null intent is ignored; a missing type extra gives null, which matches no branch,
			// so only setAdapter runs.
			if (intent == null) return;
			type = intent.getStringExtra("type");
			mNoticeList.clear();
			if ("全部".equals(type)) {
				getALLlistDate();
			} else if ("待通知".equals(type)) {
				getCommittedList();
			} else if ("已通知".equals(type)) {
				getAlreadyList();
			} else if ("超时挂起".equals(type)) {
				getHanglist();
			}

			// On this call setAdapter only notifies the existing adapter, but it also sets the
			// refresh and click listeners again.
			setAdapter();
		}
	}

	public class DeleteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent== null)return;
			// Reads the int extra delete from the extras bundle and shows it in a toast.
			int position= intent.getExtras().getInt("delete");
			AbToastUtil.showToast(context, "position"+position);
		}
	}

	/**
	 * searchId and the page are set before the attachment and login checks, so even a call that is
	 * turned away changes the filter that later refreshes use.
	 */
	public void downLoadData(String searchId) {
		this.searchId = searchId;
		currentPage = 1;
		if (getActivity() == null ){
			return;
		}
		// A missing cached usersId and a non-company user both show the same login toast and send
		// nothing.
		if (CacheHelper.getAlias(context,"usersId")==null){
			AbToastUtil.showToast(context,"请先登录");
			return;
		}
		if (!MyApplication.isCompanyUser){
			AbToastUtil.showToast(context,"请先登录");
			return;
		}
		// The list is emptied before the request is sent, and the success path clears it again for
		// page 1.
		mDatas.clear();
		mDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId", CacheHelper.getAlias(context,"usersId"));
		params.addBodyParameter("pageNo", currentPage + "");
		if (searchId != null) {
			params.addBodyParameter("searchId", searchId);
		}
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/recruit/interviewMgr.action", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
				if (getActivity() != null) {
					mDialog.dismiss();
					MyUtlis.isWhatError(context);

				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (getActivity() == null || responseInfo.result == null) {
					return;
				}
				// The dialog is dismissed before parsing, so it is already closed when malformed
				// JSON makes the method return early.
				mDialog.dismiss();
				// A parse exception is swallowed, and the list keeps its current rows.
				try {
					mBeans = new Gson().fromJson(responseInfo.result, CorporateChanceBean.class);
				} catch (Exception e) {
					return;
				}
				if (mBeans != null) {
					try {
						// A null data array leaves the list untouched; an empty array shows the
						// no-data toast and appends nothing.
						if (mBeans.getData() != null) {
							if (currentPage == 1) {
								mDatas.clear();
							}
							if (mBeans.getData().size() == 0) {
								AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
							}
							mDatas.addAll(mBeans.getData());
							mNoticeManagerAdapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						mDialog.dismiss();
					}
				}
			}

		});
	}

	/**
	 * Unlike downLoadData, this skips the login checks and the dialog, and it sends currentPage as
	 * the gesture handler already set it.
	 */
	public void LoadMoreData(String searchId) {
		if (getActivity() == null){
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId", CacheHelper.getAlias(context,"usersId"));
		params.addBodyParameter("pageNo", currentPage + "");
		if (searchId != null) {
			params.addBodyParameter("searchId", searchId);
		}
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/recruit/interviewMgr.action", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
				if (getActivity() != null) {
					mDialog.dismiss();
					MyUtlis.isWhatError(context);
				}
				// This rolls back the footer's increment, so a failed request for page 3 sets
				// currentPage to 2; page 1 stays at 1.
				if (currentPage > 1) {
					currentPage--;
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (getActivity() == null || responseInfo.result == null) {
					return;
				}
				try {
					mBeans = new Gson().fromJson(responseInfo.result, CorporateChanceBean.class);
				} catch (Exception e) {
					return;
				}
				if (mBeans != null) {
					try {
						if (mBeans.getData() != null) {
							// Only page 1 replaces the list; later pages are appended to it.
							if (currentPage == 1) {
								mDatas.clear();
							}
							mDatas.addAll(mBeans.getData());
							mNoticeManagerAdapter.notifyDataSetChanged();
						}
						mDialog.dismiss();
					} catch (Exception e) {
						mDialog.dismiss();
					}
				}
			}
		});
	}

}
