/*
 * Lets the user enter a new six-digit payment password twice and posts it, with the cached
 * usersId, to the resetPayPassword endpoint. initView wires the back button, the title and the
 * save button. initData creates the loading dialog, which changePasswoed shows before the request
 * and dismisses in both callbacks. When the reply code is "4000" it also closes PayPhoneActivity
 * and MyconterForgetActivity through AppManager and then finishes itself, so the whole reset chain
 * leaves the back stack together.
 */
package com.dallatia.company.activity.mycenter.set;

import ab.util.AbDialogUtil;
import ab.util.AbToastUtil;

import android.os.Bundle;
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
import com.dallatia.company.widget.CustomProgressDialog;

/**
 * Description:设置新支付密码
 * 
 */

public class NextStepSucceedActivity extends BaseActivity {
	private LinearLayout back_action_bar;
	private TextView title_action_bar;
	private Button save;

	/**
	 * password_ holds the first entry and password the confirmation; only password is
	 * length-checked, but the equality test then makes password_ six characters too.
	 */
	private EditText password_, password;

	/**
	 * Created once in initData and reused for every request, so it exists before save can be
	 * tapped.
	 */
	private CustomProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_next_step_succeed);
		initView();
		initData();
	}

	@Override
	protected void addFragment() {
	}

	private void initData() {
		mDialog = AbDialogUtil.showLoadingDialog(this);
	}

	private void initView() {
		password_ = (EditText) findViewById(R.id.password_);
		password = (EditText) findViewById(R.id.password);
		back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
		back_action_bar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_action_bar = (TextView) findViewById(R.id.title_action_bar);
		title_action_bar.setText("重置支付邮箱");
		// A "title" extra, as PayPhoneActivity sends, replaces the default title and switches the
		// hint on the confirmation field.
		if (getIntent().getStringExtra("title") != null) {
			title_action_bar.setText(getIntent().getStringExtra("title"));
			password.setHint("请输入新密码");
		}
		save = (Button) findViewById(R.id.save);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changePasswoed();
			}
		});

	}

	private void changePasswoed() {
		// Checks length first, then equality: 12345 in the confirmation fails here with the
		// six-digit toast, while 123456 and 654321 pass this check but get the repeat-password
		// toast below.
		if (password.getText().toString().length() != 6) {
			AbToastUtil.showToast(this, "请输入6位数支付密码");
		} else {
			if (password_.getText().toString()
					.equals(password.getText().toString())) {
				mDialog.show();
				RequestParams params = new RequestParams();
				params.addBodyParameter("usersId",
						CacheHelper.getAlias(this, "usersId"));
				// Sends password_, which the equality check above guarantees matches password.
				params.addBodyParameter("payPassword", password_.getText()
						.toString());
				MyApplication
						.getHttpUtils()
						.send(HttpRequest.HttpMethod.POST,
								"http://203.0.113.10/front/usercenter/resetPayPassword.action",
								params, new RequestCallBack<String>() {

									@Override
									public void onFailure(HttpException error,
											String msg) {
										if (this != null) {
											mDialog.dismiss();
											MyUtlis.isWhatError(NextStepSucceedActivity.this);
										}
									}

									@Override
									public void onSuccess(ResponseInfo<String> t) {
										if (this != null) {
											if (t.result != null) {
												RegistBean bean = new Gson()
														.fromJson(t.result,
																RegistBean.class);
												mDialog.dismiss();
												// The msg of any parsed reply is toasted whatever
												// its code; only code "4000" goes on to close the
												// screens.
												if (bean != null) {
													AbToastUtil.showToast(
															NextStepSucceedActivity.this,
															bean.msg);
													if (bean.code
															.equals("4000")) {
														AppManager
																.getAppManager()
																.finishActivity(
																		PayPhoneActivity.class);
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
			} else {
				AbToastUtil.showToast(this, "请重复输入6位数支付密码");
			}
		}
	}

}
