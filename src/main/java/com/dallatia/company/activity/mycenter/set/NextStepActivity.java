/*
 * Shows a number passed in through the "count" intent extra and offers back, last-step and cancel
 * controls, all of which simply close the screen.
 */
package com.dallatia.company.activity.mycenter.set;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;

public class NextStepActivity extends BaseActivity implements View.OnClickListener {
	private Button last_step;
	private Button call_off;
	private LinearLayout back_action_bar;
	private TextView title_action_bar;
	private TextView conut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_next_step);
		initView();
		initData();
	}

	private void initData() {
		// A missing extra gives 0. Appending "" turns the int into text, because setText with a
		// plain int would be taken as a resource id.
		int count = getIntent().getIntExtra("count", 0);
		conut.setText(count+"");
	}

	@Override
	protected void addFragment() {

	}

	private void initView() {
		conut = (TextView) findViewById(R.id.count);
		back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
		back_action_bar.setOnClickListener(this);
		title_action_bar = (TextView) findViewById(R.id.title_action_bar);
		title_action_bar.setText("重置支付密码");
		last_step = (Button) findViewById(R.id.last_step);
		last_step.setOnClickListener(this);
		call_off = (Button) findViewById(R.id.call_off);
		call_off.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// All three handled ids end the activity the same way; any other id is ignored.
		switch (v.getId()) {
		case R.id.back_action_bar:
			finish();
			break;
		case R.id.last_step:
			finish();
			break;
		case R.id.call_off:
			finish();
			break;
		default:
			break;
		}
	}
}
