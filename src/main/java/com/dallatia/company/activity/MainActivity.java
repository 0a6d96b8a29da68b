package com.dallatia.company.activity;

import ab.util.AbDialogUtil;
import ab.util.AbIntentUtil;
import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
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
import com.dallatia.company.activity.login.Login_Activity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.regist.LoginBean;
import com.dallatia.company.fragment.getmoney.GetMoney_Fragment;
import com.dallatia.company.fragment.homepage.HomePage_Fragment;
import com.dallatia.company.fragment.message.Messages_Fragment;
import com.dallatia.company.fragment.myresume.MyResume_Fragment;
import com.dallatia.company.fragment.workmanager.WorkManager_Fragment;
import com.dallatia.company.util.AppManager;
import com.dallatia.company.util.CacheHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab host. Five fragments share R.id.content and are switched by hide/show. It also receives chat
 * SDK events to refresh unread counts.
 */
public class MainActivity extends FragmentActivity implements EMEventListener {

	@ViewInject(R.id.content)
	private FrameLayout content;
	@ViewInject(R.id.text_messages)
	private TextView text_messages;
	@ViewInject(R.id.text_earnmoney)
	private TextView text_earnmoney;
	@ViewInject(R.id.text_workmanager)
	private TextView text_workmanager;
	@ViewInject(R.id.text_myresume)
	private TextView text_myresume;
	@ViewInject(R.id.text_homepage)
	private TextView text_homepage;
	@ViewInject(R.id.unread_messages)
	private TextView unread_messages;
	@ViewInject(R.id.unread_earnmoney)
	private TextView unread_earnmoney;
	@ViewInject(R.id.unread_workmanager)
	private TextView unread_workmanager;
	@ViewInject(R.id.unread_myresume)
	private TextView unread_myresume;
	@ViewInject(R.id.unread_homepage)
	private TextView unread_homepage;
	@ViewInject(R.id.tab_messages)
	private RelativeLayout tab_messages;
	@ViewInject(R.id.tab_earnmoney)
	private RelativeLayout tab_earnmoney;
	@ViewInject(R.id.tab_workmanager)
	private RelativeLayout tab_workmanager;
	@ViewInject(R.id.tab_myresume)
	private RelativeLayout tab_myresume;
	@ViewInject(R.id.tab_homepage)
	private RelativeLayout tab_homepage;

	/**
	 * Index into mFragments of the fragment now shown; 0 (home) until a tab is chosen.
	 */
	private int currentTabIndex;
	/**
	 * Carries the "cityName" extra from the launching intent to the home fragment.
	 */
	private Bundle bundle = new Bundle();
	private String title = "个人登陆";
	private List<Fragment> mFragments; // 所有Fragment的集合
	private HomePage_Fragment fragment_homepage = new HomePage_Fragment(); // 首页Fragment
	private  Messages_Fragment fragment_messages=new Messages_Fragment();// 消息Fragment
	private WorkManager_Fragment fragment_workmanager = new WorkManager_Fragment(); // 工作Fragment
	private MyResume_Fragment fragment_myresume = new MyResume_Fragment(); // 简历Fragment
	private GetMoney_Fragment fragment_earnmoney = new GetMoney_Fragment(); //赚钱Fragment
	private AlertDialog loginDialog;
	private TextView sure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must run before any @ViewInject field below is touched.
		ViewUtils.inject(this);

		AppManager.getAppManager().addActivity(this);
		// Registered for onEventMainThread(String); unregistered in onDestroy.
		EventBus.getDefault().register(this);
		String cityName = getIntent().getStringExtra("cityName");
		bundle.putString("cityName", cityName);
		mFragments = new ArrayList<>();
		tab_homepage.setSelected(true);
		text_homepage.setSelected(true);
		// Arguments are set before the fragment is added, as fragments require.
		fragment_homepage.setArguments(bundle);
		// List order defines the tab positions: 0 home, 1 messages, 2 work, 3 resume, 4 earn
		// money. onClick and onEventMainThread rely on it.
		mFragments.add(fragment_homepage);
		mFragments.add(fragment_messages);
		mFragments.add(fragment_workmanager);
		mFragments.add(fragment_myresume);
		mFragments.add(fragment_earnmoney);
		// Only the first fragment is added now. The rest are added the first time
		// showFragmentByPosition reaches them.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.content, mFragments.get(currentTabIndex)).commit(); // 一进去就显示第一个Fragment
		// Chat login runs only for a cached personal user. The cached user id is passed as both
		// name and password.
		if (CacheHelper.getAlias(this, "usersId")!=null) {
			if (!CacheHelper.getBoolean(this, "isCompanyUser")) {
				EmLogin(CacheHelper.getAlias(this, "usersId"), CacheHelper.getAlias(this, "usersId"));
				initEaseUI();
			}
		}
	}

	/**
	 * Registers chat listeners only if a personal user is cached. The unread badge is shown when
	 * the total is above zero and is never hidden here.
	 */
	private void initEaseUI(){
		LoginBean mUser = CacheHelper.getUserDao(this);//获取缓存的个人用户信息
		if(mUser != null){
			EaseUI.getInstance().pushActivity(this);
			EMChatManager.getInstance().registerEventListener(
					this,
					new EMNotifierEvent.Event[]{
							EMNotifierEvent.Event.EventNewMessage,
							EMNotifierEvent.Event.EventOfflineMessage,
							EMNotifierEvent.Event.EventConversationListChanged});
			EMChatManager.getInstance().addConnectionListener(connectionListener);
			EMChat.getInstance().setAppInited();
			// 判断未读消息总和
			int unreadMsgCountTotal = (int) EMChatManager.getInstance()
					.getUnreadMsgsCount();
			if (unreadMsgCountTotal > 0){
				unread_messages.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 环信用户登录
	 * @param userName
	 * @param password
	 */
	private void EmLogin(final String userName, String password) {
		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(userName, password, new EMCallBack() {
			// The login callback only logs. Failure leaves the UI unchanged and does not retry.
			@Override
			public void onSuccess() {
				Log.i("oye", "环信登录成功" + userName);
			}

			@Override
			public void onProgress(int progress, String status) {
				Log.i("oye", "环信登录中" + userName);
			}

			@Override
			public void onError(final int code, final String message) {
				Log.i("oye", "环信登录失败" + message);
			}
		});
	}

	public TextView getUnread_messages() {
		return unread_messages;
	}

	/**
	 * 设置全部的摁钮状态为不被选中
	 */
	private void setSelected() {
		tab_homepage.setSelected(false);
		tab_messages.setSelected(false);
		tab_workmanager.setSelected(false);
		tab_myresume.setSelected(false);
		tab_earnmoney.setSelected(false);
	}




	@OnClick({R.id.tab_earnmoney, R.id.tab_homepage, R.id.tab_messages,
			R.id.tab_myresume, R.id.tab_workmanager })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_homepage:
			setSelected();
			tab_homepage.setSelected(true);
			text_homepage.setSelected(true);
			unread_homepage.setVisibility(View.INVISIBLE);
			showFragmentByPosition(0); // 点这个摁钮的时候不再传递数据
			break;
		case R.id.tab_messages:
			setSelected();
			tab_messages.setSelected(true);
			text_messages.setSelected(true);
			// The fragment is shown before the login check. Login opens with temp 3 when no user
			// id is cached or the user is a company account.
			showFragmentByPosition(1);
			if (CacheHelper.getAlias(this, "usersId") == null) {
				Intent intent = new Intent(this, Login_Activity.class);
				intent.putExtra("title", title);
				intent.putExtra("temp", 3);
				startActivity(intent);
			} else {
				if (MyApplication.isCompanyUser) {
					Intent intent = new Intent(this, Login_Activity.class);
					intent.putExtra("title", title);
					intent.putExtra("temp", 3);
					startActivity(intent);
				}
			}
			break;
		case R.id.tab_workmanager:
			setSelected();
			tab_workmanager.setSelected(true);
			text_workmanager.setSelected(true);
			unread_workmanager.setVisibility(View.INVISIBLE);
			showFragmentByPosition(2);

			break;
		case R.id.tab_myresume:
			setSelected();
			tab_myresume.setSelected(true);
			text_myresume.setSelected(true);
			unread_myresume.setVisibility(View.INVISIBLE);
			// Same as the messages tab, but with temp 5, so the login screen can tell which tab
			// sent it.
			showFragmentByPosition(3);
			if (CacheHelper.getAlias(this, "usersId") == null) {
				Intent intent = new Intent(this, Login_Activity.class);
				intent.putExtra("title", title);
				intent.putExtra("temp", 5);
				startActivity(intent);
			} else {
				if (MyApplication.isCompanyUser) {
					Intent intent = new Intent(this, Login_Activity.class);
					intent.putExtra("title", title);
					intent.putExtra("temp", 5);
					startActivity(intent);
				}
			}
			break;
		case R.id.tab_earnmoney:
			setSelected();
			tab_earnmoney.setSelected(true);
			text_earnmoney.setSelected(true);
			unread_earnmoney.setVisibility(View.INVISIBLE);
			showFragmentByPosition(4);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 100 sends message 0 to the resume fragment's handler. Any other result
		// forwards a non-null "cityName" to the home fragment as what = 2.
		if (resultCode == 100) {
			fragment_myresume.getHandler().sendEmptyMessage(0);
		} else {
			// 显示定位的城市
			if (data != null && data.getStringExtra("cityName") != null) {
				AbLogUtil.i("oye", data.getStringExtra("cityName"));
				Message msg = new Message();
				msg.what = 2;
				msg.obj = data.getStringExtra("cityName");
				fragment_homepage.getHandler().sendMessage(msg);
			}
		}
	}

	/**
	 * Hides the current fragment and adds the target on its first visit, or shows it afterwards.
	 * Choosing the current tab hides and re-shows it, so it stays visible. An index outside 0–4
	 * throws.
	 */
	public void showFragmentByPosition(int targetTabIndex) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment currentFragment = mFragments.get(currentTabIndex); // 当前显示的Fragment
		Fragment targetFragment = mFragments.get(targetTabIndex); // 要显示的Fragment

		if (!targetFragment.isAdded()) {
			transaction.hide(currentFragment) // 先隐藏当前 Fragment
					.add(R.id.content, targetFragment); // 再添加要显示的 Fragment
		} else {
			transaction.hide(currentFragment) // 隐藏当前的Fragment
					.show(targetFragment); // 显示要显示的Fragment
		}
		// The commit runs asynchronously, but currentTabIndex is updated at once. Later calls
		// therefore hide the new target, not the old one.
		transaction.commit(); // 提交事务

		// 保存位置
		currentTabIndex = targetTabIndex;
	}

	// 订阅方法
	public void onEventMainThread(String msg) {
		// "3" switches to the resume tab for any user. The reload events below run only for
		// personal users.
		if (msg != null && msg.equals("3")) {
			setSelected();
			tab_myresume.setSelected(true);
			text_myresume.setSelected(true);
			unread_myresume.setVisibility(View.INVISIBLE);
			showFragmentByPosition(3);
		}
		// Reads the cached flag, whereas onClick reads MyApplication.isCompanyUser. Company users
		// get this toast for every string event, including "3".
		if (CacheHelper.getBoolean(this, "isCompanyUser")){
			AbToastUtil.showToast(this,"请登录个人账号");
		}else{
			if (msg != null && msg.equals("message")) {
				fragment_messages.downLoadData();
			}
			if (msg != null && msg.equals("resume")) {
				fragment_myresume.downLoadResumeData();
			}

			if (msg != null && msg.equals("money")) {
				fragment_earnmoney.RequestData(1,"",true);
			}
		}
	}

	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		
	}
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Closing the main screen restarts Entry_Activity if AppManager no longer tracks one.
		if (!AppManager.getAppManager().isHaveActivity(
				Entry_Activity.class)) {
			AbIntentUtil.startA(MainActivity.this,
					Entry_Activity.class);
		}
		EMChatManager.getInstance().removeConnectionListener(connectionListener);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	/**
	 * New and offline messages both go to the EaseUI notifier. A conversation-list change only
	 * triggers the refresh broadcast.
	 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		switch (event.getEvent()) {
			case EventNewMessage: { // 普通消息
				EMMessage message = (EMMessage) event.getData();
				EaseUI.getInstance().getNotifier().onNewMsg(message);
				refreshUIWithMessage();
				break;
			}
			case EventOfflineMessage: {
				EMMessage message = (EMMessage) event.getData();
				EaseUI.getInstance().getNotifier().onNewMsg(message);
				refreshUIWithMessage();
				break;
			}
			case EventConversationListChanged: {
				refreshUIWithMessage();
				break;
			}
			default:
				break;
		}
	}

	/**
	 * 刷新主页未读数
	 */
	private void refreshUIWithMessage() {
		runOnUiThread(new Runnable() {
			public void run() {
				// 发送增减未读总数广播
				Intent intent = new Intent("com.home.msg");
				sendBroadcast(intent);
			}
		});
	}

	MyConnectionListener connectionListener = new MyConnectionListener();
	private class MyConnectionListener implements EMConnectionListener{

		@Override
		public void onConnected() {
		}

		@Override
		public void onDisconnected(final int error) {
			// Moved to the UI thread because one branch shows a dialog.
			runOnUiThread(new Runnable() {
				public void run() {
					if (error == -1023) { // 账号被移除
						AbLogUtil.i("oye", "账号被移除");
					} else if (error == -1014) { // 账号在其他设备登录
						loginDialogShow();
					}
				}
			});

		}
	}
	/**
	 * Builds the dialog once, on AppManager's current activity rather than necessarily this one.
	 * Later calls only show it again. It cannot be cancelled, so "sure" is the only way out: it
	 * closes all activities, clears the cached user, ends any call, logs out of chat and restarts
	 * Entry_Activity.
	 */
	private void loginDialogShow(){
		if (loginDialog == null){
			loginDialog = AbDialogUtil.getAlertDialogWithoutRemove(AppManager.getAppManager().currentActivity(), R.layout.login_angin);
			loginDialog.setCancelable(false);
			sure = (TextView) loginDialog.getWindow().findViewById(R.id.sure);
			sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppManager.getAppManager().finishAllActivity();
					CacheHelper.deleteUserDao(MainActivity.this);
					EMChatManager.getInstance().endCall();
					EMChatManager.getInstance().logout();

					AbIntentUtil.startA(MainActivity.this,Entry_Activity.class);
				}
			});
		}else{
			loginDialog.show();
		}
	}



}
