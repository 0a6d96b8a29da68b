/*
 * Shows the account and security screen. On creation it reads cached flags to choose which set or
 * change entries are visible, then sends two POST requests whose JSON replies fill the member,
 * contact and bank card fields. Clicking an entry opens a matching settings screen, some with
 * request code 10; when a screen returns result code 10, this screen requests its data again and
 * re-reads the cached flags. It also listens on the default EventBus for string events and
 * refreshes only the part each event names. Both request callbacks and onDestroy share one loading
 * dialog, and onDestroy also unregisters from the bus.
 */
package com.dallatia.company.activity_two;

import ab.util.AbDialogUtil;
import ab.util.AbIntentUtil;
import ab.util.AbLogUtil;
import ab.util.AbStrUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.activity.mycenter.set.BankActivity;
import com.dallatia.company.activity.mycenter.set.GestureActivity;
import com.dallatia.company.activity.mycenter.set.MyconterAlter;
import com.dallatia.company.activity.mycenter.set.MyconterForgetActivity;
import com.dallatia.company.activity.mycenter.set.MyconterPayActivity;
import com.dallatia.company.activity.mycenter.set.MyconterPayAlterActivity;
import com.dallatia.company.activity.mycenter.set.PhoneAlterActivity;
import com.dallatia.company.activity.mycenter.set.ResetQuestionActivity;
import com.dallatia.company.activity.mycenter.set.SafetyPswActivity;
import com.dallatia.company.activity.mycenter.set.SetEmailActivity;
import com.dallatia.company.activity.mycenter.set.SetPayPwdWithEmailActivity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.mycenter.MyCenterSaveBean;
import com.dallatia.company.bean.mycenter.OnlyCardBean;
import com.dallatia.company.bean.regist.LoginBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;

import de.greenrobot.event.EventBus;

/**
 * 安全中心
 */
public class MyconterSafetyActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout back_action_bar;
	/**
	 * These entry views are toggled by the cached flags; myconter_safety_zhifubao is bound to
	 * R.id.myconter_safety_set, the entry for setting the pay password the first time.
	 */
	private TextView myconter_safety_alter,myconter_safety_zhifubao,myconter_safety_zhifu,myconter_safety_wangji,myconter_safety_phone,myconter_safety_email,myconter_safety_mima,myconter_safety_chongzhi;
	private ImageView myconter_safety_card;
	private LoginBean mLoginBean;
	private TextView member_id, userName, bank, phone_bangding, email_;
	/**
	 * Holds the last accountAndSafe reply that was parsed; addDatas reads it, so it must be
	 * assigned before that call.
	 */
	private MyCenterSaveBean bean;
	private RelativeLayout mRlChangyong,myconter_safety_shoushi;
	private TextView mTvCardText;
	private TextView myconter_email_bangding, myconter_safety_email_;
	/**
	 * Cached email alias, refreshed by getIsSetEmail; onClick uses it to choose which pay-password
	 * screen to open.
	 */
	String email;
	public static final int REQUSET= 1;
	/**
	 * Created in initData; both request callbacks dismiss it, and onDestroy sets it to null so
	 * that later callbacks skip it.
	 */
	private CustomProgressDialog mDialog;


	@Override
	protected void addFragment() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myconter_safety);
		// Registered here and unregistered in onDestroy; the two calls must stay paired or the bus
		// keeps holding this activity after it is destroyed.
		EventBus.getDefault().register(this);
		// initView must run before initData because it assigns mTvCardText and mLoginBean, which
		// the extra-handling branch in initData uses.
		initView();
		initData();
	}

	private void initData() {
		// The dialog is shown before both requests start; downLoad's two callbacks and
		// getBankCard's failure path dismiss it.
		mDialog = AbDialogUtil.showLoadingDialog(this);
		mDialog.show();
		// The two requests run in parallel and both write the bank text, so whichever reply
		// arrives last decides what is shown.
		downLoad();
		getBankCard();

		Intent intent = getIntent();
		String temp;
		// When the extra 企业 is present, the gesture and password rows and their two divider views
		// are hidden and the card row is relabelled; without the extra the layout stays as
		// inflated.
		if (intent.getStringExtra("企业") != null) {
			temp = intent.getStringExtra("企业");
			AbLogUtil.i("oye", temp + "");
			View view = findViewById(R.id.view);
			View view2 = findViewById(R.id.view2);

			RelativeLayout mySafeLayout = (RelativeLayout) findViewById(R.id.my_center_safe);
			RelativeLayout myPasswordLayout = (RelativeLayout) findViewById(R.id.my_center_password);

			mySafeLayout.setVisibility(View.GONE);
			myPasswordLayout.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
			view2.setVisibility(View.GONE);
			mTvCardText.setText("常用账户");
			AbLogUtil.i("oye", mLoginBean.toString());
		}
	}

	// 初始化控件
	private void initView() {
		// Read from the cache once per creation and only logged afterwards.
		mLoginBean = CacheHelper.getUserDao(this);

		back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
		back_action_bar.setOnClickListener(this);

		myconter_safety_alter =(TextView) findViewById(R.id.myconter_safety_alter);
		myconter_safety_alter.setOnClickListener(this);

		myconter_safety_zhifubao =(TextView) findViewById(R.id.myconter_safety_set);
		myconter_safety_zhifubao.setOnClickListener(this);

		myconter_safety_zhifu =(TextView) findViewById(R.id.myconter_safety_zhifu);
		myconter_safety_zhifu.setOnClickListener(this);

		myconter_safety_wangji =(TextView) findViewById(R.id.myconter_safety_wangji);
		myconter_safety_wangji.setOnClickListener(this);

		myconter_safety_phone =(TextView) findViewById(R.id.myconter_safety_phone);
		myconter_safety_phone.setOnClickListener(this);

		// Uses the same view id as the gesture row that initData's 企业 branch hides, so that branch
		// also removes this click target.
		myconter_safety_shoushi = (RelativeLayout) findViewById(R.id.my_center_safe);
		myconter_safety_shoushi.setOnClickListener(this);

		myconter_safety_email =(TextView) findViewById(R.id.myconter_safety_email);
		myconter_safety_email.setOnClickListener(this);

		myconter_safety_mima =(TextView) findViewById(R.id.myconter_safety_mima);
		myconter_safety_mima.setOnClickListener(this);

		myconter_safety_card = (ImageView) findViewById(R.id.myconter_safety_card);
		myconter_safety_card.setOnClickListener(this);

		myconter_safety_chongzhi =(TextView) findViewById(R.id.myconter_safety_chongzhi);
		myconter_safety_chongzhi.setOnClickListener(this);

		mTvCardText =(TextView) findViewById(R.id.zhanghao);

		mRlChangyong =(RelativeLayout) findViewById(R.id.mycenter_changyong);
		mRlChangyong.setOnClickListener(this);

		member_id = (TextView) findViewById(R.id.member_id);
		userName = (TextView) findViewById(R.id.userName);
		email_ = (TextView) findViewById(R.id.email_);
		phone_bangding = (TextView) findViewById(R.id.phone_bangding);
		bank = (TextView) findViewById(R.id.bank);
		myconter_safety_email_ =(TextView) findViewById(R.id.myconter_safety_email_);
		myconter_safety_email_.setOnClickListener(this);
		myconter_email_bangding= (TextView) findViewById(R.id.myconter_email_bangding);
		myconter_email_bangding.setOnClickListener(this);

		// The visibility of each set/change pair comes from cached values, not from the server, so
		// it shows the state the cache held at creation.
		getIsSetQuestion();
		getIsSetPayWord();
		getIsSetEmail();

	}

	/**
	 * 是否设置了邮箱
	 */
	private void getIsSetEmail() {
		// Kept in the field because onClick reuses it to route the set-pay-password click.
		email = CacheHelper.getAlias(this, "email");
		// A null or empty alias counts as no email: the bind entry shows and the change entry
		// hides; otherwise it is the reverse.
		if (email != null && !email.equals("")) {
			myconter_email_bangding.setVisibility(View.GONE);
			myconter_safety_email.setVisibility(View.VISIBLE);
		} else {
			myconter_email_bangding.setVisibility(View.VISIBLE);
			myconter_safety_email.setVisibility(View.GONE);
		}
	}

	/**
	 * 是否设置了支付密码
	 */
	private void getIsSetPayWord() {
		boolean isPayPassword = CacheHelper.getBoolean(this, "isPayPassword");
		// With a pay password, the change and forget entries show and the set entry hides; without
		// one, only the set entry shows.
		if (isPayPassword) {
			myconter_safety_zhifu.setVisibility(View.VISIBLE);
			myconter_safety_wangji.setVisibility(View.VISIBLE);
			myconter_safety_zhifubao.setVisibility(View.GONE);

		} else {
			myconter_safety_zhifubao.setVisibility(View.VISIBLE);
			myconter_safety_zhifu.setVisibility(View.GONE);
			myconter_safety_wangji.setVisibility(View.GONE);
		}
	}

	/**
	 * 是否设置密保问题
	 */
	private void getIsSetQuestion() {
		boolean isSetPwdQuestion = CacheHelper.getBoolean(this, "isSetPwdQuestion");
		// Exactly one of the two entries is visible: set, labelled 设置, when no question is cached,
		// and reset otherwise.
		if (isSetPwdQuestion) {
			myconter_safety_mima.setVisibility(View.GONE);
			myconter_safety_chongzhi.setVisibility(View.VISIBLE);

		} else {
			myconter_safety_mima.setVisibility(View.VISIBLE);
			myconter_safety_mima.setText("设置");
			myconter_safety_chongzhi.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each case opens one screen; only screens started with request code 10 can trigger the
		// refresh in onActivityResult.
		case R.id.back_action_bar:
			finish();
			break;
		case R.id.myconter_safety_alter://修改登陆密码
			AbIntentUtil.startA(MyconterSafetyActivity.this, MyconterAlter.class);
			break;
		case R.id.myconter_safety_set:
            // Example: an email cached as an empty string leads to MyconterPayActivity, started
            // for a result; a cached address leads to SetPayPwdWithEmailActivity, started without
            // a result, so refreshing after it relies on the payPwdWithEmail event.
            if (email==null||email.equals("")){
                Intent intent=new Intent(MyconterSafetyActivity.this,MyconterPayActivity.class);
                startActivityForResult(intent, 10);
            }else {
                Intent intent=new Intent(this,SetPayPwdWithEmailActivity.class);
                startActivity(intent);
            }
			break;
		case R.id.myconter_safety_zhifu:
			AbIntentUtil.startA(MyconterSafetyActivity.this, MyconterPayAlterActivity.class);

			break;
		case R.id.myconter_safety_wangji:
			AbIntentUtil.startA(MyconterSafetyActivity.this, MyconterForgetActivity.class);
			break;
		case R.id.myconter_safety_phone:
			AbIntentUtil.startAR(MyconterSafetyActivity.this, PhoneAlterActivity.class,10);

			break;
		case R.id.my_center_safe:
			AbIntentUtil.startA(MyconterSafetyActivity.this, GestureActivity.class);
			break;
		case R.id.myconter_safety_email:
            AbIntentUtil.startAR(MyconterSafetyActivity.this, SetEmailActivity.class,10);

            break;
		case R.id.myconter_email_bangding:
			// Opens the same screen as the change-email case, but passes a title extra for
			// binding.
			Intent intent2 = new Intent(this, SetEmailActivity.class);
			intent2.putExtra("title", "绑定邮箱");
			startActivityForResult(intent2, 10);
			break;
		case R.id.myconter_safety_mima:
			AbIntentUtil.startAR(MyconterSafetyActivity.this, SafetyPswActivity.class,10);

			break;
		case R.id.myconter_safety_chongzhi:
			AbIntentUtil.startA(MyconterSafetyActivity.this, ResetQuestionActivity.class);
			break;
		case R.id.mycenter_changyong:
			AbIntentUtil.startA(MyconterSafetyActivity.this, BankActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取数据
	 */
	private void downLoad() {
		RequestParams params = new RequestParams();
		// Each request sends only the cached usersId, as a POST body field.
		params.addBodyParameter("usersId", CacheHelper.getAlias(MyconterSafetyActivity.this, "usersId"));
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/usercenter/accountAndSafe.action",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						if (MyconterSafetyActivity.this != null) {
							// The null check covers a callback that arrives after onDestroy has
							// set the dialog to null.
							if (mDialog != null && mDialog.isShowing()) {
								mDialog.dismiss();
							}
							MyUtlis.isWhatError(MyconterSafetyActivity.this);
						}

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (MyconterSafetyActivity.this != null) {
							if (mDialog != null && mDialog.isShowing()) {
								mDialog.dismiss();
							}
							if (responseInfo != null) {
								// The reply body is parsed as MyCenterSaveBean and stored in the
								// field; the fields update only when its code is the string 4000,
								// and otherwise only the dialog closes.
								bean = new Gson().fromJson(responseInfo.result, MyCenterSaveBean.class);
								if (bean != null && bean.getCode().equals("4000")) {
									addDatas();
								}
							}
						}
					}
				});
	}

	/**
	 * 把请求到的数据显示到界面上
	 */
	private void addDatas() {
		// Each server value passes through AbStrUtil.parseEmpty before it is displayed; the bank
		// line instead uses the cached userBank alias, which getBankCard may overwrite.
		member_id.setText(AbStrUtil.parseEmpty(bean.getUserCode()));
		userName.setText(AbStrUtil.parseEmpty(bean.getName()));
		phone_bangding.setText(AbStrUtil.parseEmpty(bean.getMobile()));
		email_.setText(AbStrUtil.parseEmpty(bean.getEmail()));
		bank.setText(CacheHelper.getAlias(MyconterSafetyActivity.this, "userBank"));

	}
	//接收事件
    public void onEventMainThread(String str) {
		if (str != null && str.equals("bankSucess")) {
			getBankCard();
		}
		if (str != null && str.equals("payPwdWithEmail")) {//是否设置了支付密码
			getIsSetPayWord();
		}
		// Any string that starts with 1 is taken as the new phone number and shown as it is; for
		// example, an event "123" sets the phone text to 123.
		if (str != null && str.startsWith("1")) {//更改电话号码
			phone_bangding.setText(str);
		}
		if (str != null && str.equals("EMAIL")) {//设置或更改邮箱
			// The email text comes from the cache, not from the event, so the sender must update
			// the email alias before posting EMAIL for the new address to appear.
			email_.setText(CacheHelper.getAlias(this, "email"));
			getIsSetEmail();
		}
		if (str != null && str.equals("PWDQU")) {//设置或更改密保问题
			getIsSetQuestion();
		}


	}
	/**
  	 * 查询默认银行卡
  	 */
  	public void getBankCard(){
  		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId", CacheHelper.getAlias(this, "usersId"));
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/usercenter/queryOnlyCard.action",params, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException error, String msg) {
				if(MyconterSafetyActivity.this!=null){
					// This path dismisses the dialog without checking isShowing; on success it
					// leaves the dialog for downLoad to close.
					if (mDialog != null) {
						mDialog.dismiss();
					}
					MyUtlis.isWhatError(MyconterSafetyActivity.this);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if(MyconterSafetyActivity.this!=null){
				if(responseInfo!=null){
					OnlyCardBean bean = new Gson().fromJson(responseInfo.result, OnlyCardBean.class) ;
					
					// Putting the constant first tolerates a missing code; on a match, the card
					// string from the reply replaces the bank text.
					if(bean != null && "4000".equals(bean.code)){
						bank.setText(bean.card);
					}
				}}
				
			}
		});
  	}
	@Override
	protected void onDestroy() {
		// Setting the dialog to null makes any request callback that arrives later skip its
		// dismiss.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = null;
		// Unregistering before super.onDestroy stops events from reaching the views of a finished
		// activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	/**
	 * 请求成功返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, not the request code; any started screen that returns
		// 10 triggers a new account request and a re-read of the three cached flags, but not a new
		// bank card request.
		if(resultCode==10){//成功设置或更改安全邮箱，支付密码，密保问题
			downLoad();
			getIsSetQuestion();
			getIsSetEmail();
			getIsSetPayWord();
		}

	}

}
