/*
 * Agreement screen with one checkbox-style text view. Each click flips isChecked and switches the
 * view's background between the normal and checked drawables. It extends plain Activity and relies
 * on xUtils for its layout, its view fields and the click binding.
 */
package com.dallatia.company.corporate.activity.resumemanager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;

@ContentView(R.layout.activity_trip_service)
public class TripServiceActivity extends Activity{
	@ViewInject(R.id.title_action_bar)
	private TextView mTvTitle;
	@ViewInject(R.id.tv_checked)
	private TextView mTvChecked;
	/**
	 * Starts false, so the first click sets it to true and shows checkbox_checked, and the second
	 * click returns to checkbox_normal.
	 */
	private boolean isChecked;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initData, which writes to the injected title view.
		ViewUtils.inject(this);
		initData();
	}
	private void initData() {
		mTvTitle.setText("路费补贴服务保证协议");
		
	}
	@OnClick({R.id.tv_checked})
	public void OnClick(View v){
		switch (v.getId()) {
		case R.id.tv_checked:
			if(isChecked){
				isChecked=false;
				mTvChecked.setBackgroundResource(R.drawable.checkbox_normal);
			}else{
				isChecked=true;
				mTvChecked.setBackgroundResource(R.drawable.checkbox_checked);
			}
			break;

		default:
			break;
		}
	}
	
}
