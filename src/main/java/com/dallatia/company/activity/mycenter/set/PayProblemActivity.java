/*
 * Shows a resend button driven by RegisterCodeTimerService and a save button that finishes the
 * screen and calls AbIntentUtil.startA with MyconterSafetyActivity. Unlike the other screens here
 * it extends plain Activity and sends no request. Tapping email_getcode only starts the timer
 * service, whose countdown reaches the handler registered in initView.
 */
package com.dallatia.company.activity.mycenter.set;

import ab.util.AbIntentUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.activity_two.MyconterSafetyActivity;
import com.dallatia.company.util.RegisterCodeTimerService;

/**
 * Description:重置支付密码
 * 
 */

public class PayProblemActivity extends Activity implements View.OnClickListener {
	private LinearLayout back_action_bar;
	private TextView email_getcode;
	private Button email_save;
	private int suTime;// 剩余时间
	private TextView phone_else;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_problem);
		initView();
	}

	private void initView() {
		back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
		back_action_bar.setOnClickListener(this);

		email_getcode = (TextView) findViewById(R.id.email_getcode);
		email_getcode.setOnClickListener(this);
		email_save = (Button) findViewById(R.id.email_save);
		email_save.setOnClickListener(this);

		// Registered before any click, so the countdown messages have a target once the service
		// starts.
		RegisterCodeTimerService.setHandler(handler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			finish();
			break;
		case R.id.email_getcode:
			Intent it = new Intent();
			it.setClass(this, RegisterCodeTimerService.class);
			startService(it);
			break;
		case R.id.email_save:
			// finish() only marks the screen to close after onClick returns, so startA still runs
			// with this activity as its context.
			finish();
			AbIntentUtil.startA(this, MyconterSafetyActivity.class);
			break;

		default:
			break;
		}
	}

	// 1001: 倒计时进行中, 1002: 倒计时结束
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				// Same countdown handling as in PayEmailActivity: the remaining seconds arrive as
				// msg.obj text and keep the button disabled until a 1002 arrives.
				suTime = Integer.parseInt(msg.obj.toString());
				email_getcode.setText(suTime + "s");
				email_getcode.setEnabled(false);
				break;
			case 1002:
				email_getcode.setText("重新发送");
				email_getcode.setEnabled(true);
				break;
			}
		}
	};
}
