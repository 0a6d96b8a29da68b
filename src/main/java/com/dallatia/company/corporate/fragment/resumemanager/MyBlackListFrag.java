/*
 * Shows the blacklisted resumes returned by the listBlackList endpoint in a paged, pull-to-refresh
 * ListView, with the filter bar of the shared layout hidden. Each download replaces mDatas on page
 * 1 and appends on later pages, and tapping a row opens JobWanted_Act for that resume. clearData
 * sends the process ids of every loaded row to the clearRefuse endpoint in one request and empties
 * the list when the reply code is "4000". The progress dialog is shown in initData and clearData,
 * and the callbacks dismiss it.
 */
package com.dallatia.company.corporate.fragment.resumemanager;

import ab.util.AbToastUtil;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dallatia.company.R;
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
 * 
 * @describe:我的黑名单fragment
 */
public class MyBlackListFrag extends BaseFragment implements View.OnClickListener {
	/**
	 * 自定义变量区域
	 */
	private ListView mListView = null;// 简历展示ListView
	private PullToRefreshView mPullToRefreshView;// 下拉刷新
	private ArrayList<String> mList = new ArrayList<>();
	private PercentRelativeLayout screenRelative;
	/**
	 * Next page to fetch: a header pull resets it to 1, a footer pull increments it, and a failed
	 * download decrements it when above 1.
	 */
	private int pageNo = 1;// 加载更多
	private CorporateBlackBean mBeans;// bean
	/**
	 * Backing list for mAdapter, mutated in place by downloads and emptied by a successful
	 * clearData.
	 */
	private List<CorporateChanceBean.DataBean> mDatas;
	private ResumePublicAdapter mAdapter;
	private PopupWindow popupwindow;// 弹出框
	private View view;
	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.refuse_public_frag, null);
		bindViews(view);
		setContentShown(true); // 设置可以加载数据
		return view;
	}

	@Override
	protected void initData() {
		// mDatas must exist before setAdapter hands it to the adapter.
		mDatas = new ArrayList<CorporateChanceBean.DataBean>();
		setAdapter();
		mDialog.show();
		downLoadData();
	}

	private void bindViews(View view) {
		mListView = (ListView) view.findViewById(R.id.listview);
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pull_to_refresh);
		screenRelative = (PercentRelativeLayout) view.findViewById(R.id.screen);
		// 等于8时完全不显示
		View tempView = view.findViewById(R.id.view);
		// Hides both the filter bar and the R.id.view element of the shared layout; this fragment
		// attaches nothing to them.
		tempView.setVisibility(View.GONE);
		screenRelative.setVisibility(View.GONE);
	}

	private void setAdapter() {

		if (mAdapter == null) {
			mAdapter = new ResumePublicAdapter(getActivity(), mDatas, R.layout.myblack_list_item);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		// Opens JobWanted_Act with the row's resume snapshot id and index 1, the same extras the
		// alternative list sends.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// 进入求职简历投递状态
				Intent intent = new Intent(getActivity(), JobWanted_Act.class);
				intent.putExtra("id", mDatas.get(position).getResumeSnapshotId());// 简历ID
				intent.putExtra("index", 1);
				getActivity().startActivity(intent);
			}
		});
		// After a 1000 ms delay, reloads page 1 without showing the dialog; the header is marked
		// complete right after the request is sent.
		mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// 下拉刷新操作
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						pageNo = 1;
						downLoadData();
						mPullToRefreshView.onHeaderRefreshComplete();
					}
				}, 1000);
			}
		});
		// 设置上拉加载
		mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// A footer pull bumps pageNo before downloading, so the response is appended; a
				// failure lowers it again.
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 上拉操作
						pageNo++;
						downLoadData();
						mPullToRefreshView.onFooterRefreshComplete();
					}
				}, 1000);
			}
		});

		// 设置上后拉加载打开
		mPullToRefreshView.setFooter(true);

	}

	/**
	 * mDatas
	 * 
	 * @describe:清空操作
	 * 
	 */
	public void clearData()

	{
		// With no rows loaded it only shows a toast. Otherwise it joins each loaded row's
		// processId with a trailing comma, so ids 7 and 9 become "7,9,", and only rows already
		// loaded are sent.
		if (mDatas.size() != 0) {
			mDialog.show();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < mDatas.size(); i++) {
				sb.append(mDatas.get(i).getProcessId());
				sb.append(",");
			}
			RequestParams params = new RequestParams();
			params.addBodyParameter("processIds", sb.toString()); // 简历处理ID
			// 发送网络请求
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
					"http://203.0.113.10/front/recruit/clearRefuse.action",
					params, new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							if (getActivity() != null) {
								mDialog.dismiss();
								MyUtlis.isWhatError(context);
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							if (getActivity() != null) {
								if (arg0.result != null) {
									// 解析数据
									RegistBean bean;
									try {
										// A parse failure dismisses the dialog and returns without
										// a toast; a parsed bean shows its msg whatever its code.
										bean = new Gson().fromJson(arg0.result, RegistBean.class);
									} catch (JsonParseException e) {
										mDialog.dismiss();
										return;
									}
									if (bean != null) {
										mDialog.dismiss();
										AbToastUtil.showToast(context, bean.msg);
										// Only the code "4000" empties the local list; any other
										// code leaves the rows as they were.
										if ("4000".equals(bean.code)) {
											mDatas.clear();
											mAdapter.notifyDataSetChanged();
										}
									}

								}
							}

						}
					});
		} else {
			AbToastUtil.showToast(context, "暂无数据");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	/**
	 * @describe:下载数据
	 */

	private void downLoadData() {
		if (getActivity() != null) {
			RequestParams params = new RequestParams();
			params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));// 用户ID
			// Sends only the user id and page, with no filter ids, unlike the alternative list.
			params.addBodyParameter("pageNo", pageNo + "");// 页数
			// 发送网络请求
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
					"http://203.0.113.10/front/recruit/listBlackList.action",
					params, new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							if (pageNo > 1) {
								pageNo--;
							}
							if (getActivity() != null) {
								mDialog.dismiss();
								MyUtlis.isWhatError(context);
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							if (getActivity() != null) {
								if (arg0.result != null) {
									// 解析数据
									try {
										// Parse errors dismiss the dialog and return before mDatas
										// is touched, so the current rows stay.
										mBeans = new Gson().fromJson(arg0.result, CorporateBlackBean.class);
									} catch (JsonParseException e) {
										mDialog.dismiss();
										return;
									}
									if (mBeans != null) {
										// The inner catch covers any exception while reading
										// getData or updating the list, and dismisses the dialog
										// after printing the trace.
										try {
											// 第一页时替换原有数据
											if (pageNo == 1) {
												mDatas.clear();
											}
											// An empty page still shows the no-data toast; on page
											// 1 this leaves the list empty.
											if (mBeans.getData().size() == 0) {
												AbToastUtil.showToast(context,
														context.getResources().getString(R.string.no_data));
											}
											mDatas.addAll(mBeans.getData());
											mAdapter.notifyDataSetChanged();
											mDialog.dismiss();
										} catch (Exception e) {
											e.printStackTrace();
											mDialog.dismiss();
										}

									}
								}
							}

						}
					});
		}
	}
}
