/*
 * Verifies a code sent to the user's email and then sets a new six-digit payment password, using
 * two chained POST requests. Tapping email_getcode checks the email format, starts
 * RegisterCodeTimerService for the resend countdown and asks sendMsg to send a code; the timer
 * reports back through the handler registered in initView. Saving runs the checks in checkSendCode
 * and posts usersId, sendCode and email to modifyEmailFirst. Only on code "4000" does it call
 * changePasswoed to post the password to resetPayPassword. One loading dialog spans both requests,
 * and final success stops the timer service and closes MyconterForgetActivity and this screen.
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
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.AppManager;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.util.RegisterCodeTimerService;
import com.dallatia.company.widget.CustomProgressDialog;

/**
 * Description:重置支付密码
 * 
 */

public class PayEmailActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout back_action_bar;
	private TextView email_getcode;
	private Button email_save;
	private int suTime;// 剩余时间
	/**
	 * passWord is the first password entry and newpassWord the repeat; code holds the emailed
	 * verification code.
	 */
	private EditText email, passWord, newpassWord, code;
	/**
	 * text becomes visible once sendMsg replies with code "4000".
	 */
	private TextView phone_else, text;
	private CustomProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_email);
		initView();
		initData();
	}

	private void initData() {
		mDialog = AbDialogUtil.showLoadingDialog(this);
	}

	@Override
	protected void addFragment() {
	}

	private void initView() {
		back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
		// The back bar, email_getcode and email_save all route to this activity's onClick.
		back_action_bar.setOnClickListener(this);

		email_getcode = (TextView) findViewById(R.id.email_getcode);
		email_getcode.setOnClickListener(this);
		email_save = (Button) findViewById(R.id.email_save);
		email_save.setOnClickListener(this);

		// Registers the handler with the timer service before any countdown can start, so its
		// messages can update email_getcode.
		RegisterCodeTimerService.setHandler(handler);
		email = (EditText) findViewById(R.id.email);
		passWord = (EditText) findViewById(R.id.new_);
		newpassWord = (EditText) findViewById(R.id.new__);
		code = (EditText) findViewById(R.id.code);
		text = (TextView) findViewById(R.id.text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			finish();
			break;
		case R.id.email_getcode:
			// The timer starts only for an address that passes the email-format check, and it
			// starts before the request, so the countdown runs even if sending the code fails.
			if (AbStrUtil.isEmail(email.getText().toString().trim())) {
				Intent it = new Intent();
				it.setClass(this, RegisterCodeTimerService.class);
				startService(it);
				getCode();
			} else {
				AbToastUtil.showToast(this, "请输入正确邮箱");
			}
			break;
		case R.id.email_save:
			checkSendCode();
			break;

		default:
			break;
		}
	}

	private void checkSendCode() {
		// Checks run in this order: non-empty code, six-character first entry, six-character
		// repeat, then equality. The first failing check shows its toast and nothing is sent; for
		// example, code 1234 with 123456 and 123457 reaches the last check and reports a mismatch.
		if (code.getText().toString().length() == 0) {
			AbToastUtil.showToast(this, "请输入验证码");
		} else {
			if (passWord.getText().toString().length() != 6) {
				AbToastUtil.showToast(this, "请输入6位数支付密码");
			} else {
				if (newpassWord.getText().toString().length() != 6) {
					AbToastUtil.showToast(this, "请重复输入6位数支付密码");
				} else {
					if (passWord.getText().toString()
							.equals(newpassWord.getText().toString())) {
						// Shown here and dismissed only by whichever step ends the chain: the else
						// branch below, an onFailure, or changePasswoed's callbacks.
						mDialog.show();
						RequestParams params = new RequestParams();
						params.addBodyParameter("usersId",
								CacheHelper.getAlias(this, "usersId"));
						params.addBodyParameter("sendCode", code.getText()
								.toString().trim());
						params.addBodyParameter("email", email.getText()
								.toString());
						MyApplication
								.getHttpUtils()
								.send(HttpRequest.HttpMethod.POST,
										"http://203.0.113.10/front/usercenter/modifyEmailFirst.action",
										params, new RequestCallBack<String>() {

											@Override
											public void onFailure(
													HttpException error,
													String msg) {
												if (PayEmailActivity.this != null) {
													mDialog.dismiss();
													MyUtlis.isWhatError(PayEmailActivity.this);
												}
											}

											@Override
											public void onSuccess(
													ResponseInfo<String> t) {
												if (PayEmailActivity.this != null) {
													if (t.result != null) {
														RegistBean bean = new Gson()
																.fromJson(
																		t.result,
																		RegistBean.class);
														// On "4000" the dialog stays up and the password
														// request follows; any other parsed reply dismisses
														// the dialog and toasts msg.
														if (bean != null
																&& bean.code
																		.equals("4000")) {
															changePasswoed();
														} else {
															mDialog.dismiss();
															if (bean != null) {
																AbToastUtil
																		.showToast(
																				PayEmailActivity.this,
																				bean.msg);
															}
														}
													}
												}
											}
										});
					} else {
						AbToastUtil.showToast(this, "两次输入密码不一致");
					}
				}
			}
		}
	}

	private void changePasswoed() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId",
				CacheHelper.getAlias(this, "usersId"));
		// Posts newpassWord; checkSendCode already proved it equals passWord, so either field
		// would send the same value.
		params.addBodyParameter("payPassword", newpassWord.getText()
				.toString());
		MyApplication
				.getHttpUtils()
				.send(HttpRequest.HttpMethod.POST,
						"http://203.0.113.10/front/usercenter/resetPayPassword.action", params,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException error,
									String msg) {
								if (PayEmailActivity.this != null) {
									mDialog.dismiss();
									MyUtlis.isWhatError(PayEmailActivity.this);
								}
							}

							@Override
							public void onSuccess(ResponseInfo<String> t) {
								if (PayEmailActivity.this != null) {
									if (t.result != null) {
										RegistBean bean = new Gson().fromJson(
												t.result, RegistBean.class);
										mDialog.dismiss();
										if (bean != null) {
											AbToastUtil.showToast(
													PayEmailActivity.this,
													bean.msg);
											// Stops RegisterCodeTimerService, which onClick
											// started, then closes MyconterForgetActivity and this
											// screen.
											if (bean.code.equals("4000")) {
												stopService(new Intent(
														PayEmailActivity.this,
														RegisterCodeTimerService.class));
												AppManager
														.getAppManager()
														.finishActivity(
																MyconterForgetActivity.class);
												finish();
											}
										}
									}
								}
							}
						});
	}

	// 获取验证码
	private void getCode() {
		mDialog.show();
		RequestParams params = new RequestParams();
		// The email address is sent as userName; the msg of any parsed reply is toasted.
		params.addBodyParameter("userName", email.getText().toString().trim());
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/user/sendMsg.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (PayEmailActivity.this != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(PayEmailActivity.this);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> t) {
						if (PayEmailActivity.this != null) {
							RegistBean bean = new Gson().fromJson(t.result,
									RegistBean.class);
							mDialog.dismiss();
							if (bean != null) {
								AbToastUtil.showToast(PayEmailActivity.this,
										bean.msg);
								if (bean.code.equals("4000")) {
									text.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				});
	}

	// 1001: 倒计时进行中, 1002: 倒计时结束
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				// msg.obj carries the remaining seconds as text; for example, 45 shows "45s" and
				// keeps the button disabled until a 1002 arrives.
				suTime = Integer.parseInt(msg.obj.toString());
				email_getcode.setText(suTime + "s");
				email_getcode.setEnabled(false);
				break;
			case 1002:
				email_getcode.setText("重新发送");
				email_getcode.setEnabled(true);
				break;
			}
		}
	};
}
