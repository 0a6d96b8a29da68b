/*
 * Shows a pull-to-refresh list of the company's positions, fetched page by page from the
 * positionList endpoint. downLoadData starts a fresh load at page 1, optionally filtered by a
 * position type that it remembers. Pull-down resets pageNo and pull-up advances it, and both then
 * call loadingAgain with the remembered type. Both request paths capture the page they asked for,
 * clear mPositionList when that page is 1, append the returned items, and notify the shared
 * adapter.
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

/**
 * 资源经理下的总部发布和分部发布-点击总部下各个职位信息入口
 */
public class WholePosition_Frag extends BaseFragment {

	private PullToRefreshView mPullToRefreshView = null;
	private ListView mListView = null;
	private CorporatePositionBean mBeans;
	/**
	 * Backing list shared with mPositionAdapter; responses change it in place and then notify the
	 * adapter.
	 */
	private ArrayList<CorporatePositionBean.ListBean> mPositionList;
	private PositionAdapter mPositionAdapter;
	/**
	 * Next page to request. It starts at 1, is reset to 1 by downLoadData and pull-down, is
	 * incremented by pull-up, and is stepped back by a failed loadingAgain.
	 */
	private int pageNo=1;// 页数
	/**
	 * Holds the last non-null type passed to downLoadData, which loadingAgain reuses so paging
	 * stays in the same filter. A null argument leaves the previous type in place.
	 */
	private String type;
	public PositionAdapter getmPositionAdapter() {
		return mPositionAdapter;
	}
	
	public WholePosition_Frag() {
		mPositionList = new ArrayList<CorporatePositionBean.ListBean>();

	}
	
	@Override
	protected View initView(LayoutInflater inflater) {
		View view=inflater.inflate(R.layout.frag_public_layout, null);
		ViewUtils.inject(this,view);
		binViews(view);
		setContentShown(true);
		return view;
	}

	@Override
	protected void initData() {
		downLoadData(null);
	}

	// 绑定控件
	private void binViews(View view) {
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.mPullRefreshView);
		mListView = (ListView) view.findViewById(R.id.mListView);
		setAdapter();

	}

	// 列表数据适配
	private void setAdapter() {
		// Keeps one adapter across calls; the else branch rebinds it to the list view and
		// refreshes it.
		if (mPositionAdapter == null) {
			mPositionAdapter = new PositionAdapter(getActivity(),
					mPositionList, R.layout.position_item);
			mListView.setAdapter(mPositionAdapter);
		} else {
			mListView.setAdapter(mPositionAdapter);
			mPositionAdapter.notifyDataSetChanged();
		}
		mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// The reload starts after a one-second delay. The header is marked complete as
				// soon as the request is sent, not when its response arrives.
				view.postDelayed(new Runnable() {

					@Override
					public void run() {
						pageNo = 1;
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
								// Advances pageNo before sending. For example, from page 2 a
								// pull-up requests page 3, and if that request fails the failure
								// handler moves pageNo back to 2.
								pageNo++;
								loadingAgain();
								mPullToRefreshView.onFooterRefreshComplete();
							}
						}, 1000);
					}
				});
		mPullToRefreshView.setFooter(true);
	}
	/**-------------------------------涉及到网络交互-----------------------------------**/
	/**
	 * 下载数据
	 * @param positionType 类型
	 */
	public void downLoadData(String positionType) {
		// Returns without sending a request when no usersId is cached or the user is not a company
		// user, so the list stays as it was.
		if (CacheHelper.getAlias(context, "usersId") == null) {
			return;
		}
		if (!MyApplication.isCompanyUser) {
			return;
		}
		pageNo = 1;
		// The page is captured in a final local so the callback decides whether to clear by the
		// page this request asked for. pageNo may have changed by response time because of a later
		// gesture.
		final int requestPage = pageNo;
		mDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", CacheHelper.getAlias(context, "usersId"));
		if (positionType != null) {
			params.addBodyParameter("positionType", positionType);
			type = positionType;
		}
		params.addBodyParameter("pageNo", pageNo + "");
		MyApplication.getHttpUtils().send(
				HttpRequest.HttpMethod.POST,
				"http://203.0.113.1/front/companyCenter/positionList.action",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (getActivity() != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(context);
						}
					}


					@Override
					public void onSuccess(ResponseInfo<String> info) {
						if (getActivity() != null && info.result != null) {
							mDialog.dismiss();
							AbLogUtil.i("oye", info.result);
							mBeans = new Gson().fromJson(info.result,
									CorporatePositionBean.class);
							if (mBeans != null) {
								if (requestPage==1) {
									mPositionList.clear();
								}
								// An empty page shows the no-data toast; since page 1 cleared the
								// list first, an empty first page leaves the list empty.
								if (mBeans.getList().size() == 0) {// 下拉暂无更多数据时
									AbToastUtil.showToast(context,
											context.getResources().getString(R.string.no_data));
								}
								mPositionList.addAll(mBeans.getList());
								mPositionAdapter.notifyDataSetChanged();
							}
						}
	
					}

				});
	}

	/**
	 * 按当前页数和类型重新加载数据
	 */
	private void loadingAgain() {
		final int requestPage = pageNo;
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", CacheHelper.getAlias(context, "usersId"));
		if (type != null) {
			params.addBodyParameter("positionType", type);
		}
		params.addBodyParameter("pageNo", pageNo + "");
		MyApplication.getHttpUtils().send(
				HttpRequest.HttpMethod.POST,
				"http://203.0.113.1/front/companyCenter/positionList.action",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Rolls back the increment only when this request was past page 1 and no
						// other gesture has moved pageNo since. For example, if a page 3 request
						// fails while pageNo is still 3, pageNo becomes 2.
						if (pageNo == requestPage && requestPage > 1) {
							pageNo--;
						}
						if (getActivity() != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(context);
						}
					}


					@Override
					public void onSuccess(ResponseInfo<String> info) {
						if (getActivity() != null && info.result != null) {
							mBeans = new Gson().fromJson(info.result,
									CorporatePositionBean.class);
							if (mBeans != null) {
								// Page 1 (pull-down) replaces the list and later pages (pull-up)
								// append to it. Unlike downLoadData, an empty page here shows no
								// toast.
								if (requestPage==1) {
									mPositionList.clear();
								}
								mPositionList.addAll(mBeans.getList());
								mPositionAdapter.notifyDataSetChanged();
								mDialog.dismiss();
							}
						}
					}

				});

	}
}
