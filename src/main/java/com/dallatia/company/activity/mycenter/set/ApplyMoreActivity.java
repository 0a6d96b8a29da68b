/*
 * Screen for turning on the follow-up ("回访") service. After the layout is set and the fields are
 * injected, the title is filled in. Clicks are dispatched by id: two images act as a toggle, two
 * items only show a toast, and back and cancel both close the screen.
 */
package com.dallatia.company.activity.mycenter.set;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;

/**
 * ClassName: ApplyMoreActivity <br/>
 * Function: 开启回访协议. <br/>
 */
public class ApplyMoreActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.back_action_bar)
	private LinearLayout back_action_bar;

	@ViewInject(R.id.title_action_bar)
	private TextView title_action_bar;

	@ViewInject(R.id.image_wei)
	private ImageView image_wei;
	@ViewInject(R.id.image_yi)
	private ImageView image_yi;

	@ViewInject(R.id.linner_find)
	private LinearLayout linner_find;
	@ViewInject(R.id.next_top)
	private TextView next_top;
	@ViewInject(R.id.cancel)
	private TextView cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setContentView has to come first, because ViewUtils.inject looks the annotated ids up in
		// the inflated layout.
		setContentView(R.layout.activity_apply_more);
		ViewUtils.inject(this);
		title_action_bar.setText("开启回访服务");
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			finish();
			break;
		// image_wei and image_yi act as the two states of one checkbox. Tapping either one hides
		// it and shows the other, so exactly one of them stays visible.
		case R.id.image_wei:
			
			image_wei.setVisibility(View.GONE);
			image_yi.setVisibility(View.VISIBLE);
			break;
		case R.id.image_yi:
			
			image_wei.setVisibility(View.VISIBLE);
			image_yi.setVisibility(View.GONE);
			break;
		// This item and next_top only show a short toast and do not navigate anywhere.
		case R.id.linner_find:
			Toast.makeText(ApplyMoreActivity.this, "我找找平台协议", Toast.LENGTH_SHORT).show();
			break;
		case R.id.next_top:
			Toast.makeText(ApplyMoreActivity.this, "下一步", Toast.LENGTH_SHORT).show();
			break;
		case R.id.cancel:
			finish();
			break;
		}

	}

	@Override
	protected void addFragment() {

	}
}
