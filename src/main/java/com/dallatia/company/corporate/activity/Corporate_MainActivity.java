package com.dallatia.company.corporate.activity;

import ab.util.AbDialogUtil;
import ab.util.AbIntentUtil;
import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.Entry_Activity;
import com.dallatia.company.activity.login.Login_Activity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.corporate.fragment.homepage.HomePage_Frag;
import com.dallatia.company.corporate.fragment.message.Message_Frag;
import com.dallatia.company.corporate.fragment.resumemanager.MyPublishPost_Fragment;
import com.dallatia.company.corporate.fragment.resumemanager.ResumeManage_Frag;
import com.dallatia.company.util.AppManager;
import com.dallatia.company.util.CacheHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab host of the company side, as MainActivity is of the personal side: home, messages, my
 * positions and the resume manager share R.id.content_main_corporate and are switched by
 * hide/show. It also receives chat SDK events to refresh unread counts.
 */
public class Corporate_MainActivity extends FragmentActivity implements EMEventListener {

	@ViewInject(R.id.tab_homepage_corporate)
	private RelativeLayout tab_homepage;
	@ViewInject(R.id.tab_messages_corporate)
	private RelativeLayout tab_messages;
	@ViewInject(R.id.tab_position_corporate)
	private RelativeLayout tab_position;
	@ViewInject(R.id.tab_manager_corporate)
	private RelativeLayout tab_manager;
	@ViewInject(R.id.text_homepage_corporate)
	private TextView text_homepage;
	@ViewInject(R.id.text_messages_corporate)
	private TextView text_messages;
	@ViewInject(R.id.text_position_corporate)
	private TextView text_position;
	@ViewInject(R.id.text_manager_corporate)
	private TextView text_manager;
	@ViewInject(R.id.unread_messages_corporate)
	private TextView unread_messages_corporate;

	/**
	 * Index into mFragments of the fragment now shown; 0 (home) until a tab is chosen.
	 */
	private int currentTabIndex;
	private String title = "企业登陆";
	private List<Fragment> mFragments;
	private HomePage_Frag fragment_homepage = new HomePage_Frag(); // 首页
	private Message_Frag fragment_messages = new Message_Frag(); // 消息
	private MyPublishPost_Fragment fragment_position = new MyPublishPost_Fragment(); // 职位
	private ResumeManage_Frag fragment_manager = new ResumeManage_Frag(); // 管理
	private AlertDialog loginDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_corporate_main);
		ViewUtils.inject(this);

		AppManager.getAppManager().addActivity(this);
		EventBus.getDefault().register(this);
		mFragments = new ArrayList<>();
		tab_homepage.setSelected(true);
		text_homepage.setSelected(true);
		// List order defines the tab positions: 0 home, 1 messages, 2 positions, 3 manager.
		mFragments.add(fragment_homepage);
		mFragments.add(fragment_messages);
		mFragments.add(fragment_position);
		mFragments.add(fragment_manager);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.content_main_corporate, mFragments.get(currentTabIndex)).commit();
		// Chat login runs only for a cached company user, with the user id as name and password.
		if (CacheHelper.getAlias(this, "usersId") != null && CacheHelper.getBoolean(this, "isCompanyUser")) {
			EmLogin(CacheHelper.getAlias(this, "usersId"), CacheHelper.getAlias(this, "usersId"));
			initEaseUI();
		}
	}

	private void initEaseUI() {
		EaseUI.getInstance().pushActivity(this);
		EMChatManager.getInstance().registerEventListener(
				this,
				new EMNotifierEvent.Event[]{
						EMNotifierEvent.Event.EventNewMessage,
						EMNotifierEvent.Event.EventOfflineMessage,
						EMNotifierEvent.Event.EventConversationListChanged});
		EMChatManager.getInstance().addConnectionListener(connectionListener);
		EMChat.getInstance().setAppInited();
		if (EMChatManager.getInstance().getUnreadMsgsCount() > 0) {
			unread_messages_corporate.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 环信用户登录
	 */
	private void EmLogin(final String userName, String password) {
		EMChatManager.getInstance().login(userName, password, new EMCallBack() {
			@Override
			public void onSuccess() {
				AbLogUtil.i("oye", "环信登录成功" + userName);
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
				AbLogUtil.i("oye", "环信登录失败" + message);
			}
		});
	}

	public TextView getUnread_messages_corporate() {
		return unread_messages_corporate;
	}

	/**
	 * 设置全部的摁钮状态为不被选中
	 */
	private void setSelected() {
		tab_homepage.setSelected(false);
		tab_messages.setSelected(false);
		tab_position.setSelected(false);
		tab_manager.setSelected(false);
		text_homepage.setSelected(false);
		text_messages.setSelected(false);
		text_position.setSelected(false);
		text_manager.setSelected(false);
	}

	@OnClick({R.id.tab_homepage_corporate, R.id.tab_messages_corporate, R.id.tab_position_corporate,
			R.id.tab_manager_corporate})
	public void onClick(View v) {
		setSelected();
		v.setSelected(true);
		switch (v.getId()) {
		case R.id.tab_homepage_corporate:
			text_homepage.setSelected(true);
			showFragmentByPosition(0);
			break;
		case R.id.tab_messages_corporate:
			text_messages.setSelected(true);
			showFragmentByPosition(1);
			loginGate(8);
			break;
		case R.id.tab_position_corporate:
			text_position.setSelected(true);
			showFragmentByPosition(2);
			loginGate(9);
			break;
		case R.id.tab_manager_corporate:
			text_manager.setSelected(true);
			showFragmentByPosition(3);
			loginGate(10);
			break;
		}
	}

	/**
	 * The tab is shown first; without a cached user, or with a personal one, the login screen
	 * opens with the tab's temp, and Login_Fragment posts that tab's event after login.
	 */
	private void loginGate(int temp) {
		if (CacheHelper.getAlias(this, "usersId") == null || !MyApplication.isCompanyUser) {
			Intent intent = new Intent(this, Login_Activity.class);
			intent.putExtra("title", title);
			intent.putExtra("temp", temp);
			startActivity(intent);
		}
	}

	/**
	 * Hides the current fragment and adds the target on its first visit, or shows it afterwards.
	 */
	public void showFragmentByPosition(int targetTabIndex) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment currentFragment = mFragments.get(currentTabIndex);
		Fragment targetFragment = mFragments.get(targetTabIndex);
		if (!targetFragment.isAdded()) {
			transaction.hide(currentFragment).add(R.id.content_main_corporate, targetFragment);
		} else {
			transaction.hide(currentFragment).show(targetFragment);
		}
		transaction.commit();
		currentTabIndex = targetTabIndex;
	}

	// 订阅方法: the events Login_Fragment posts after a login from temps 8, 9 and 10
	public void onEventMainThread(String msg) {
		if (!"cor_message".equals(msg) && !"cor_position".equals(msg) && !"cor_manager".equals(msg)) {
			return;
		}
		if (!CacheHelper.getBoolean(this, "isCompanyUser")) {
			AbToastUtil.showToast(this, "请登录企业账号");
			return;
		}
		if (msg.equals("cor_message")) {
			fragment_messages.downLoadData();
		} else if (msg.equals("cor_position")) {
			fragment_position.downLoadData();
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Closing the main screen restarts Entry_Activity if AppManager no longer tracks one.
		if (!AppManager.getAppManager().isHaveActivity(Entry_Activity.class)) {
			AbIntentUtil.startA(this, Entry_Activity.class);
		}
		EMChatManager.getInstance().removeConnectionListener(connectionListener);
		super.onDestroy();
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		switch (event.getEvent()) {
		case EventNewMessage:
		case EventOfflineMessage:
			EaseUI.getInstance().getNotifier().onNewMsg((EMMessage) event.getData());
			refreshUIWithMessage();
			break;
		case EventConversationListChanged:
			refreshUIWithMessage();
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新未读数
	 */
	private void refreshUIWithMessage() {
		runOnUiThread(new Runnable() {
			public void run() {
				// 发送增减未读总数广播
				sendBroadcast(new Intent("com.home.msg"));
			}
		});
	}

	private EMConnectionListener connectionListener = new EMConnectionListener() {

		@Override
		public void onConnected() {
		}

		@Override
		public void onDisconnected(final int error) {
			runOnUiThread(new Runnable() {
				public void run() {
					if (error == -1014) { // 账号在其他设备登录
						loginDialogShow();
					}
				}
			});
		}
	};

	/**
	 * As in MainActivity: "sure" closes all activities, clears the cached user, logs out of chat
	 * and restarts Entry_Activity.
	 */
	private void loginDialogShow() {
		if (loginDialog == null) {
			loginDialog = AbDialogUtil.getAlertDialogWithoutRemove(AppManager.getAppManager().currentActivity(), R.layout.login_angin);
			loginDialog.setCancelable(false);
			loginDialog.getWindow().findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppManager.getAppManager().finishAllActivity();
					CacheHelper.deleteUserDao(Corporate_MainActivity.this);
					EMChatManager.getInstance().endCall();
					EMChatManager.getInstance().logout();
					AbIntentUtil.startA(Corporate_MainActivity.this, Entry_Activity.class);
				}
			});
		} else {
			loginDialog.show();
		}
	}
}
