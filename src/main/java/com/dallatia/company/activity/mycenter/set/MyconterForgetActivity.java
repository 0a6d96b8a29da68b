/*
 * Lets the user choose how to recover the password. The email button opens PayEmailActivity. The
 * question-based button opens PayPhoneActivity with a reset title, but only after a cached flag
 * says a password question was set. Company users never see the question-based button, because it
 * is hidden on creation.
 */
package com.dallatia.company.activity.mycenter.set;

import ab.util.AbIntentUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.util.CacheHelper;

/**
 * 忘记密码
 *
 */
public class MyconterForgetActivity extends BaseActivity implements View.OnClickListener {
	private Button pay_email;
	private Button pay_phone;
	private LinearLayout back_action_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myconter_forget);

		back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
		back_action_bar.setOnClickListener(this);

		pay_email = (Button) findViewById(R.id.pay_email);
		pay_email.setOnClickListener(this);


		pay_phone = (Button) findViewById(R.id.pay_phone);
		pay_phone.setOnClickListener(this);

		// GONE removes the button from the layout, so it takes no space and cannot be clicked.
		if (MyApplication.isCompanyUser) {//如果是企业用户的话就隐藏手机找回
			pay_phone.setVisibility(View.GONE);
		}
	}

	@Override
	protected void addFragment() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_action_bar:
				finish();
				break;
			case R.id.pay_email://通过邮箱找回
				AbIntentUtil.startA(this, PayEmailActivity.class);
				break;
			case R.id.pay_phone://通过密码问题找回
				// Read from the cache under "isSetPwdQuestion"; when false, the toast is shown and
				// no screen starts.
				boolean isSet = CacheHelper.getBoolean(this, "isSetPwdQuestion");
				if (!isSet) {
					AbToastUtil.showToast(this, "请先设置密码问题");
					return;
				}
				Intent intent = new Intent(this, PayPhoneActivity.class);
				// The next screen gets its title text through this extra.
				intent.putExtra("title", "重置支付密码");
				startActivity(intent);
				break;
		}
	}
}
