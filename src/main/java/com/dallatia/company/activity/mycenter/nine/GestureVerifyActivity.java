/*
 * Checks the drawn gesture against the one CacheHelper keeps under "gesturePassWord". A match
 * opens the edit screen and closes this one; a mismatch marks the grid wrong and waits for another
 * try.
 */
package com.dallatia.company.activity.mycenter.nine;

import ab.util.AbIntentUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.widget.lock.GestureLockView;

/**
 * 修改手势密码, first step: the saved gesture must be drawn before GestureEditActivity sets a new
 * one.
 */
@ContentView(R.layout.activity_gesture_lock)
public class GestureVerifyActivity extends BaseActivity implements GestureLockView.OnGestureDoneListener {
	@ViewInject(R.id.title_action_bar)
	private TextView title_action_bar;
	@ViewInject(R.id.gesture_tip)
	private TextView mTvTip;
	@ViewInject(R.id.gesture_lock)
	private GestureLockView mLockView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		title_action_bar.setText("修改手势密码");
		mTvTip.setText("请绘制原手势密码");
		mLockView.setOnGestureDoneListener(this);
	}

	@Override
	public void onGestureDone(String code) {
		// equals is called on the drawn code, so a null stored value simply fails to match instead
		// of throwing.
		if (code.equals(CacheHelper.getAlias(this, "gesturePassWord"))) {
			AbIntentUtil.startA(this, GestureEditActivity.class);
			// Finishing here means Back from the edit screen does not return to this check.
			finish();
		} else {
			mTvTip.setText("手势密码错误，请重新绘制");
			mLockView.setWrong();
		}
	}

	@OnClick({ R.id.back_action_bar })
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void addFragment() {

	}
}
