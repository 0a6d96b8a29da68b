/*
 * Lists the user's complaints one page at a time. downLoadData POSTs usersId and pageNo and parses
 * the reply into MyComplaintsBean. When the code is "4000", it replaces mDatas (page 1) or appends
 * to it, then notifies the adapter that holds the same list. Pulling down resets pageNo to 1 and
 * pulling up increments it, then each requests again. Tapping an item calls back into detailsItem,
 * which opens ComplaintsDetailsActivity with that entry's id.
 */
package com.dallatia.company.activity.mycenter;

import ab.util.AbDialogUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.adapter.findjob.MyComplaintsAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.mycenter.MyComplaintsBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;
import com.dallatia.company.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的举报
 */
@ContentView(R.layout.activity_mycenter_mywallet)
public class MyComplaintsActivity extends BaseActivity implements View.OnClickListener,
		MyComplaintsAdapter.DetailsCallBack {

	@ViewInject(R.id.back_action_bar)
	private LinearLayout back_action_bar;
	@ViewInject(R.id.title_action_bar)
	private TextView title_action_bar;
	// 上拉下拉刷新
	@ViewInject(R.id.pull_view)
	private PullToRefreshView mPullToRefreshView;
	@ViewInject(R.id.my_center_wallet_lv)
	private ListView mLv;

	private MyComplaintsAdapter mAdapter;
	/**
	 * This is the same list instance handed to mAdapter. Adding to it and notifying refreshes the
	 * ListView, and detailsItem can index it with the adapter's position.
	 */
	private List<MyComplaintsBean.ComplaintListBean> mDatas;

	private CustomProgressDialog mDialog;
	/**
	 * Page to request next. A reply for page 1 replaces mDatas; a higher page appends to it.
	 */
	private int pageNo = 1;
	private MyComplaintsBean mBean;

	@Override
	protected void addFragment() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		initData();
	}

	private void initData() {

		title_action_bar.setText("举报管理");
		mDialog = AbDialogUtil.showLoadingDialog(MyComplaintsActivity.this);

		mDatas = new ArrayList<MyComplaintsBean.ComplaintListBean>();
		mAdapter = new MyComplaintsAdapter(MyComplaintsActivity.this, mDatas, R.layout.comliaints_item);
		// Registers this activity so item taps reach detailsItem.
		mAdapter.setDetailsCallBack(this);
		mLv.setAdapter(mAdapter);

		mDialog.show();

		downLoadData();
		bindListeners();
	}

	private void bindListeners() {
		// 下拉刷新上拉加载
		back_action_bar.setOnClickListener(this);

		mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// 下拉刷新
				view.postDelayed(new Runnable() {

					@Override
					public void run() {

						// Runs 1000 ms after the pull. Resetting to page 1 makes the reply clear
						// the old rows. The header indicator is completed as soon as the request
						// is sent, not when the reply returns.
						pageNo = 1;
						downLoadData();
						mPullToRefreshView.onHeaderRefreshComplete();
					}
				}, 1000);
			}
		});

		mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// 上拉加载
				view.postDelayed(new Runnable() {

					@Override
					public void run() {

						// Pull-up asks for the next page, for example 1 becomes 2, and that reply
						// is appended.
						pageNo += 1;
						downLoadData();
						mPullToRefreshView.onFooterRefreshComplete();
					}
				}, 1000);
			}
		});
		mPullToRefreshView.setFooter(true);

	}

	private void downLoadData() {
		RequestParams params = new RequestParams();
		// 传送参数
		params.addBodyParameter("usersId", CacheHelper.getAlias(this, "usersId"));
		params.addBodyParameter("pageNo", pageNo + "");

		// 创建请求工具类
		HttpUtils httpUtils = MyApplication.getHttpUtils();
		String url = "http://203.0.113.10/front/usercenter/listComplaint.action";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				if (MyComplaintsActivity.this != null) {
					mDialog.dismiss();
					MyUtlis.isWhatError(MyComplaintsActivity.this);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				if (MyComplaintsActivity.this != null) {
					if (responseInfo.result != null) {

						mBean = new Gson().fromJson(responseInfo.result, MyComplaintsBean.class);
						mDialog.dismiss();
						if (mBean != null) {

							// Only this code changes the list. Any other code just dismisses the
							// dialog and leaves the rows unchanged.
							if (mBean.getCode().equals("4000")) {

								try {
									// The list is cleared only here, after a reply with this code
									// arrives, so a failed refresh leaves the previous rows
									// showing.
									if (pageNo == 1)
										mDatas.clear();

									if (mBean.getComplaintList().size() > 0)
										mDatas.addAll(mBean.getComplaintList());

									mAdapter.notifyDataSetChanged();

								} catch (Exception e) {

									// If handling the list throws, for example on a null complaint
									// list, the same reply is parsed again as RegistBean and its
									// msg is shown.
									RegistBean bean = new Gson().fromJson(responseInfo.result, RegistBean.class);
									AbToastUtil.showToast(MyComplaintsActivity.this, bean.msg);
								}
							}
						}
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_action_bar:
			finish();
			break;

		}
	}

	@Override
	public void detailsItem(int position) {

		Intent intent = new Intent(this, ComplaintsDetailsActivity.class);
		// position indexes mDatas, which the adapter displays, so it identifies the tapped entry.
		intent.putExtra("complaintId", mDatas.get(position).getId());
		startActivity(intent);
	}

}
