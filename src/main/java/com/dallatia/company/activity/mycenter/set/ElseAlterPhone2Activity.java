/*
 * Final step of changing the phone number: the back bar just closes this screen, while the submit
 * button closes it and opens PhoneAlterActivity.
 */
package com.dallatia.company.activity.mycenter.set;

import ab.util.AbIntentUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;

/**
 * 
 * @ClassName: ElseAlterPhone2Activity
 * @Description: 手机号修改完成
 */
public class ElseAlterPhone2Activity extends BaseActivity implements
		android.view.View.OnClickListener {
	private TextView title_action_bar;
	private LinearLayout back_action_bar;
	private Button else_phone_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_else_alter_phone2);
		initView();
	}

	private void initView() {
		else_phone_submit = (Button) findViewById(R.id.else_phone_submit);
		else_phone_submit.setOnClickListener(this);
		back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
		// The back bar gets its own listener so it only finishes, instead of going through
		// onClick, which would also open PhoneAlterActivity.
		back_action_bar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_action_bar = (TextView) findViewById(R.id.title_action_bar);
		title_action_bar.setText("修改手机号码");
	}

	/**
	 * Only else_phone_submit is registered with this listener, so no view id check is needed.
	 */
	@Override
	public void onClick(View v) {
		// 点击完成后关闭本页，回到修改手机号界面
		finish();
		AbIntentUtil.startA(this, PhoneAlterActivity.class);
	}

	@Override
	protected void addFragment() {

	}
}
