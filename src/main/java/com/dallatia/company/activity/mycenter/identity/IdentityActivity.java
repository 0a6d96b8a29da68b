/*
 * Shows the identity check intro screen with a title, a back button that closes it and a next
 * button that opens IdentityPhotoActivity.
 */
package com.dallatia.company.activity.mycenter.identity;

import ab.util.AbIntentUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;

/**
 * 身份验证
 */
public class IdentityActivity extends BaseActivity implements View.OnClickListener {
	private TextView title_action_bar;
	private LinearLayout back_action_bar;
	private Button  next_step;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identity);
		next_step=(Button) findViewById(R.id.next_step);
		next_step.setOnClickListener(this);
		title_action_bar=(TextView) findViewById(R.id.title_action_bar);
		title_action_bar.setText("身份验证");
		back_action_bar=(LinearLayout) findViewById(R.id.back_action_bar);
		back_action_bar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	protected void addFragment() {
		
	}
	@Override
	public void onClick(View v) {
		// No id check is needed: only next_step uses this listener, since the back button has its
		// own.
		AbIntentUtil.startA(this,IdentityPhotoActivity.class);
	}

}
