/*
 * Second screen of adding a bank card. It takes the card holder, ID number, card number, bank,
 * logo and type passed in the Intent, lets the user request an SMS code for the card's phone
 * number, and posts all of it with the typed code to addAccount. Tapping the get-code view starts
 * RegisterCodeTimerService and calls getSendCode. The service's countdown messages reach the
 * handler field, which initView passes to RegisterCodeTimerService.setHandler and which toggles
 * the get-code view. onDestroy stops that service, and when addAccount answers code "4000",
 * BankSafetyActivity, this screen and AddBankActivity are finished and the String "bankSucess" is
 * posted on EventBus.
 */
package com.dallatia.company.activity.mycenter.set;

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
import com.dallatia.company.bean.regist.LoginBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.AppManager;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.util.RegisterCodeTimerService;

import de.greenrobot.event.EventBus;

/**
 * 
 * @ClassName: BankSafetyNextActivity
 * @Description: 验证码的界面
 */
public class BankSafetyNextActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	/** 上一页传过来的 **/
	/** 银行卡的户名 **/
	public static final String BANKUSER = "bankUser";
	/** 银行卡对应的身份证 **/
	public static final String IDCARD = "idCard";
	/** 银行卡的卡号 **/
	public static final String CARDNUM = "cardNum";
	/** 银行卡预留手机号码 **/
	public static final String BANKMOBILE = "bankMobile";
	/** 银行的名字 **/
	public static final String BANK = "bank";
	/** 银行的logo地址 **/
	public static final String BANKLOGO = "logo";
	/** 银行卡的类型 **/
	public static final String BANKTYPE = "type";
	/**
	 * Copied from the Intent extras in initView and sent unchanged by postBankCard; phoneNumber is
	 * both the SMS target in getSendCode and the bankMobile value of the card request.
	 */
	private String mBankLogo, mBankType, mUserName, mIdCard, mCardNum, mBank,
			phoneNumber;

	private TextView phone, bank_getcode, title_action_bar;
	private EditText sendcode;
	private Button next_step;
	/** 顶部返回 **/
	private LinearLayout back_action_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_safety_next);
		initView();
	}

	private void initView() {
		sendcode = (EditText) findViewById(R.id.sendcode);
		back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
		phone = (TextView) findViewById(R.id.phone);
		back_action_bar.setOnClickListener(this);
		title_action_bar = (TextView) findViewById(R.id.title_action_bar);
		title_action_bar.setText("账户与安全");
		next_step = (Button) findViewById(R.id.next_step);
		next_step.setOnClickListener(this);
		bank_getcode = (TextView) findViewById(R.id.bank_getcode);
		bank_getcode.setOnClickListener(this);

		// 接收计时服务的倒计时消息
		RegisterCodeTimerService.setHandler(handler);
		// The phone number is read under the literal key "bankPhone", not under the BANKMOBILE
		// constant that names it in the card request.
		phoneNumber = this.getIntent().getStringExtra("bankPhone");

		mUserName = this.getIntent().getStringExtra(BANKUSER);
		mIdCard = this.getIntent().getStringExtra(IDCARD);
		mCardNum = this.getIntent().getStringExtra(CARDNUM);
		mBank = this.getIntent().getStringExtra(BANK);
		mBankLogo = this.getIntent().getStringExtra(BANKLOGO);
		mBankType = this.getIntent().getStringExtra(BANKTYPE);
	}

	@Override
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
		case R.id.back_action_bar:
			finish();
			break;
		case R.id.next_step:
			// Only an empty field is refused here, with the code_number string; any other text
			// goes to postBankCard, which trims it before sending.
			if(sendcode.getText().toString().length()==0){
				AbToastUtil.showToast(this, getResources().getString(R.string.code_number));
			}else{
				postBankCard();
			}
			break;
		case R.id.bank_getcode:
			// The service is started before the request is sent, so the countdown runs and the
			// view stays disabled whether or not the SMS request later succeeds.
			it = new Intent();
			it.setClass(BankSafetyNextActivity.this,
					RegisterCodeTimerService.class);
			startService(it);
			getSendCode();
			break;
		}

	}

	/** 倒计时剩余秒数 1001计时中 1002计时结束 **/
	private int suTime;
	/**
	 * Created with the instance, so it already exists when initView hands it to the timer service.
	 * Message 1001 carries the seconds left in obj, e.g. obj "45" shows "45s" and disables the
	 * view; 1002 shows the resend text and enables the view again.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				suTime = Integer.parseInt(msg.obj.toString());
				bank_getcode.setText(suTime + "s");
				bank_getcode.setEnabled(false);
				break;
			case 1002:

				bank_getcode.setText("重新发送");
				bank_getcode.setEnabled(true);
				break;
			}
		}

	};

	// 要销毁服务
	@Override
	protected void onDestroy() {
		Intent it = new Intent(BankSafetyNextActivity.this,
				RegisterCodeTimerService.class);
		// Ends the countdown service started by the get-code click; stopService is harmless when
		// the service was never started.
		stopService(it);
		super.onDestroy();
	}

	@Override
	protected void addFragment() {

	}

	/**
	 * 
	 * @Title: getSendCode @Description: 获取验证码
	 */
	private void getSendCode() {
		RequestParams params = new RequestParams();
		// The server takes the phone number under the parameter name userName.
		params.addBodyParameter("userName", phoneNumber);
		// 发送请求
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/user/sendMsg.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						if (this != null) {
							MyUtlis.isWhatError(BankSafetyNextActivity.this);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> s) {
						if (this != null) {

							// Gson returns null for a null or empty body, which the null check
							// below skips; the server message is toasted for every parsed reply,
							// and the hint text changes only on code "4000".
							RegistBean myRegis = new Gson().fromJson(
									s.result, RegistBean.class);
							if (myRegis != null) {

								AbToastUtil.showToast(
										BankSafetyNextActivity.this,
										myRegis.msg);
								if (myRegis.code.equals("4000")) {
									phone.setText("验证码已发送至" + phoneNumber);
								}

							}

						}

					}
				});
	}

	private void postBankCard() {
		// The dialog is dismissed first in both callbacks, before the reply is read.
		mDialog.show();
		// The logged-in user's cached record supplies userId; the other parameters reuse the
		// Intent extra keys as the server's field names.
		LoginBean mBean=CacheHelper.getUserDao(this);
		RequestParams params = new RequestParams();
		params.addBodyParameter(BANKUSER, mUserName);
		params.addBodyParameter(CARDNUM, mCardNum);
		params.addBodyParameter("userId", mBean.id);
		params.addBodyParameter(IDCARD, mIdCard);
		params.addBodyParameter(BANKMOBILE,phoneNumber);
		params.addBodyParameter(BANK, mBank);
		params.addBodyParameter("sendCode", sendcode.getText().toString().trim());
	
		params.addBodyParameter(BANKLOGO, mBankLogo);
		params.addBodyParameter(BANKTYPE, mBankType);
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/usercenter/addAccount.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						if (BankSafetyNextActivity.this != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(BankSafetyNextActivity.this);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> s) {
						if (this != null) {
							mDialog.dismiss();
							RegistBean mLoginBean = new Gson().fromJson(
									s.result, RegistBean.class);
							if (mLoginBean != null) {

								AbToastUtil.showToast(
										BankSafetyNextActivity.this,
										mLoginBean.msg);
								if (mLoginBean.code.equals("4000")) {
									// On success the earlier card screens are closed through
									// AppManager and this one finishes; "bankSucess" is posted as
									// a plain String event for its subscribers.
									AppManager.getAppManager().finishActivity(
											BankSafetyActivity.class);
									finish();
									EventBus.getDefault().post("bankSucess");
									AppManager.getAppManager().finishActivity(AddBankActivity.class);
								}

							}

						}

					}
				});

	}

}
