/*
 * Screen for entering a new phone number and confirming it with an SMS code. Tapping the get-code
 * view checks the number, starts RegisterCodeTimerService and calls getCode; the service's
 * countdown messages go to the handler field, registered in initView, which disables the view with
 * the seconds left and re-enables it at the end. The next button calls postMessage, which sends
 * the cached usersId, the code and the new number to modifyPhoneNext. On code "4000" it closes
 * PhoneAlterActivity if still open, posts the new number on EventBus and finishes. The one loading
 * dialog is shown at the start of each request and dismissed in its callbacks.
 */
package com.dallatia.company.activity.mycenter.set;

import ab.util.AbDialogUtil;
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

import de.greenrobot.event.EventBus;

/**
 * 
 * @ClassName: ElseAlterPhoneActivity
 * @Description: 修改手机号码的界面
 */
public class ElseAlterPhoneActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private TextView else_alter_getcode, title_action_bar;
	private EditText edittext_phone, edittext_yanzheng;
	private LinearLayout back_action_bar;
	private Button next_step;
	/**
	 * Created once in initView and shared by getCode and postMessage, which show and dismiss it
	 * around each request.
	 */
	private CustomProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_else_alter_phone);
		initView();
	}

	private void initView() {
		back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
		back_action_bar.setOnClickListener(this);
		title_action_bar = (TextView) findViewById(R.id.title_action_bar);
		title_action_bar.setText("修改手机号码");
		next_step = (Button) findViewById(R.id.next_step);
		next_step.setOnClickListener(this);
		else_alter_getcode = (TextView) findViewById(R.id.else_alter_getcode);
		else_alter_getcode.setOnClickListener(this);
		edittext_phone = (EditText) findViewById(R.id.edittext_phone);
		//接收计时服务的倒计时消息
		RegisterCodeTimerService.setHandler(handler);
		mDialog=AbDialogUtil.showLoadingDialog(this);
		edittext_yanzheng = (EditText) findViewById(R.id.edittext_yanzheng);

	}

	@Override
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
		case R.id.back_action_bar:
			finish();
			break;

		case R.id.next_step:
			// 提交验证
			postMessage();
			break;

		case R.id.else_alter_getcode:
			// Both checks use the untrimmed text, so a number with a trailing space, 12 characters
			// long, is refused; getCode trims the number it sends.
			if (!MyUtlis.isMobileNO(edittext_phone.getText().toString())|| edittext_phone.getText().toString().length() != 11) {
				AbToastUtil.showToast(this, "请输入正确手机号");
			} else {
				// The countdown service is started before the request, so the view is locked for
				// the whole countdown even if sending the SMS fails.
				it = new Intent();
				it.setClass(ElseAlterPhoneActivity.this,
						RegisterCodeTimerService.class);
				startService(it);
				// 发送请求
				getCode();
			}
			break;
		}

	}

	/** 倒计时剩余秒数 1001计时中 1002计时结束 **/
	private int suTime;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				// obj holds the seconds left as text; e.g. "30" becomes "30s" while the view stays
				// disabled until message 1002 arrives.
				suTime = Integer.parseInt(msg.obj.toString());
				else_alter_getcode.setText(suTime + "s");
				else_alter_getcode.setEnabled(false);
				break;
			case 1002:

				else_alter_getcode.setText("重新发送");
				else_alter_getcode.setEnabled(true);
				break;
			}
		}

	};

	@Override
	protected void addFragment() {

	}

	/**
	 * 
	 * @Title: getCode @Description: 获取验证码
	 */
	private void getCode() {
		mDialog.show();
		RequestParams params = new RequestParams();
		// The code is requested for the number typed here, under the parameter name userName, not
		// for the account's current number.
		params.addBodyParameter("userName", edittext_phone.getText().toString()
				.trim());
		// 发送请求
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/user/sendMsg.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						if (ElseAlterPhoneActivity.this != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(ElseAlterPhoneActivity.this);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> s) {
						if (ElseAlterPhoneActivity.this != null) {
							// Only a non-null body is parsed; the message of every parsed reply is
							// shown, whatever its code.
							if (s.result != null) {

								RegistBean myRegis = new Gson().fromJson(
										s.result, RegistBean.class);
								mDialog.dismiss();
								if (myRegis != null) {

									AbToastUtil.showToast(
											ElseAlterPhoneActivity.this,
											myRegis.msg);

								}

							}
						}

					}
				});
	}

	/**
	 * 
	 * @Title: postMessage @Description: 提交短信验证码
	 */
	private void postMessage() {
		mDialog.show();
		RequestParams params = new RequestParams();
		// The account id comes from the cached alias "usersId"; the code and new number are sent
		// as typed, without trimming.
		params.addBodyParameter("usersId", CacheHelper.getAlias(this,
				"usersId"));
		params.addBodyParameter("sendCode", edittext_yanzheng.getText()
				.toString());
		params.addBodyParameter("newMobile", edittext_phone.getText()
				.toString());
		// 发送请求
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/usercenter/modifyPhoneNext.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						if (ElseAlterPhoneActivity.this != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(ElseAlterPhoneActivity.this);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> s) {
						if (ElseAlterPhoneActivity.this != null) {
							if (s.result != null) {
								RegistBean myRegis = new Gson().fromJson(
										s.result, RegistBean.class);
								mDialog.dismiss();

								if (myRegis != null) {

									AbToastUtil.showToast(
											ElseAlterPhoneActivity.this,
											myRegis.msg);

									// On code "4000" the new number is posted as a plain String
									// event, so a subscriber to String events also receives other
									// String posts such as "bankSucess" from
									// BankSafetyNextActivity.
									if (myRegis.code.equals("4000")) {
										// 成功之后关闭修改手机号的界面
										if (AppManager.getAppManager()
												.isHaveActivity(
														PhoneAlterActivity.class)) {
											AppManager
													.getAppManager()
													.finishActivity(
															PhoneAlterActivity.class);
										}
										//传新的手机号给上个界面
										EventBus.getDefault().post(edittext_phone.getText().toString());
										// 销毁自己
										finish();
									}

								}

							}
						}
					}
				});

	}
}
