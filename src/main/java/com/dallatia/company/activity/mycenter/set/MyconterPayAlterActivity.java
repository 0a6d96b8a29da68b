/*
 * Changes the payment password. Save runs checkMessage, which requires the old, new and repeated
 * passwords to be exactly six characters and the two new ones to match. Only then does
 * changePassword post the cached user id with the old and new values. The loading dialog from
 * initData is shown for the request and dismissed in both callbacks. The screen closes only when
 * the reply's code matches; any other reply just shows its message.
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
import com.dallatia.company.widget.CustomProgressDialog;

/**
 * 修改支付密码
 * 
 * 
 */
public class MyconterPayAlterActivity extends BaseActivity {
	/**
	 * These three fields are injected by ViewUtils.inject, which must run after setContentView and
	 * before checkMessage reads them.
	 */
	@ViewInject(R.id.old)
	private EditText mEtold;
	@ViewInject(R.id._new)
	private EditText mEtNew;
	@ViewInject(R.id.new_)
	private EditText mEtNew_;
	private Button save;
	private LinearLayout back_action_bar;
	private CustomProgressDialog mDialog;
	private TextView title_action_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myconter_pay_alter);
		ViewUtils.inject(this);
		initView();
		initData();
	}

	@Override
	protected void addFragment() {

	}

	private void initData() {
		// Built before any click, so changePassword can show it without creating it.
		mDialog = AbDialogUtil.showLoadingDialog(this);
	}

	private void initView() {
		title_action_bar = (TextView) findViewById(R.id.title_action_bar);
		title_action_bar.setText("修改支付密码");
		back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
		back_action_bar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		save = (Button) findViewById(R.id.save);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkMessage();
			}
		});
	}

	// 检测信息
	private void checkMessage() {
		// Checks run in order and stop at the first failure. With old "12345", only this toast
		// appears. With old "123456", new "123456" and repeat "123457", all lengths pass and the
		// mismatch toast appears.
		if (mEtold.getText().toString().length() != 6) {
			AbToastUtil.showToast(MyconterPayAlterActivity.this, "请输入6位数密码");
		} else if (mEtNew.getText().toString().length() != 6) {
			AbToastUtil.showToast(MyconterPayAlterActivity.this, "请输入6位数密码新密码");
		} else if (mEtNew_.getText().toString().length() != 6) {
			AbToastUtil.showToast(MyconterPayAlterActivity.this, "请重复输入6位数新密码");
		} else if (!mEtNew.getText().toString()
				.equals(mEtNew_.getText().toString())) {
			AbToastUtil.showToast(MyconterPayAlterActivity.this, "两次输入新密码不一致");
		} else {
			changePassword();
		}
	}

	// 修改密码
	private void changePassword() {
		mDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId", CacheHelper.getAlias(
				MyconterPayAlterActivity.this, "usersId"));
		// Lengths were checked on the untrimmed text, so spaces count toward the six while the
		// trimmed value is sent.
		params.addBodyParameter("oldPayPassword", mEtold.getText()
				.toString().trim());
		// The repeat field is sent, which equals mEtNew by now because checkMessage compared them.
		params.addBodyParameter("newPayPassword", mEtNew_.getText()
				.toString().trim());
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/usercenter/modifyPayPassword.action", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (this != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(MyconterPayAlterActivity.this);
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
											MyconterPayAlterActivity.this,
											bean.msg);
									// Any other code keeps the screen open so the user can correct
									// the entries after reading the message.
									if (bean.code.equals("4000")) {
										finish();
									}
								}
							}
						}
					}
				});
	}
}
