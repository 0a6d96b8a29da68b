/*
 * Shows the chat conversation list. initData logs into the chat server with the cached user's id
 * as both name and password, schedules a contact sync after 3 s, and subscribes to message events.
 * Login results come back through handler: success builds the list in setUpView, failure shows a
 * refresh dialog. refresh rebuilds conversationList from every non-empty conversation, newest
 * first. It runs on resume, when the fragment is shown, on a "com.home.msg" broadcast and on chat
 * events. The contact sync collects conversation user names and passes them to handler as what 4.
 * loadUsers then fetches their profiles and saves each one through EaseDao.
 */
package com.dallatia.company.fragment.message;

import ab.util.AbDialogUtil;
import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseUserUtils;
import com.easemob.easeui.widget.EaseConversationList;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallatia.company.R;
import com.dallatia.company.activity.homepage.ChatOnline_Activity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findjob.EaseDao;
import com.dallatia.company.bean.findjob.MyEaseUser;
import com.dallatia.company.bean.regist.HxBean;
import com.dallatia.company.bean.regist.LoginBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.widget.PullToRefreshView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

/**
 * 聊天界面 消息Fragment
 *
 */
public class ChatListFragment extends BaseFragment implements EMEventListener {

	@ViewInject(R.id.back_action_bar)
	private LinearLayout back_action_bar;
	@ViewInject(R.id.title_action_bar)
	private TextView title_action_bar;
	@ViewInject(R.id.pull_to_refresh)
	private PullToRefreshView mPullToRefreshView;
	
	/**
	 * 登陆聊天服务器成功
	 */
	protected static final int LOGIN_SUCCESS = Integer.MAX_VALUE - 1;
	/**
	 * 登陆聊天服务器失败
	 */
	protected static final int LOGIN_FAIL = Integer.MAX_VALUE - 2;
	@ViewInject(R.id.list)
	protected EaseConversationList conversationListView;
	/**
	 * A single list is handed to conversationListView.init; refresh refills it in place and then
	 * calls conversationListView.refresh.
	 */
	protected List<EMConversation> conversationList = new ArrayList<EMConversation>();
	
	/**
	 * Mirrors onHiddenChanged, and gates the refresh in onResume and onEvent.
	 */
	protected boolean hidden;
	/**
	 * Set by connectionListener on the conflict error codes and saved by onSaveInstanceState.
	 * While true, showing the fragment does not refresh the list.
	 */
	protected boolean isConflict;
	public MybroadCaseReceiver receiver;
	private LoginBean mUser;

	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.frag_personal_msg_layout, null);
		ViewUtils.inject(this, view);
		setContentShown(true);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {

		} 
	}

	@Override
	protected void initData() {
		mDialog.show();
		title_action_bar.setText("会话列表");
		back_action_bar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
		// The cached user is kept in a field because onResume logs in again with the same id.
		mUser = CacheHelper.getUserDao(context);
		//登陆聊天服务器
		EmLogin(mUser.id + "", mUser.id + "");
		//同步用户的联系人
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				getContactFromNet(context);
			}
		}, 3000);
		
		EaseUI.getInstance().pushActivity(getActivity());
        // Subscribes to new, offline, delivery-ack and read-ack events, all routed to onEvent. The
        // subscription is removed in onDestroy.
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage, 
                        EMNotifierEvent.Event.EventOfflineMessage, EMNotifierEvent.Event.EventDeliveryAck, EMNotifierEvent.Event.EventReadAck });
	}

	
	/**
	 * 登陆聊天服务器
	 * @param userName
	 * @param password
	 */
	private void EmLogin(String userName, String password) {
		EMChatManager.getInstance().login(userName, password, new EMCallBack() {// 回调

					@Override
					public void onSuccess() {
						// Success is posted only while attached. Errors are posted regardless, and
						// handleMessage drops them if the activity is gone.
						if (getActivity() != null) {
							handler.sendEmptyMessage(LOGIN_SUCCESS);
							Log.d("main", "登陆聊天服务器成功！");
						}
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, final String message) {

						handler.sendEmptyMessage(LOGIN_FAIL);
						Log.d("main", "登陆聊天服务器失败！");
					}
				});

	}

	/**
	 * 初始化聊天列表
	 */
	protected void setUpView() {
		// Clearing before addAll stops repeated logins from duplicating entries.
		conversationList.clear();
		conversationList.addAll(loadConversationList());
		conversationListView.init(conversationList);
		
		// Always passes the conversation's user name as "hxname". "name" is added only when a
		// local profile with a non-empty nickname exists.
		conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				EMConversation conversation = conversationListView.getItem(arg2);
				if (conversation != null) {
					Intent intent = new Intent(context, ChatOnline_Activity.class);
					String username = conversation.getUserName();
					EaseUser userInfo = EaseUserUtils.getUserInfo(username);
					AbLogUtil.i("oye", "userInfo--name"+(userInfo != null ? userInfo.getNick() : null));
					if(userInfo != null && !TextUtils.isEmpty(userInfo.getNick())){
						intent.putExtra("name", userInfo.getNick());
						AbLogUtil.i("oye", userInfo.getNick());
					}
					
					intent.putExtra("hxname", conversation.getUserName());
					startActivity(intent);
				}
			}
		});
		
		// Removes any earlier registration of this same listener before adding it, since setUpView
		// runs after every successful login.
		EMChatManager.getInstance().removeConnectionListener(connectionListener);
		EMChatManager.getInstance().addConnectionListener(connectionListener);
		mDialog.dismiss();
		mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// Pulling down does not reload data; it only ends the header animation after 1000
				// ms. The footer listener below does the same.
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
		//隐藏上拉加载更多文字
		mPullToRefreshView.setFooter(true);
	}

	/**
	 * 连接到服务器
	 */
	protected void onConnectionConnected() {
	}

	/**
	 * 连接断开
	 */
	protected void onConnectionDisconnected() {
	}

	public EMConnectionListener connectionListener = new EMConnectionListener() {
		@Override
		public void onDisconnected(int error) {
			// -1023 / -1014: 账号冲突类错误码
			if (error == -1023 || error == -1014) {
				isConflict = true;
			} else {
				// Any other code goes to handler as 0, which calls onConnectionDisconnected;
				// onConnected sends 1 in the same way.
				handler.sendEmptyMessage(0);
			}
		}

		@Override
		public void onConnected() {
			handler.sendEmptyMessage(1);
		}
	};

	/**
	 * Runs on the looper of the thread that created it. The chat SDK callbacks and the sync thread
	 * post here, so list and dialog work happens on that thread.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			FragmentActivity activity = getActivity();
			try {
				// Messages that arrive after the fragment is detached are ignored.
				if(null == activity){
					return;
				}
				switch (msg.what) {
					case 0:
						onConnectionDisconnected();
						break;
					case 1:
						onConnectionConnected();
						break;
					case 4:
						// Set by getContactFromNet: the user names of the current conversations.
						String[] userNames = (String[]) msg.obj;
						loadUsers(userNames);
						break;
					case LOGIN_SUCCESS:
						try {
							setUpView();
						}catch (Exception e){
							e.printStackTrace();
							mDialog.dismiss();
						}
						break;

					case LOGIN_FAIL:
						mDialog.dismiss();
						setContentShown(true);
						AbDialogUtil.showRefreshDialog(context, 0, getResources().getString(R.string.about));
						break;

					default:
						break;
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * 加载自己所有的账号
	 * @param userNames 账号
	 */
	protected void loadUsers(String[] userNames) {
		// Joins the names with commas, for example {"a","b","c"} becomes "a,b,c"; an empty array
		// gives "".
		StringBuilder builder =new StringBuilder();
		
		for (int i = 0; i < userNames.length; i++) {
			builder.append(userNames[i]);
			if (i != userNames.length-1) {
				builder.append(",");
			}
		}
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("ids", builder.toString());
		AbLogUtil.i("oye", builder.toString());
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/user/getHxUsersInfo.action",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						if (getActivity() != null) {
							AbLogUtil.i("oye", info.result);
							HxBean mHxBean = new Gson().fromJson(info.result, HxBean.class);
							// Only a reply whose code is "4000" is stored; any other reply, and
							// any failure, is ignored.
							if (mHxBean.getCode().equals("4000")) {
								List<HxBean.HxNameBean> mHxNameBeans = mHxBean.getData();
								for (HxBean.HxNameBean mHxNameBean : mHxNameBeans) {
									MyEaseUser mMyEaseUser = new MyEaseUser();
									mMyEaseUser.setHeadPhoto(mHxNameBean.getHeadPhoto());
									mMyEaseUser.setNickName(mHxNameBean.getUsersName());
									// The server id becomes the local user name, the key stored
									// through EaseDao.
									mMyEaseUser.setUserName(mHxNameBean.getId());
									
									//放入数据库中
									EaseDao.getInstance(context).saveUser(mMyEaseUser);
								}
							}
						}
					}

				});
	}

	public void refresh() {
		conversationList.clear();
		conversationList.addAll(loadConversationList());
		conversationListView.refresh();
	}
	
	/**
	   * 获取会话列表
	   */
	  protected List<EMConversation> loadConversationList(){
	      // 获取所有会话
	      Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
	      // 过滤掉messages size为0的conversation
			List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
	      // Hashtable methods lock on the table itself, so holding that lock keeps other updates
	      // out while its values are iterated.
	      synchronized (conversations) {
	      	for (EMConversation conversation : conversations.values()) {
	      		// Conversations with no messages are left out of the list.
	      		if (conversation.getAllMessages().size() != 0) {
	      			// Pairs each conversation with its last message time, which is the sort key.
	      			sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
	      		}
	      	}
	      }
	  	// If sorting throws, the list keeps the table's iteration order.
	  	try {
	  		sortConversationByLastChatTime(sortList);
	  	} catch (Exception e) {
	  		e.printStackTrace();
	  	}
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		// An empty list still returns normally; the user only sees a "no data" toast.
		if(list != null && list.size() ==0 ){
			AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
		}
	      return list;
	  	
	  }
	  
	  /**
	   * 根据最后一条消息的时间排序
	   * 
	   */
	  private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
	  	Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
	  		@Override
	  		public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {
	  		
	  			// Sorts in descending order: with times 100 and 200, con1=100 and con2=200 return
	  			// 1, so 200 comes first and the newest chat is on top.
	  			if (con1.first.equals(con2.first)) {
	  				return 0;
	  			} else if (con2.first > con1.first) {
	  				return 1;
	  			} else {
	  				return -1;
	  			}
	  		}

	  	});
	  }

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		// Showing the fragment refreshes it unless an account conflict was recorded.
		if (!hidden && !isConflict) {
			refresh();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Logs in again on every resume. A success leads to setUpView, which rebuilds the list and
		// listeners.
		EmLogin(mUser.id + "", mUser.id + "");
		if (!hidden) {
			refresh();
		}
		
		// A new receiver is registered on each resume and unregistered in onPause. Nulling it
		// there prevents a second unregister.
		receiver = new MybroadCaseReceiver();
		IntentFilter intentFilter = new IntentFilter("com.home.msg");
		// The high priority only affects the order of ordered broadcasts on "com.home.msg".
		intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		getActivity().registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public void onDestroy() {
		EMChatManager.getInstance().unregisterEventListener(this);
		EMChatManager.getInstance().removeConnectionListener(connectionListener);
		super.onDestroy();
	}

	public class MybroadCaseReceiver extends BroadcastReceiver {

		private MybroadCaseReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			
			 if( conversationList != null) { 
				 //刷新一下
				 refresh();
			  }
		}
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only a true value is written; onActivityCreated reads the key with false as its default.
		if (isConflict) {
			outState.putBoolean("isConflict", true);
		}
	}

	/**
	 * 同步网络账号到本地数据库
	 * @param context
	 */
	public void getContactFromNet(final Context context) {

		// Reads the cached user again instead of using the field; with no cached user no sync
		// starts.
		final LoginBean mUser = CacheHelper.getUserDao(context);
		Log.e("Ease", "获取联系人.....");
		if (mUser != null) {
			Log.e("Ease", "获取联系人....." + mUser.userName);
			// Builds the conversation list off the main thread, then hands the names to handler as
			// what 4 so loadUsers runs on handler's thread.
			new Thread() {
				public void run() {
					try {
						Log.e("Ease", "获取联系人列表.....");
						List<EMConversation> mEMConversations = loadConversationList();
						// With no conversations, no message is sent and no server request is made.
						if (mEMConversations != null && mEMConversations.size() > 0) {
							String[] userNames = new String[mEMConversations.size()];
							for (int idx = 0; idx < mEMConversations.size(); idx++) {
								userNames[idx] = mEMConversations.get(idx).getUserName();
							}
							Message msg = Message.obtain();
							msg.obj = userNames;
							msg.what = 4;
							handler.sendMessage(msg);
							Log.e("Ease", "发送请求联系人列表.....");
							
						}
						Log.e("Ease", "获取联系人列表空.....");
					} catch (Exception e) {
						Log.e("Ease", "请求联系人列表异常.....");
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		// Refreshes only while visible, then posts the string "number" on the default EventBus for
		// any subscriber to String events.
		if(!hidden){
			refresh();
			EventBus.getDefault().post("number");
		}
	}
}
