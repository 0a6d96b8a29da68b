/*
 * Sets a payment password after verifying an emailed code. Tapping the code button checks the
 * email format, starts RegisterCodeTimerService and asks the server to send a code. The service
 * reports back through the handler passed to it in initData, which shows the countdown on the
 * button and disables it until the end message arrives. Saving checks that a code was typed and
 * that both password fields match, then posts the user id, code, password and email. On a matching
 * reply code it sets result 10, caches "isPayPassword" as true and closes.
 */
package com.dallatia.company.activity.mycenter.set;

import ab.util.AbDialogUtil;
import ab.util.AbStrUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.util.RegisterCodeTimerService;
import com.dallatia.company.widget.CustomProgressDialog;

/**
 * 支付密码
 * 
 * 
 */
public class MyconterPayActivity extends BaseActivity {
	public static final String KEY_USER_ID = "KEY_USER_ID";
	public static final String KEY_USER_PASSWORD = "KEY_USER_PASSWORD";
	/**
	 * Declared as TextView but assigned EditText instances in initView; only getText is used on
	 * them.
	 */
	private TextView et01;// 输入密码
	private TextView et02;// 确认密码
	private LinearLayout back_action_bar;
	private TextView title_action_bar;
	@ViewInject(R.id.company_login_email)
	private EditText mEtEmail;// 邮箱
	/**
	 * Injected in onCreate before initView runs, which matters because initView attaches this
	 * view's click listener.
	 */
	@ViewInject(R.id.getcode_corporateregist)
	private TextView mTvCode;// 获取验证码
	@ViewInject(R.id.code)
	private EditText mEtCode;
	private Button zhifu_save;
	private CustomProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myconter_pay);
		ViewUtils.inject(this);
		initView();
		initData();
	}

	@Override
	protected void addFragment() {

	}

	private void initData() {
		// The handler is handed to the service through a static setter before any click can start
		// the service.
		RegisterCodeTimerService.setHandler(handler);
		mDialog = AbDialogUtil.showLoadingDialog(this);
	}

	private void initView() {
		et01 = (EditText) findViewById(R.id.et01);
		et02 = (EditText) findViewById(R.id.et02);
		back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
		back_action_bar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_action_bar = (TextView) findViewById(R.id.title_action_bar);
		title_action_bar.setText("支付密码");
		zhifu_save = (Button) findViewById(R.id.zhifu_save);
		zhifu_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				seeWord();
			}
		});
		// 重新发送
		mTvCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The format check reads the raw text, while getCode sends it trimmed; an invalid
				// address starts neither the timer nor the request.
				if (!AbStrUtil.isEmail(mEtEmail.getText().toString())) {
					AbToastUtil.showToast(MyconterPayActivity.this, "请输入正确邮箱");
				} else {
					Intent it = new Intent();
					it.setClass(MyconterPayActivity.this,
							RegisterCodeTimerService.class);
					// The countdown service is started before the code request is sent and does
					// not depend on that request's outcome.
					startService(it);
					getCode();
				}
			}
		});
	}

	// 设置支付密码
	private void seeWord() {
		// Only emptiness is checked for the code; the two passwords are compared as typed, with no
		// length rule.
		if (mEtCode.getText().toString().length() == 0) {
			AbToastUtil.showToast(MyconterPayActivity.this, "请输入验证码");
		} else {
			if (et01.getText().toString()
					.equals(et02.getText().toString())) {
				addPayPassWord();
			} else {
				AbToastUtil.showToast(MyconterPayActivity.this, "两次输入密码不一致");
			}
		}
	}

	private void addPayPassWord() {
		mDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId",
				CacheHelper.getAlias(MyconterPayActivity.this, "usersId"));
		params.addBodyParameter("sendCode", mEtCode.getText().toString());
		// Sent untrimmed, unlike the email used as userName in getCode.
		params.addBodyParameter("payPassword", et01.getText().toString());
		params.addBodyParameter("mobileOrEmail", mEtEmail.getText().toString());
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/usercenter/setPayPassword.action", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (this != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(MyconterPayActivity.this);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> s) {
						if (this != null) {
							if (s.result != null) {
								Gson gson = new Gson();
								RegistBean bean = gson.fromJson(s.result,
										RegistBean.class);
								mDialog.dismiss();
								if (bean != null) {
									AbToastUtil.showToast(
											MyconterPayActivity.this, bean.msg);
									if (bean.code.equals("4000")) {
										// Result code 10 goes back to the starting activity, and
										// the cached "isPayPassword" flag records the same state
										// for later reads.
										setResult(10);
										//设置拥有支付密码了，然后更新view
										CacheHelper.setBoolean(MyconterPayActivity.this, "isPayPassword", true);
										finish();
									}
								}
							}
						}
					}
				});
	}

	/**
	 * Replaced by each 1001 message before it is displayed, so the starting value is never shown.
	 */
	private int suTime = 59;// 倒计时秒数
	int temp = 1;
	/**
	 * Created during construction on the main thread, so handleMessage can update mTvCode
	 * directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				// Message 1001 carries the remaining seconds as an object whose text parses to an
				// int; for "42" the button shows "42s" and stays disabled.
				suTime = Integer.parseInt(msg.obj.toString());
				mTvCode.setText(suTime + "s");
				mTvCode.setEnabled(false);
				break;
			case 1002:
				// Message 1002 restores the resend label and re-enables the button so another code
				// can be requested.
				mTvCode.setText("重新发送");
				mTvCode.setEnabled(true);
				break;
			}
		}
	};

	// 获取验证码
	private void getCode() {
		mDialog.show();
		RequestParams params = new RequestParams();
		// The reply's message is shown whatever its code, and nothing else on the screen changes.
		params.addBodyParameter("userName", mEtEmail.getText().toString()
				.trim());
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/user/sendMsg.action", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (this != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(MyconterPayActivity.this);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> s) {
						if (this != null) {
							if (s.result != null) {
								Gson gson = new Gson();
								RegistBean bean = gson.fromJson(s.result,
										RegistBean.class);
								mDialog.dismiss();
								if (bean != null) {
									AbToastUtil.showToast(
											MyconterPayActivity.this, bean.msg);
								}
							}
						}
					}
				});
	}
}
