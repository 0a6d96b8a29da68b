/*
 * Lets the user change their bound email in one of two modes, chosen by the "title" intent extra:
 * with no title it verifies the current address, and with a title it submits the new one. Tapping
 * the get-code view checks the address format, starts RegisterCodeTimerService and posts the
 * address to sendMsg.action. The handler registered with that service turns its messages into a
 * countdown label on the get-code view. The next-step button posts the entered code to
 * modifyEmailFirst or modifyEmailNext depending on the mode. The timer service is stopped after a
 * successful change and every time the activity pauses.
 */
package com.dallatia.company.activity.mycenter.set;

import ab.util.AbDialogUtil;
import ab.util.AbIntentUtil;
import ab.util.AbStrUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.graphics.Color;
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
import com.dallatia.company.activity.mycenter.MyEamilChangeActivity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.util.RegisterCodeTimerService;
import com.dallatia.company.widget.CustomProgressDialog;

import de.greenrobot.event.EventBus;

public class SetEmailActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout back_action_bar;
	private TextView title_action_bar;
	private TextView login_email;
	private TextView set_getcode;
	private Button next_step;
	private EditText email;
	private String title;
	private EditText code;
	private CustomProgressDialog mDialog;
	/**
	 * Holds the last seconds value parsed from a 1001 message and is used only to build the
	 * countdown label.
	 */
	private int suTime;
	private TextView tv;
	@Override
	protected void addFragment() {
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_email);
		initView();
		initData();
	}
	private void initData() {
		// The dialog is created here but shown only when a request starts, and both request
		// callbacks dismiss it.
		mDialog = AbDialogUtil.showLoadingDialog(this);
	}
	private void initView() {
		back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
		back_action_bar.setOnClickListener(this);
		title_action_bar=(TextView) findViewById(R.id.title_action_bar);
		// A null title selects the verify-old-address step; any non-null value selects the
		// new-address step and becomes the action bar text.
		title = getIntent().getStringExtra("title");
		login_email = (TextView) findViewById(R.id.login_email);
		tv = (TextView) findViewById(R.id.tv);
		login_email.setOnClickListener(this);
		set_getcode = (TextView) findViewById(R.id.set_getcode);
		set_getcode.setOnClickListener(this);
		next_step = (Button) findViewById(R.id.next_step);
		next_step.setOnClickListener(this);
		// Registering during setup, before any click, lets countdown messages from the timer
		// service reach this activity's handler.
		RegisterCodeTimerService.setHandler(handler);
		email = (EditText) findViewById(R.id.email);
		code = (EditText) findViewById(R.id.code);
		
		// 如果 title为 空  则是 更改绑定  
		if (title==null) {
			title_action_bar.setText("修改绑定邮箱");
			email.setHint("请输入原邮箱地址");
		} else {
			title_action_bar.setText(title);
			next_step.setText("确定");
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			this.finish();
			break;
		case R.id.next_step:
			changeEmail();
			break;
		case R.id.set_getcode:
			// Only an address that passes the format check starts the countdown and the request;
			// otherwise a toast asks for a correct email and nothing is sent.
			if (AbStrUtil.isEmail(email.getText().toString())) {
				Intent it = new Intent();
				it.setClass(this,RegisterCodeTimerService.class);
				startService(it);
				getCode();
			}else {
				AbToastUtil.showToast(this, "请输入正确邮箱");
			}
			break;
		}
	}

	/**
	 * An empty code stops here with a toast; the usersId comes from CacheHelper, the code is
	 * trimmed, and the email is sent untrimmed.
	 */
	private void changeEmail() {
		if (code.getText().toString().length()==0) {
			AbToastUtil.showToast(this, "请输入验证码");
			return;
		}
		mDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId", CacheHelper.getAlias(this, "usersId"));
		params.addBodyParameter("sendCode", code.getText().toString().trim());
		// 发的 是哪个请求
		String url = null;
		// The mode picks both the field name and the endpoint: the old address goes as "email" to
		// modifyEmailFirst, and the new one goes as "newEmail" to modifyEmailNext.
		if (title==null) {
			params.addBodyParameter("email", email.getText().toString());
			url = "http://203.0.113.1/front/usercenter/modifyEmailFirst.action";
		}else {
			params.addBodyParameter("newEmail", email.getText().toString());
			url = "http://203.0.113.1/front/usercenter/modifyEmailNext.action";
		}
		
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (SetEmailActivity.this != null) {
					mDialog.dismiss();
					MyUtlis.isWhatError(SetEmailActivity.this);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				if (SetEmailActivity.this != null&&info.result!=null) {
					RegistBean bean=new Gson().fromJson(info.result, RegistBean.class);
					mDialog.dismiss();
					if (bean!=null) {
						AbToastUtil.showToast(SetEmailActivity.this, bean.msg);
						// Only code "4000" continues past the toast; any other code just shows
						// bean.msg.
						if (bean.code.equals("4000")) {
							// In the first mode, success opens MyEamilChangeActivity with request
							// code 10, whose return arrives in onActivityResult; in the second
							// mode, the new address is cached under "email", the string "EMAIL" is
							// posted on EventBus for subscribers, and the screen closes.
							if (title==null) {
								AbIntentUtil.startAR(SetEmailActivity.this, MyEamilChangeActivity.class, 10);
								stopService(new Intent(SetEmailActivity.this, RegisterCodeTimerService.class));
							}else {
								CacheHelper.setAlias(SetEmailActivity.this, "email", email.getText().toString().trim());
								EventBus.getDefault().post("EMAIL");
								stopService(new Intent(SetEmailActivity.this, RegisterCodeTimerService.class));
								finish();
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Sends the trimmed address as "userName"; the countdown service was already started before
	 * this call, so it keeps running whether or not the request succeeds.
	 */
	private void getCode() {
		mDialog.show();
		RequestParams params=new RequestParams();
		// 获取 邮箱 校验码
			params.addBodyParameter("userName", email.getText().toString().trim());
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/user/sendMsg.action",
				params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (SetEmailActivity.this != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(SetEmailActivity.this);
						}
					}
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						if (SetEmailActivity.this != null&&info.result!=null) {
							RegistBean bean=new Gson().fromJson(info.result, RegistBean.class);
							mDialog.dismiss();
							if (bean!=null) {
								AbToastUtil.showToast(SetEmailActivity.this, bean.msg);
								// The server message is first shown in red below the fields, and
								// on code "4000" it is replaced by a confirmation that names the
								// address.
								tv.setTextColor(Color.RED);
								tv.setText(bean.msg);
								if (bean.code.equals("4000")) {
									String email_=email.getText().toString();
									tv.setText("验证码已发送至邮箱"+email_);
								}
							}
						}
					}
				});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return from the next screen, whatever its request or result code, closes this screen
		// with result 10 and passes the outcome back to the screen that started it.
		setResult(10);
		finish();
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A 1001 message carries the remaining seconds in msg.obj as text, so "42" shows "42s"
			// and keeps the view disabled; 1002 re-enables it with the resend label, and other
			// values are ignored.
			switch (msg.what) {
			case 1001:
				suTime = Integer.parseInt(msg.obj.toString());
				set_getcode.setText(suTime + "s");
				set_getcode.setEnabled(false);
				break;
			case 1002:
				set_getcode.setText("重新发送");
				set_getcode.setEnabled(true);
				break;
			}
		}
	};
	@Override
	protected void onPause() {
		//取消 验证码 提交定时
		Intent it=new Intent(this,RegisterCodeTimerService.class);
		// Because the service is stopped here, the countdown ends whenever this screen leaves the
		// foreground, including when MyEamilChangeActivity opens on top of it.
		stopService(it);
		super.onPause();
	}
}
