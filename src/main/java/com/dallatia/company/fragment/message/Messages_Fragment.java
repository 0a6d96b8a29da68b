package com.dallatia.company.fragment.message;

import ab.util.AbIntentUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import com.dallatia.company.activity.MainActivity;
import com.dallatia.company.activity.homepage.Recruit_Activity;
import com.dallatia.company.activity.login.Login_Activity;
import com.dallatia.company.activity.message.ChatListActivity;
import com.dallatia.company.adapter.findjob.MessageAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.message.MyMessageBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PullToRefreshView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息 tab of MainActivity: the personal side's counterpart of the company Message_Frag. Its header
 * opens the chat conversations (ChatListActivity) and shows the unread chat count; the list holds
 * the user's notices from message/listMessage.
 */
public class Messages_Fragment extends BaseFragment implements AdapterView.OnItemClickListener {
	@ViewInject(R.id.lv_message)
	private ListView listview;
	@ViewInject(R.id.pull_to_refresh)
	private PullToRefreshView mPullToRefreshView;
	@ViewInject(R.id.unread_msg_number)
	private TextView unread_msg_number;
	private View mHeadView;
	private List<MyMessageBean.DataBean> mDatas = new ArrayList<MyMessageBean.DataBean>();
	private MessageAdapter mAdapter;
	private int pageNo = 1;

	@Override
	protected View initView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.fragment_messages, null);
		setContentShown(true);
		ViewUtils.inject(this, v);
		EventBus.getDefault().register(this);
		mHeadView = inflater.inflate(R.layout.headview_chat, null);
		ViewUtils.inject(this, mHeadView);
		((TextView) mHeadView.findViewById(R.id.tv)).setText("个人私信");
		return v;
	}

	@Override
	protected void initData() {
		setTitleBarAttributes("消息中心", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		mAdapter = new MessageAdapter(context, mDatas, R.layout.fragment_message_item_status);
		listview.addHeaderView(mHeadView);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				pageNo = 1;
				loadData(false);
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		});
		mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				pageNo++;
				loadData(false);
				mPullToRefreshView.onFooterRefreshComplete();
			}
		});
		mPullToRefreshView.setFooter(true);
		downLoadData();
	}

	private boolean isPersonalUser() {
		return CacheHelper.getAlias(context, "usersId") != null && !MyApplication.isCompanyUser;
	}

	@OnClick({ R.id.layout })
	public void onClick(View v) {
		if (isPersonalUser()) {
			AbIntentUtil.startA(getActivity(), ChatListActivity.class);
		} else {
			Intent intent = new Intent(getActivity(), Login_Activity.class);
			intent.putExtra("title", "个人登陆");
			intent.putExtra("temp", 3);
			startActivity(intent);
		}
	}

	/**
	 * Desc: 加载消息数据 (MainActivity calls it after a login from this tab)
	 */
	public void downLoadData() {
		pageNo = 1;
		loadData(true);
		refushUnreadNum();
	}

	private void loadData(final boolean showDialog) {
		if (!isPersonalUser()) {
			return;
		}
		if (showDialog) {
			mDialog.show();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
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
					public void onSuccess(ResponseInfo<String> info) {
						if (getActivity() == null || info.result == null) {
							return;
						}
						mDialog.dismiss();
						try {
							MyMessageBean bean = new Gson().fromJson(info.result, MyMessageBean.class);
							if (bean != null && bean.getCode().equals("4000")) {
								if (pageNo == 1) {
									mDatas.clear();
								}
								if (bean.getData().size() == 0) {
									AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
								}
								mDatas.addAll(bean.getData());
								mAdapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
						}
					}
				});
	}

	/**
	 * A position notice opens the job as a push of the same kind does.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			return;
		}
		MyMessageBean.DataBean databean = mDatas.get(position - 1);
		if ("PositionPage".equals(databean.getPageType())) {
			Intent intent = new Intent(context, Recruit_Activity.class);
			intent.putExtra("id", databean.getProcessId());
			intent.putExtra("processId", databean.getGid());
			intent.putExtra("flag", true);
			intent.putStringArrayListExtra("list", (ArrayList<String>) databean.getTags());
			startActivity(intent);
		}
		databean.setStatus(1);
		mAdapter.notifyDataSetChanged();
		RequestParams params = new RequestParams();
		params.addBodyParameter("messageId", databean.getId());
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
					public void onSuccess(ResponseInfo<String> info) {
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		refushUnreadNum();
	}

	/**
	 * show unread message, on the header and on MainActivity's tab
	 */
	private void refushUnreadNum() {
		int count = isPersonalUser() ? EMChatManager.getInstance().getUnreadMsgsCount() : 0;
		int visibility = count == 0 ? View.INVISIBLE : View.VISIBLE;
		unread_msg_number.setText(count + "");
		unread_msg_number.setVisibility(visibility);
		((MainActivity) getActivity()).getUnread_messages().setVisibility(visibility);
	}

	public void onEventMainThread(String event) {
		if ("number".equals(event)) {
			refushUnreadNum();
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
