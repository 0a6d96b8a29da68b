/*
 * Lists the user's bound bank cards. On creation it registers with EventBus, binds the views, and
 * starts the first download under a loading dialog. The downloaded list replaces the contents of
 * mDatas, which the adapter shares, so one notifyDataSetChanged redraws the list. The "add" title
 * opens AddBankActivity. A "bankSucess" event posted elsewhere triggers a fresh download, and the
 * registration is removed in onDestroy.
 */
package com.dallatia.company.activity.mycenter.set;

import ab.util.AbDialogUtil;
import ab.util.AbIntentUtil;
import ab.util.AbToastUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.adapter.mycenter.BankAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.mycenter.MyBankBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;
import com.dallatia.company.widget.PullToRefreshView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BankActivity extends BaseActivity implements View.OnClickListener {
	private TextView bank_title_tianjia;
	@ViewInject(R.id.mListView)
	private ListView mLv;
	private BankAdapter mAdapter;
	/**
	 * This same list instance is handed to BankAdapter. It must be cleared and refilled in place
	 * rather than replaced, or the adapter keeps showing the old list.
	 */
	private List<MyBankBean> mDatas;
	/** 顶部的栏 */
	@ViewInject(R.id.back_action_bar)
	private LinearLayout mLayout;
	/** 上下拉刷新控件 */
	@ViewInject(R.id.mPullRefreshView)
	private PullToRefreshView mPullToRefreshView;
	private CustomProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank);
		ViewUtils.inject(this);
		// Registration here is balanced by the unregister call in onDestroy. Without that call,
		// EventBus would keep a reference to a destroyed activity.
		EventBus.getDefault().register(this);

		initView();
		initData();
	}

	private void initData() {
		mDialog = AbDialogUtil.showLoadingDialog(this);
		mDatas = new ArrayList<>();
		mAdapter = new BankAdapter(this, mDatas, R.layout.bank_item);
		mLv.setAdapter(mAdapter);
		mDialog.show();
		downLoad();
	}

	private void initView() {
		// mLayout and mPullToRefreshView come from ViewUtils.inject in onCreate, but
		// bank_title_tianjia has no annotation, so it is looked up by hand before the listeners
		// are bound.
		initViews();
		bindListeners();
	}

	private void initViews() {
		bank_title_tianjia = (TextView) findViewById(R.id.bank_title_tianjia);
	}

	private void bindListeners() {
		bank_title_tianjia.setOnClickListener(this);
		mLayout.setOnClickListener(this);
		/******** 上拉加载更多和下拉刷新 ********/
		mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				view.postDelayed(new Runnable() {
					@Override
					public void run() {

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
						mPullToRefreshView.onFooterRefreshComplete();
					}
				}, 1000);
			}
		});
		mPullToRefreshView.setFooter(true);
	}

	@Override
	protected void addFragment() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			finish();
			break;
		case R.id.bank_title_tianjia:
			AbIntentUtil.startA(this, AddBankActivity.class);
			break;

		default:
			break;
		}
	}

	// 网络请求

	private void downLoad() {

		RequestParams params = new RequestParams();
		// The user id is read from CacheHelper under the "usersId" key. The server's list is
		// scoped to that value.
		params.addBodyParameter("userId", CacheHelper.getAlias(BankActivity.this, "usersId"));
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/usercenter/accountList.action", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (BankActivity.this != null) {
					mDialog.dismiss();
					MyUtlis.isWhatError(BankActivity.this);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				mDialog.dismiss();
				if (BankActivity.this == null || arg0.result == null) {
					return;
				}

				// A TypeToken is needed because the reply is a JSON array. Gson cannot recover
				// List<MyBankBean> from a class literal, since the element type is erased.
				Type listType = new TypeToken<List<MyBankBean>>() {
				}.getType();
				Gson gson = new Gson();
				List<MyBankBean> list = gson.fromJson(arg0.result, listType);
				// A null parse result leaves the current rows untouched. An empty list shows the
				// "no bank" toast and still clears the rows, so zero cards means an empty list on
				// screen.
				if (list != null) {
					if (list.size() == 0) {
						AbToastUtil.showToast(BankActivity.this, getResources().getString(R.string.no_bank));
					}
					mDatas.clear();
					mDatas.addAll(list);
					mAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * EventBus delivers events to a method with this name on the main thread, so downLoad and the
	 * adapter update run on the UI thread. Only the exact string "bankSucess" triggers a reload.
	 */
	public void onEventMainThread(String event) {
		if (event == null) {
			return;
		}
		if (event.equals("bankSucess")) {
			downLoad();
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
