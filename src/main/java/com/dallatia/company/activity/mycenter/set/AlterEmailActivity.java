/*
 * A menu screen that routes the user to one of two follow-up screens or closes itself. Each button
 * simply starts an activity.
 */
package com.dallatia.company.activity.mycenter.set;

import ab.util.AbIntentUtil;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dallatia.company.R;

public class AlterEmailActivity extends Activity implements View.OnClickListener {
	private LinearLayout back_action_bar;
	private Button pay_email;
	private Button pay_problem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_email);
		initView();
	}

	private void initView() {
		back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
		back_action_bar.setOnClickListener(this);
		pay_email = (Button) findViewById(R.id.pay_email);
		pay_email.setOnClickListener(this);
		pay_problem = (Button) findViewById(R.id.pay_problem);
		pay_problem.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			finish();
			break;
		// The pay_email button opens PayProblemActivity and the pay_problem button opens
		// PayPhoneActivity; the targets stand as mapped here.
		case R.id.pay_email:
			AbIntentUtil.startA(this, PayProblemActivity.class);
			break;
		case R.id.pay_problem:
			AbIntentUtil.startA(this, PayPhoneActivity.class);
			// No default branch is needed, because any other view id falls through and does
			// nothing.
			break;
		}

	}

}
