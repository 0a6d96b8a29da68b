/*
 * Shows a paged list of positions requested with status NoPass, fetched by POST from the
 * company-center position list endpoint into mPositionList, which PositionAdapter displays.
 * initData calls downLoadData for the current page with a fixed positionType literal.
 * downLoadDataAngin reloads page 1 for a caller-given type. Pull-down and pull-up gestures call
 * loadingAgain after resetting currentPage to 1 or advancing it by one. All three loaders share
 * currentPage, type and the list, and each one appends the parsed page and notifies the adapter.
 * The type field carries the filter set by the first two loaders into later paging requests.
 */
package com.dallatia.company.corporate.fragment.resumemanager;

import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dallatia.company.R;
import com.dallatia.company.adapter.PositionAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findcorporate.CorporatePositionBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PullToRefreshView;

import java.util.ArrayList;

public class NoDisplay_Frag extends BaseFragment {

	private PullToRefreshView mPullToRefreshView = null;
	private ListView mListView = null;
	/**
	 * One-based page number sent as pageNo; a header refresh resets it to 1, a footer refresh adds
	 * one, and a failed loadingAgain rolls it back but never below 1.
	 */
	private int currentPage = 1;
	private PositionAdapter mPositionAdapter;
	private CorporatePositionBean mBeans;
	/**
	 * Passed to PositionAdapter when the adapter is created; the loaders change this list in place
	 * and then call notifyDataSetChanged instead of handing the adapter a new list.
	 */
	private ArrayList<CorporatePositionBean.ListBean> mPositionList = new ArrayList<CorporatePositionBean.ListBean>();
	/**
	 * Holds the positionType last sent by downLoadData or downLoadDataAngin. While it is null, loadingAgain
	 * sends no positionType at all.
	 */
	private String type;

	@Override
	protected View initView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.frag_public_layout, null);
		ViewUtils.inject(this, v);
		binViews(v);
		setContentShown(true);
		return v;
	}

	private void binViews(View view) {
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.mPullRefreshView);
		mListView = (ListView) view.findViewById(R.id.mListView);
		setAdapter();
	}

	private void setAdapter() {
		// The adapter is created only on the first call; later calls just refresh it, while the
		// two refresh listeners below are set again on every call.
		if (mPositionAdapter == null) {
			mPositionAdapter = new PositionAdapter(getActivity(), mPositionList, R.layout.position_item);
			mListView.setAdapter(mPositionAdapter);
		} else {
			mPositionAdapter.notifyDataSetChanged();
		}
		mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// The reload runs 1000 ms later on the view's handler; onHeaderRefreshComplete
				// runs right after the request is sent, not when it answers, because the HttpUtils
				// send call returns before its callback fires.
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						currentPage = 1;
						loadingAgain();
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
						// The page advances before the request, so from page 2 a pull-up asks for
						// pageNo 3, and if that request fails loadingAgain sets currentPage back
						// to 2.
						currentPage = currentPage + 1;
						loadingAgain();
						mPullToRefreshView.onFooterRefreshComplete();
					}
				}, 1000);
			}
		});
		mPullToRefreshView.setFooter(true);


	}

	@Override
	protected void initData() {
		downLoadData();

	}

	private void downLoadData() {
		// A request is sent only when a user id is cached and MyApplication.isCompanyUser is true;
		// otherwise nothing happens.
		if (CacheHelper.getAlias(context,"usersId")==null){

		}else{
			if (!MyApplication.isCompanyUser){

			}else{
				RequestParams params = new RequestParams();
				params.addBodyParameter("userId", CacheHelper.getAlias(context,"usersId"));
				params.addBodyParameter("status", "NoPass");
				params.addBodyParameter("positionType", "全职");
				// The literal is stored in type so that later pull-to-refresh pages keep the same
				// position-type filter.
				type = "全职";
				params.addBodyParameter("pageNo", currentPage + "");
				MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/companyCenter/positionList.action", params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String s) {
						if (getActivity() != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(context);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The response is dropped once the fragment is no longer attached to an
						// activity.
						if (getActivity() == null || responseInfo.result == null) {
							return;
						}
						mBeans = new Gson().fromJson(responseInfo.result, CorporatePositionBean.class);
						if (mBeans != null) {
							if (mBeans.getList().size() == 0) {
								AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
							}
							// This path appends without clearing the list first, so the rows are
							// added to whatever mPositionList already holds.
							mPositionList.addAll(mBeans.getList());
							mPositionAdapter.notifyDataSetChanged();
							mDialog.dismiss();
						}
					}
				});
			}
		}
	}

	/**
	 * Reloads the first page filtered by the given position type.
	 *
	 * @param positionType
	 */
	public void downLoadDataAngin(String positionType) {
		// The dialog shown here is dismissed in onFailure, or in onSuccess after the attachment
		// check.
		mDialog.show();
		currentPage = 1;
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", CacheHelper.getAlias(context, "usersId"));
		params.addBodyParameter("status", "NoPass");
		params.addBodyParameter("positionType", positionType);
		params.addBodyParameter("pageNo", currentPage + "");
		this.type = positionType;
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/companyCenter/positionList.action", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
				if (getActivity() != null) {
					mDialog.dismiss();
					MyUtlis.isWhatError(context);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				AbLogUtil.i("oye",responseInfo.result);
				if (getActivity() == null || responseInfo.result == null) return;
				mDialog.dismiss();
				mBeans = new Gson().fromJson(responseInfo.result, CorporatePositionBean.class);

				if (mBeans != null) {
					// currentPage is read when the answer arrives, so a header or footer refresh
					// that changed it in the meantime decides whether the list is cleared.
					if (currentPage == 1) {
						mPositionList.clear();
					}
					if (mBeans.getList().size() == 0) {
						AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
					}
					mPositionList.addAll(mBeans.getList());
					mPositionAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void loadingAgain() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", CacheHelper.getAlias(context,"usersId"));
		params.addBodyParameter("status", "NoPass");
		if (this.type != null) {
			params.addBodyParameter("positionType", this.type);
		}
		params.addBodyParameter("pageNo", currentPage + "");
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/companyCenter/positionList.action", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// This undoes the footer's increment, so the next pull-up asks for the same page
				// again; page 1 stays at 1.
				if (currentPage > 1) {
					currentPage = currentPage - 1;
				}
				if (getActivity() != null) {
					MyUtlis.isWhatError(context);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (getActivity() == null || responseInfo.result == null) {
					return;
				}
				mBeans = new Gson().fromJson(responseInfo.result, CorporatePositionBean.class);
				if (mBeans != null) {
					// A header refresh has reset the page to 1, so its result replaces the list,
					// while footer pages are appended to it.
					if (currentPage == 1) {
						mPositionList.clear();
					}
					mPositionList.addAll(mBeans.getList());
					mPositionAdapter.notifyDataSetChanged();

				}

			}
		});
	}


}
