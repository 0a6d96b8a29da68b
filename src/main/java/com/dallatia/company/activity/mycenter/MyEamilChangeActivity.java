/*
 * Lets the user bind a new email address in two steps. The get-code tap checks the address format,
 * starts RegisterCodeTimerService and posts the trimmed address to request a verification code.
 * The next-step tap posts the cached user id, the code and the new address. A server code of
 * "4000" opens EmailNextStepActivity, and when that screen returns this one sets result 10 and
 * closes. Countdown ticks come back through the handler that initView registers with the service,
 * which disables the get-code text while the timer runs.
 */
package com.dallatia.company.activity.mycenter;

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
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.activity.mycenter.set.EmailNextStepActivity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.util.RegisterCodeTimerService;
import com.dallatia.company.widget.CustomProgressDialog;

public class MyEamilChangeActivity extends BaseActivity implements View.OnClickListener {
	
	private LinearLayout back_action_bar;
	private TextView title_action_bar;
	private TextView login_email;
	private TextView set_getcode;
	private Button next_step;
	/**
	 * Last seconds value taken from a countdown tick; it is used only to build the label text.
	 */
	private int suTime;
	/**
	 * One loading dialog shared by both requests: each request shows it and every callback
	 * dismisses it.
	 */
	private CustomProgressDialog mDialog;
	private EditText email;
	private EditText code;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_email);
		initView();
		initData();
	}

	private void initData() {
		// Both getCode and changeEmail call mDialog.show(), so this has to run in onCreate before
		// any click can arrive.
		mDialog = AbDialogUtil.showLoadingDialog(this);
	}

	@Override
	protected void addFragment() {
		
	}

	private void initView() {
		back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
		back_action_bar.setOnClickListener(this);
		title_action_bar = (TextView) findViewById(R.id.title_action_bar);
		title_action_bar.setText("修改绑定邮箱");
		login_email = (TextView) findViewById(R.id.login_email);
		login_email.setOnClickListener(this);
		set_getcode = (TextView) findViewById(R.id.set_getcode);
		set_getcode.setOnClickListener(this);
		next_step = (Button) findViewById(R.id.next_step);
		next_step.setOnClickListener(this);
		// Registered before the get-code tap can start the service, so the service's tick and
		// finish messages reach this screen's handler.
		RegisterCodeTimerService.setHandler(handler);
		email = (EditText) findViewById(R.id.email);
		code = (EditText) findViewById(R.id.code);
		email.setHint("请输入新邮箱");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_action_bar:
			finish();
			break;
		case R.id.next_step://下一步
			changeEmail();
			break;
		case R.id.login_email://登陆邮箱
			Toast.makeText(this,"登录邮箱",Toast.LENGTH_SHORT).show();
			break;
		case R.id.set_getcode://获取验证码
			// The timer and the request start only for text that AbStrUtil.isEmail accepts;
			// anything else, including an empty field, just shows a toast.
			if (AbStrUtil.isEmail(email.getText().toString())) {
				Intent it = new Intent();
				it.setClass(this, RegisterCodeTimerService.class);
				// The service is started before the request is sent, so the countdown runs
				// whatever the request's outcome.
				startService(it);
				getCode();
			}else{
				AbToastUtil.showToast(this, "请输入正确邮箱");
			}
			break;
		}
	}

	/**
	 * Response handler for changeEmail only. It parses the body into RegistBean, shows its msg and
	 * stops the countdown service, then moves on only when code is "4000".
	 */
	private com.lidroid.xutils.http.callback.RequestCallBack<String> callBack = new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
		
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			if (MyEamilChangeActivity.this != null) {
				Gson gson = new Gson();
				RegistBean registBean = gson.fromJson(responseInfo.result, RegistBean.class);
				mDialog.dismiss();
				if(registBean != null){
					AbToastUtil.showToast(MyEamilChangeActivity.this, registBean.msg);
					stopService(new Intent(MyEamilChangeActivity.this, RegisterCodeTimerService.class));
					if (registBean.code.equals("4000")) {
						Intent it = new Intent(MyEamilChangeActivity.this, EmailNextStepActivity.class);
						// The address is passed untrimmed, the same form changeEmail sent as
						// newEmail.
						it.putExtra("email", email.getText().toString());
						// Request code 10 is not checked in onActivityResult; any return from this
						// screen ends the flow.
						startActivityForResult(it, 10);
					}
				}
			}
			
		}
		
		@Override
		public void onFailure(HttpException error, String msg) {
			if (MyEamilChangeActivity.this != null) {
				mDialog.dismiss();
				// On a network failure the countdown service is not stopped, so the get-code text
				// stays disabled until the timer finishes.
				MyUtlis.isWhatError(MyEamilChangeActivity.this);
			}
			
			
		}
	};
	
	/**
	 * Sends the trimmed address as userName. On success it only shows the server message and
	 * leaves the countdown running, so the user can ask again only after message 1002 re-enables
	 * the text.
	 */
	private void getCode() {
		mDialog.show();
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("userName", email.getText().toString().trim());
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/user/sendMsg.action", rp, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				if (MyEamilChangeActivity.this != null) {
					mDialog.dismiss();
					MyUtlis.isWhatError(MyEamilChangeActivity.this);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (MyEamilChangeActivity.this != null) {
					Gson gson = new Gson();
					RegistBean registBean = gson.fromJson(responseInfo.result, RegistBean.class);
					mDialog.dismiss();
					if(registBean != null){
						AbToastUtil.showToast(MyEamilChangeActivity.this, registBean.msg);
					}
				}
			
			}
		});
	}

	private void changeEmail() {
		// Length is checked on the raw text, before trimming.
		if (code.getText().toString().length() == 0) {
			AbToastUtil.showToast(this, "请输入验证码");
		}else{
			mDialog.show();
			RequestParams rp = new RequestParams();
			// The user id comes from the CacheHelper alias stored under the "usersId" key.
			rp.addBodyParameter("usersId", CacheHelper.getAlias(this, "usersId"));
			rp.addBodyParameter("sendCode", code.getText().toString().trim());
			rp.addBodyParameter("newEmail", email.getText().toString());
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/usercenter/modifyEmailNext.action", rp, callBack );
		}
	}

	
	// Countdown messages from RegisterCodeTimerService: 1001 = tick, 1002 = finished
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case 1001:
				// msg.obj is read through toString and parsed as whole seconds. For example, obj
				// "45" shows "45s" and keeps the text disabled so no new code request can start.
				suTime = Integer.parseInt(msg.obj.toString());
				set_getcode.setText(suTime+"s");
				set_getcode.setEnabled(false);
				break;
			case 1002:
				set_getcode.setText("重新发送");
				set_getcode.setEnabled(true);
				break;
			}
		};
		
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every request code and result code, so the caller always receives result 10
		// once the next-step screen closes.
		setResult(10);
		finish();
		super.onActivityResult(requestCode, resultCode, data);
	}
}
