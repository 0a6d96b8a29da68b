/*
 * Shows a fixed protocol page. xUtils fills the annotated views, the title is set in code, and the
 * back bar closes the screen.
 */
package com.dallatia.company.activity.mycenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;

public class ProtocolActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.back_action_bar)
	private LinearLayout back_action_bar;

	@ViewInject(R.id.title_action_bar)
	private TextView title_action_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol);
		// This must follow setContentView, because the annotated fields are looked up in the
		// inflated layout.
		ViewUtils.inject(this);
		title_action_bar.setText("家教服务保障协议");

	}

	/**
	 * Only the back bar is bound, so any click here closes the page.
	 */
	@OnClick({ R.id.back_action_bar })
	@Override
	public void onClick(View v) {
		finish();
	}

}
