/*
 * Lists the current user's friends page by page from a POST request, with pull-down reloading page
 * 1 and pull-up fetching the next page. The shared pageNo decides whether a successful response
 * replaces the list (page 1) or appends to it. The adapter renders mDatas directly. Tapping a row
 * opens a chat screen with that friend's details.
 */
package com.dallatia.company.activity.mycenter;

import ab.util.AbDialogUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.activity.homepage.ChatOnline_Activity;
import com.dallatia.company.adapter.findjob.MyFriendAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.mycenter.MyFriendBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;
import com.dallatia.company.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 成功分享-好友列表
 */
@ContentView(R.layout.activity_mycenter_mywallet)
public class MyCenterFriendActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.title_action_bar)
	private TextView mTvTitle;

	@ViewInject(R.id.back_action_bar)
	private LinearLayout back_action_bar;
	/**
	 * Loading dialog shown before the first request and dismissed by either callback when it is
	 * still showing.
	 */
	private CustomProgressDialog mDialog;
	@ViewInject(R.id.pull_view)
	private PullToRefreshView mPullToRefreshView;

	@ViewInject(R.id.my_center_wallet_lv)
	private ListView mLv;
	private MyFriendBean mBean;
	/**
	 * The same list instance is handed to the adapter, so it is changed in place and followed by
	 * notifyDataSetChanged.
	 */
	private List<MyFriendBean.MyFriendsListBean> mDatas;

	private MyFriendAdapter mAdapter;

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
		mDialog = AbDialogUtil.showLoadingDialog(this);
		mTvTitle.setText("成功分享-好友列表");
		mDatas = new ArrayList<MyFriendBean.MyFriendsListBean>();
		mAdapter = new MyFriendAdapter(this, mDatas, R.layout.item_mycenter_my_friend);
		mLv.setAdapter(mAdapter);
		mDialog.show();
		downLoadData();

		bindListeners();
	}

	private void bindListeners() {
		mLv.setOnItemClickListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Resetting to 1 makes the next successful response clear the list before
						// adding rows.
						pageNo = 1;
						downLoadData();
						// Called right after the request is sent, so the header closes without
						// waiting for the response.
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
						// Incremented before the request, so the response is appended rather than
						// replacing the list.
						pageNo++;
						downLoadData();
						mPullToRefreshView.onFooterRefreshComplete();
					}
				}, 1000);
			}
		});
		mPullToRefreshView.setFooter(true);
	}

	private int pageNo = 1;

	private void downLoadData() {

		RequestParams params = new RequestParams();
		// User id comes from the cached "usersId" alias; pageNo is sent as text.
		params.addBodyParameter("usersId", CacheHelper.getAlias(this, "usersId"));
		params.addBodyParameter("pageNo", pageNo + "");
		// usersId 当前用户ID pageNo 页数
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/gold/myFriendsList.action", params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (MyCenterFriendActivity.this == null) {
							return;
						}
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
						MyUtlis.isWhatError(MyCenterFriendActivity.this);

					}

					@Override
					public void onSuccess(ResponseInfo<String> s) {
						if (MyCenterFriendActivity.this == null) {
							return;
						}
						if (s.result == null) {
							return;
						}
						mBean = new Gson().fromJson(s.result, MyFriendBean.class);
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
						if (mBean != null) {
							// Only code "4000" changes the list; any other code leaves it as it
							// was.
							if (mBean.getCode().equals("4000")) {

								if (pageNo == 1) {
									mDatas.clear();
								}
								// A page with no rows appends nothing, so the list keeps its
								// earlier pages.
								if (mBean.getMyFriendsList().size() > 0) {
									mDatas.addAll(mBean.getMyFriendsList());
								}
								mAdapter.notifyDataSetChanged();
							}
						}
					}
				});

	}

	@OnClick({ R.id.back_action_bar })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			finish();
			break;
		}
	}

	/**
	 * 咨询详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes mDatas, which matches the adapter's rows; the chat screen gets the name
		// plus the "hxname" and "hxpwd" values.
		Intent intent2 = new Intent(this, ChatOnline_Activity.class);
		intent2.putExtra("name", mDatas.get(position).getUsersName());
		intent2.putExtra("hxname", mDatas.get(position).getHxName());
		intent2.putExtra("hxpwd", mDatas.get(position).getHxPwd());
		startActivity(intent2);
	}

}
