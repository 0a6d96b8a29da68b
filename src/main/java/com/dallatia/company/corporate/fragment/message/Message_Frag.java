package com.dallatia.company.corporate.fragment.message;

import ab.util.AbIntentUtil;
import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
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
import com.dallatia.company.activity.login.Login_Activity;
import com.dallatia.company.activity.message.ChatListActivity;
import com.dallatia.company.adapter.findjob.MessageAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.message.MyMessageBean;
import com.dallatia.company.corporate.activity.Corporate_MainActivity;
import com.dallatia.company.corporate.activity.homepage.JobWanted_Act;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PullToRefreshView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class Message_Frag extends BaseFragment implements AdapterView.OnItemClickListener {
	@ViewInject(R.id.tv)
	private TextView tv;
	private View mHeadView;
	@ViewInject(R.id.lv_message)
	private ListView listview;
	@ViewInject(R.id.pull_to_refresh)
	private PullToRefreshView mPullToRefreshView;
	private List<MyMessageBean.DataBean> mDatas;
	private MessageAdapter mAdapter;
	@ViewInject(R.id.unread_msg_number)
	private TextView unread_msg_number;
	private MyMessageBean bean;
	private int pageNo = 1;
	@ViewInject(R.id.getmoney_item)
	private LinearLayout getmoney_item;
	@ViewInject(R.id.qianghongbao)
	private ImageView qianghongbao;

	@Override
	protected View initView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.fragment_messages, null);
		setContentShown(true);
		ViewUtils.inject(this, v);
		EventBus.getDefault().register(this);

		mHeadView = inflater.inflate(R.layout.headview_chat, null);
		ViewUtils.inject(this, mHeadView);
		TextView tv = (TextView) mHeadView.findViewById(R.id.tv);
		tv.setText("个人私信");

		return v;
	}

	@Override
	protected void initData() {
		setTitleBarAttributes("消息中心", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		mDatas = new ArrayList<MyMessageBean.DataBean>();
		mAdapter = new MessageAdapter(context, mDatas, R.layout.fragment_message_item_status);
		listview.addHeaderView(mHeadView);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(this);
		bindListeners();
		if (CacheHelper.getAlias(context, "usersId") != null && !CacheHelper.getBoolean(context, "isCompanyUser")) {
			refushUnreadNum();
		}
		downLoadData();

	}

	/**
	 * Desc: 监听
	 */
	private void bindListeners() {
		mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				view.postDelayed(new Runnable() {

					@Override
					public void run() {
						pageNo = 1;
						refushLoadData();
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
						pageNo++;
						refushLoadData();
						mPullToRefreshView.onFooterRefreshComplete();
					}
				}, 1000);
			}
		});
		mPullToRefreshView.setFooter(true);
	}

	@OnClick({ R.id.layout, R.id.getmoney_item })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout:
			if (CacheHelper.getAlias(context, "usersId") == null) {
				Intent intent = new Intent(getActivity(), Login_Activity.class);
				intent.putExtra("title", "企业登陆");
				intent.putExtra("temp", 7);
				startActivity(intent);
				return;
			} else if (!CacheHelper.getBoolean(context, "isCompanyUser")) {
				Intent intent = new Intent(getActivity(), Login_Activity.class);
				intent.putExtra("title", "企业登陆");
				intent.putExtra("temp", 7);
				startActivity(intent);
				return;
			} else {
				AbIntentUtil.startA(getActivity(), ChatListActivity.class);
			}
			break;
		}
	}

	/**
	 * Desc: 加载消息数据
	 */
	public void downLoadData() {
		if (CacheHelper.getAlias(context, "usersId") != null && MyApplication.isCompanyUser) {
			RequestParams params = new RequestParams();
			mDialog.show();
			params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
			AbLogUtil.i("oye", CacheHelper.getAlias(context, "usersId"));
			params.addBodyParameter("pageNo", String.valueOf(pageNo));

			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
					"http://203.0.113.74/front/message/listMessage.action", params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String arg1) {
							if (getActivity() != null) {
								mDialog.dismiss();
								MyUtlis.isWhatError(context);
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> paramResponseInfo) {
							if (getActivity() != null && paramResponseInfo.result != null) {
								mDialog.dismiss();
								try {
									bean = new Gson().fromJson(paramResponseInfo.result, MyMessageBean.class);
									if (bean == null) {
										return;
									}

									if (bean.getCode().equals("4000")) {// 请求成功

										if (pageNo == 1) {
											mDatas.clear();
										}
										if (bean.getData().size() == 0) {
											AbToastUtil.showToast(context,
													context.getResources().getString(R.string.no_data));
										}
										mDatas.addAll(bean.getData());
										mAdapter.notifyDataSetChanged();
									}
								} catch (Exception e) {
								}
							}
						}
					});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyMessageBean.DataBean databean = mDatas.get(position - 1);
		if (databean.getPageType().equals("ResumePage")) {

			Intent intent = new Intent(context, JobWanted_Act.class);
			intent.putExtra("id", databean.getGid());
			intent.putExtra("index", 1);
			intent.putExtra("processId", databean.getProcessId());
			intent.putStringArrayListExtra("list", (ArrayList<String>) databean.getTags());
			context.startActivity(intent);
		}
		databean.setStatus(1);
		mAdapter.notifyDataSetChanged();
		chageStaus(databean.getId(), position - 1);

	}

	public void onResume() {
		super.onResume();
		refushUnreadNum();
	}

	/**
	 * show unread message
	 */
	private void refushUnreadNum() {
		int count = EMChatManager.getInstance().getUnreadMsgsCount();
		unread_msg_number.setText(count + "");
		if (count == 0) {
			unread_msg_number.setVisibility(View.INVISIBLE);
			((Corporate_MainActivity) getActivity()).getUnread_messages_corporate().setVisibility(View.INVISIBLE);
		} else {
			unread_msg_number.setVisibility(View.VISIBLE);
			((Corporate_MainActivity) getActivity()).getUnread_messages_corporate().setVisibility(View.VISIBLE);
		}
	}

	public void onEventMainThread(String event) {
		if (event != null && event.equals("number")) {
			refushUnreadNum();
		}
		if (event.equals("true")) {
			pageNo = 1;
			downLoadData();
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void refushLoadData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
		params.addBodyParameter("pageNo", String.valueOf(pageNo));
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.74/front/message/listMessage.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String arg1) {
						if (getActivity() != null) {
							MyUtlis.isWhatError(context);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> paramResponseInfo) {
						if (getActivity() != null && paramResponseInfo.result != null) {
							bean = new Gson().fromJson(paramResponseInfo.result, MyMessageBean.class);
							try {
								if (bean != null && bean.getCode().equals("4000")) {// 请求成功
									if (pageNo == 1) {
										mDatas.clear();
									}
									if (bean.getData().size() == 0) {
										AbToastUtil.showToast(context,
												context.getResources().getString(R.string.no_data));
									}
									mDatas.addAll(bean.getData());
									mAdapter.notifyDataSetChanged();
								} else {
									AbToastUtil.showToast(context, context.getResources().getString(R.string.all_load));
								}
							} catch (Exception e) {
							}
						}

					}
				});

	}

	public void chageStaus(String id, final int num) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("messageId", id);
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.74/front/message/readMessage.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String arg1) {
						if (getActivity() != null) {
							MyUtlis.isWhatError(context);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> paramResponseInfo) {

					}
				});
	}
}
