/*
 * Screen that changes the login password: the user types the old password, a new one and a repeat.
 * A tap on save runs the checks in onClick and then changePassWord, which posts the cached user id
 * with the old and new passwords. The loading dialog built in onCreate is shared by the request
 * and its callbacks: it is shown before sending and dismissed on either outcome. When the reply's
 * code matches, the new password is written to the cache under "password" and the screen closes;
 * otherwise only the reply message is shown.
 */
package com.dallatia.company.activity.mycenter.set;

import ab.util.AbDialogUtil;
import ab.util.AbToastUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;

/**
 * 修改密码
 * 
 */
public class MyconterAlter extends BaseActivity {
	@ViewInject(R.id.et_password)
	private EditText mEtoldpassword;
	@ViewInject(R.id.et_password_sure)
	private EditText mEtnewpassword;
	@ViewInject(R.id.et_password_sure_)
	private EditText mEtnewpassword_;
	private Button save;
	private LinearLayout back_action_bar;
	private CustomProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myconter_alter);
		// Must follow setContentView, because the annotated fields and the @OnClick handler on
		// save are bound from the layout set just above.
		ViewUtils.inject(this);
		initView();
		initData();

	}

	private void initData() {
		// Created once here, before any click can happen, so changePassWord can call show on it
		// directly.
		mDialog = AbDialogUtil.showLoadingDialog(this);
	}

	private void initView() {
		back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
		back_action_bar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		save = (Button) findViewById(R.id.save);
	}

	/**
	 * This handler is attached by the injection in onCreate, not by a listener in initView, which
	 * only looks the save button up.
	 */
	@OnClick({ R.id.save })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			// The new password and its repeat must match exactly, untrimmed, before any length
			// rule is checked.
			if (mEtnewpassword.getText().toString().equals(
					mEtnewpassword_.getText().toString())) {
				changePassWord();
			} else {
				AbToastUtil.showToast(MyconterAlter.this, "两次输入密码不一致");
			}
			break;
		default:
			break;
		}
	}

	private void changePassWord() {
		// Lengths are measured before trimming, while the values sent below are trimmed, so spaces
		// count toward the six; an old password of "12345" stops here with a toast and no request.
		if (mEtoldpassword.getText().toString().length() < 6) {
			AbToastUtil.showToast(MyconterAlter.this, "请输入6位数以上密码");
		} else if (mEtnewpassword.getText().toString().length() < 6) {
			AbToastUtil.showToast(MyconterAlter.this, "请输入6位数以上密码");
		} else {
			mDialog.show();
			RequestParams params = new RequestParams();
			params.addBodyParameter("users.id", CacheHelper.getAlias(
					MyconterAlter.this, "usersId"));
			params.addBodyParameter("users.password", mEtoldpassword.getText()
					.toString().trim());
			params.addBodyParameter("newPassword", mEtnewpassword.getText()
					.toString().trim());
			// The callbacks below run after the request returns, so the dialog stays up until one
			// of them dismisses it.
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
					"http://203.0.113.10/front/user/modifyPassWord.action", params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							if (this != null) {
								mDialog.dismiss();
								MyUtlis.isWhatError(MyconterAlter.this);
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> s) {
							if (this != null) {
								Gson gson = new Gson();
								RegistBean bean = gson.fromJson(s.result,
										RegistBean.class);
								mDialog.dismiss();
								if (bean != null) {
									AbToastUtil.showToast(MyconterAlter.this,
											bean.msg);
									// Any other code leaves the screen open with the server's
									// message already shown, and the cached password is not
									// touched.
									if (bean.code.equals("4000")) {
										CacheHelper.setAlias(MyconterAlter.this, "password",
												mEtnewpassword.getText()
														.toString().trim());
										finish();
									}
								}
							}
						}
					});
		}
	}

	@Override
	protected void addFragment() {
	}

}
