/*
 * Shows the personal-center settings screen: three notification switches (do-not-disturb,
 * status-change notices, system messages), four rows that open other screens, and a logout button.
 * initView binds the views and routes every click to onClick. initData then reads the cached login
 * type and switch values and draws each switch as a pair of open/close icons. A tap flips the
 * icons and the matching field at once, then posts the new value as 1 or 0. Only a response with
 * code "4000" writes the value to the cache; any other result puts the cached value back through
 * restoreToggle. Logout posts to the server, clears the cached user, closes the app's screens and
 * logs out of the chat service.
 */
package com.dallatia.company.activity.mycenter;

import ab.util.AbIntentUtil;
import ab.util.AbToastUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.activity.mycenter.identity.IdentityHelpActivity;
import com.dallatia.company.activity.mycenter.set.AboutActivity;
import com.dallatia.company.activity.mycenter.set.MyCenterShenFenActivity;
import com.dallatia.company.activity_two.MyconterSafetyActivity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.AppManager;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.view.WorkManageView;

public class MyconterSetActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * These four rows only navigate and keep no state of their own.
	 */
	private WorkManageView myapprove, myconter_safety, myconter_help, myconter_about;
	private LinearLayout mBackLayout;
	private TextView login_type;
	private Button btn;
	/**
	 * Holds the cached login type, then the label shown in login_type.
	 */
	private String login_type_;
	private RelativeLayout mDisturbLayout;
	/**
	 * Each switch is drawn as two icons, and only one of them is visible at a time; onClick reads
	 * a switch's current state from which icon is visible.
	 */
	private ImageView mDisturbOpenImage, mDisturbCloseImage;
	private RelativeLayout mStatusLayout;
	private ImageView mStatusOpenImage, mStatusCloseImage;
	private RelativeLayout mSystemLayout;
	private ImageView mSystemOpenImage, mSystemCloseImage;
	// 是否是勿打扰模式
	private boolean isNotInterrupt;
	// 是否对状态变化进行通知
	private boolean isStatusNotice;
	// 是否对系统消息进行接收
	private boolean isSystemNotice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myconter_set);
		// initView must run first, because initData writes to the views it looks up.
		initView();
		initData();
	}

	private void initData() {
		login_type_ = CacheHelper.getAlias(MyconterSetActivity.this, "loginType");
		isNotInterrupt = CacheHelper.getBoolean(MyconterSetActivity.this, "isNotInterrupt");
		isStatusNotice = CacheHelper.getBoolean(MyconterSetActivity.this, "isStatusNotice");
		isSystemNotice = CacheHelper.getBoolean(MyconterSetActivity.this, "isSystemNotice");
		// When no login type is cached, the label keeps the text from the layout.
		if (login_type_ != null) {
			if (login_type_.equals("QQ")) {
				login_type_ = "QQ";
			} else if (login_type_.equals("Wechat")) {
				login_type_ = "微信";
			} else {
				login_type_ = "Common";
				login_type.setVisibility(View.GONE);
			}
			login_type.setText("当前登录账号: 来自" + login_type_ + "的用户");
		}
		// Each cached flag chooses which of its two icons is shown.
		if (isNotInterrupt) {
			mDisturbOpenImage.setVisibility(View.VISIBLE);
			mDisturbCloseImage.setVisibility(View.GONE);
		} else {
			mDisturbOpenImage.setVisibility(View.GONE);
			mDisturbCloseImage.setVisibility(View.VISIBLE);
		}
		if (isStatusNotice) {
			mStatusOpenImage.setVisibility(View.VISIBLE);
			mStatusCloseImage.setVisibility(View.GONE);
		} else {
			mStatusOpenImage.setVisibility(View.GONE);
			mStatusCloseImage.setVisibility(View.VISIBLE);
		}
		if (isSystemNotice) {
			mSystemOpenImage.setVisibility(View.VISIBLE);
			mSystemCloseImage.setVisibility(View.GONE);
		} else {
			mSystemOpenImage.setVisibility(View.GONE);
			mSystemCloseImage.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		mBackLayout = (LinearLayout) findViewById(R.id.back_action_bar);
		mBackLayout.setOnClickListener(this);

		mDisturbLayout = (RelativeLayout) findViewById(R.id.disturb_layout);
		mDisturbOpenImage = (ImageView) findViewById(R.id.disturb_openImage);
		mDisturbCloseImage = (ImageView) findViewById(R.id.disturb_closeImage);
		mDisturbLayout.setOnClickListener(this);

		mStatusLayout = (RelativeLayout) findViewById(R.id.status_layout);
		mStatusOpenImage = (ImageView) findViewById(R.id.status_openImage);
		mStatusCloseImage = (ImageView) findViewById(R.id.status_closeImage);
		mStatusLayout.setOnClickListener(this);

		mSystemLayout = (RelativeLayout) findViewById(R.id.system_layout);
		mSystemOpenImage = (ImageView) findViewById(R.id.system_openImage);
		mSystemCloseImage = (ImageView) findViewById(R.id.system_closeImage);
		mSystemLayout.setOnClickListener(this);

		mBackLayout = (LinearLayout) findViewById(R.id.back_action_bar);
		mBackLayout.setOnClickListener(this);

		myapprove = (WorkManageView) findViewById(R.id.myapprove);
		myapprove.setOnClickListener(this);

		myconter_safety = (WorkManageView) findViewById(R.id.myconter_safety);
		myconter_safety.setOnClickListener(this);

		myconter_help = (WorkManageView) findViewById(R.id.myconter_help);
		myconter_help.setOnClickListener(this);

		myconter_about = (WorkManageView) findViewById(R.id.myconter_about);
		myconter_about.setOnClickListener(this);

		// This button logs the user out.
		btn = (Button) findViewById(R.id.tuichuzhanghao);
		btn.setOnClickListener(this);

		login_type = (TextView) findViewById(R.id.login_type);
	}

	@Override
	public void onClick(View v) {
		// Every clickable view shares this handler and is told apart by its id; unknown ids fall
		// to default and do nothing.
		switch (v.getId()) {
		case R.id.back_action_bar:
			finish();
			break;
		case R.id.tuichuzhanghao:
			// layoutUser reads usersId from the cache while it builds its request, so the id is
			// captured before deleteUserDao runs. Its response arrives later, and the steps below
			// do not wait for it.
			layoutUser();
			CacheHelper.deleteUserDao(this);
			AppManager.getAppManager().finishAllActivity();
			// After the screens are closed, any chat call is ended and the user is logged out of
			// the chat service.
			EMChatManager.getInstance().endCall();
			EMChatManager.getInstance().logout(true);
			break;
		case R.id.myapprove:
			AbIntentUtil.startA(MyconterSetActivity.this, MyCenterShenFenActivity.class);
			break;
		case R.id.myconter_safety:
			AbIntentUtil.startA(MyconterSetActivity.this, MyconterSafetyActivity.class);
			break;
		case R.id.myconter_help:
			AbIntentUtil.startA(MyconterSetActivity.this, IdentityHelpActivity.class);
			break;
		case R.id.myconter_about:
			AbIntentUtil.startA(MyconterSetActivity.this, AboutActivity.class);
			break;
		case R.id.disturb_layout:
			// The flip is shown before the server answers. For example, with the cache false, a
			// tap shows the open icon, sets isNotInterrupt true and sends "1". If the reply code
			// is not "4000", restoreToggle reads false back and shows the close icon again.
			if (mDisturbOpenImage.getVisibility() == View.VISIBLE) {
				mDisturbOpenImage.setVisibility(View.GONE);
				mDisturbCloseImage.setVisibility(View.VISIBLE);
				isNotInterrupt = false;
			} else {
				mDisturbOpenImage.setVisibility(View.VISIBLE);
				mDisturbCloseImage.setVisibility(View.GONE);
				isNotInterrupt = true;
			}
			changeInterrupt();
			break;
		case R.id.status_layout:
			// This is the same immediate flip, sent and undone by changeStatus.
			if (mStatusOpenImage.getVisibility() == View.VISIBLE) {
				mStatusOpenImage.setVisibility(View.GONE);
				mStatusCloseImage.setVisibility(View.VISIBLE);
				isStatusNotice = false;
			} else {
				mStatusOpenImage.setVisibility(View.VISIBLE);
				mStatusCloseImage.setVisibility(View.GONE);
				isStatusNotice = true;
			}
			changeStatus();
			break;
		case R.id.system_layout:
			// This is the same immediate flip, sent and undone by changeSystemNotice.
			if (mSystemOpenImage.getVisibility() == View.VISIBLE) {
				mSystemOpenImage.setVisibility(View.GONE);
				mSystemCloseImage.setVisibility(View.VISIBLE);
				isSystemNotice = false;
			} else {
				mSystemOpenImage.setVisibility(View.VISIBLE);
				mSystemCloseImage.setVisibility(View.GONE);
				isSystemNotice = true;
			}
			changeSystemNotice();
			break;
		default:
			break;
		}
	}

	/**
	 * 退出登录
	 */
	private void layoutUser() {
		// Only the cached usersId is posted.
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId", CacheHelper.getAlias(MyconterSetActivity.this, "usersId"));
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/user/layOut.action", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A failure is only reported through MyUtlis; logout has already gone ahead in
				// onClick.
				if (MyconterSetActivity.this != null) {
					MyUtlis.isWhatError(MyconterSetActivity.this);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (MyconterSetActivity.this != null && responseInfo != null) {
					RegistBean bean = new Gson().fromJson(responseInfo.result, RegistBean.class);
					if (bean != null) {
						// Code "4000" counts as success here and in the three switch requests;
						// only then is a toast shown.
						if (bean.code.equals("4000")) {
							AbToastUtil.showToast(MyconterSetActivity.this, "退出登录");
						}
					}
				}
			}
		});
	}

	/**
	 * 修改是否是勿打扰模式
	 */
	private void changeInterrupt() {
		RequestParams params = new RequestParams();
		// The user id is read from the cache for each request.
		params.addBodyParameter("users.id", CacheHelper.getAlias(MyconterSetActivity.this, "usersId"));
		// The flag is sent as text, "1" for true and "0" for false.
		params.addBodyParameter("isNotInterrupt", (isNotInterrupt ? 1 : 0) + "");
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/usercenter/isNotInterrupt.action", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (MyconterSetActivity.this != null) {
					MyUtlis.isWhatError(MyconterSetActivity.this);
					// A network failure rolls the switch back to the cached value, so the icons,
					// the field and the cache agree again.
					isNotInterrupt = restoreToggle("isNotInterrupt", mDisturbOpenImage, mDisturbCloseImage);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (MyconterSetActivity.this != null && responseInfo != null) {
					RegistBean bean = new Gson().fromJson(responseInfo.result, RegistBean.class);
					if (bean != null) {
						// The server's message is shown whatever code comes back.
						AbToastUtil.showToast(MyconterSetActivity.this, bean.msg);
						if (bean.code.equals("4000")) {
							// Only an accepted change reaches the cache, which initData reads the
							// next time the screen opens.
							CacheHelper.setBoolean(MyconterSetActivity.this, "isNotInterrupt", isNotInterrupt);
						} else {
							// When the server rejects the change, the cached value is restored.
							isNotInterrupt = restoreToggle("isNotInterrupt", mDisturbOpenImage, mDisturbCloseImage);
						}
					}
				}
			}
		});
	}

	/**
	 * 修改是否接收状态变化通知
	 */
	private void changeStatus() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("users.id", CacheHelper.getAlias(MyconterSetActivity.this, "usersId"));
		// The flag is sent as "1" or "0", like isNotInterrupt.
		params.addBodyParameter("isStatusNotice", (isStatusNotice ? 1 : 0) + "");
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/usercenter/isStatusNotice.action", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (MyconterSetActivity.this != null) {
					MyUtlis.isWhatError(MyconterSetActivity.this);
					// A failed request restores the status switch from the cache.
					isStatusNotice = restoreToggle("isStatusNotice", mStatusOpenImage, mStatusCloseImage);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (MyconterSetActivity.this != null && responseInfo != null) {
					RegistBean bean = new Gson().fromJson(responseInfo.result, RegistBean.class);
					if (bean != null) {
						AbToastUtil.showToast(MyconterSetActivity.this, bean.msg);
						// The value is saved only on "4000"; otherwise the switch is reset from
						// the cache.
						if (bean.code.equals("4000")) {
							CacheHelper.setBoolean(MyconterSetActivity.this, "isStatusNotice", isStatusNotice);
						} else {
							isStatusNotice = restoreToggle("isStatusNotice", mStatusOpenImage, mStatusCloseImage);
						}
					}
				}
			}
		});
	}

	/**
	 * 修改是否接收系统消息
	 */
	private void changeSystemNotice() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("users.id", CacheHelper.getAlias(MyconterSetActivity.this, "usersId"));
		// The flag is sent as "1" or "0".
		params.addBodyParameter("isSystemNotice", (isSystemNotice ? 1 : 0) + "");
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/usercenter/isSystemNotice.action", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (MyconterSetActivity.this != null) {
					MyUtlis.isWhatError(MyconterSetActivity.this);
					// A failed request restores the system-message switch from the cache.
					isSystemNotice = restoreToggle("isSystemNotice", mSystemOpenImage, mSystemCloseImage);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (MyconterSetActivity.this != null && responseInfo != null) {
					RegistBean bean = new Gson().fromJson(responseInfo.result, RegistBean.class);
					if (bean != null) {
						AbToastUtil.showToast(MyconterSetActivity.this, bean.msg);
						// The value is saved only on "4000"; otherwise the switch is reset from
						// the cache.
						if (bean.code.equals("4000")) {
							CacheHelper.setBoolean(MyconterSetActivity.this, "isSystemNotice", isSystemNotice);
						} else {
							isSystemNotice = restoreToggle("isSystemNotice", mSystemOpenImage, mSystemCloseImage);
						}
					}
				}
			}
		});
	}

	/** The switch goes back to the value in the cache when a change did not take effect. */
	private boolean restoreToggle(String key, ImageView openImage, ImageView closeImage) {
		// The change methods write this cached value only when the server answers "4000". The
		// caller stores the result back into its own field, so the field matches the icons.
		boolean on = CacheHelper.getBoolean(this, key);
		openImage.setVisibility(on ? View.VISIBLE : View.GONE);
		closeImage.setVisibility(on ? View.GONE : View.VISIBLE);
		return on;
	}

	/**
	 * Left empty, because this screen adds no fragment.
	 */
	@Override
	protected void addFragment() {

	}
}
