/*
 * Two-pass gesture setup. mFirstCode holds the first drawing, and the next drawing either confirms
 * it or sends the flow back to the start. A confirmed gesture is written to two stores, an
 * EventBus String is posted, and the result screen replaces this one.
 */
package com.dallatia.company.activity.mycenter.nine;

import android.content.Intent;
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

import de.greenrobot.event.EventBus;

/**
 * 设置手势密码: the gesture is drawn twice; when both match it is kept as "gesturePassWord" (and in
 * GUE_PWD, which SetPwdResActivity shows), and GestureActivity's button becomes 修改手势密码.
 */
@ContentView(R.layout.activity_gesture_lock)
public class GestureEditActivity extends BaseActivity implements GestureLockView.OnGestureDoneListener {
	@ViewInject(R.id.title_action_bar)
	private TextView title_action_bar;
	@ViewInject(R.id.gesture_tip)
	private TextView mTvTip;
	@ViewInject(R.id.gesture_lock)
	private GestureLockView mLockView;
	/** The first drawing, until it is confirmed. */
	private String mFirstCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		title_action_bar.setText("设置手势密码");
		mTvTip.setText("请绘制手势密码");
		mLockView.setOnGestureDoneListener(this);
	}

	@Override
	public void onGestureDone(String code) {
		// null means this drawing is the first; once it is set, the next callback is treated as
		// the confirmation.
		if (mFirstCode == null) {
			mFirstCode = code;
			mTvTip.setText("请再次绘制手势密码");
			// Clears the drawn path so the confirmation starts on an empty grid.
			mLockView.clear();
		} else if (mFirstCode.equals(code)) {
			CacheHelper.setAlias(this, "gesturePassWord", code);
			// commit writes synchronously, so the value is stored before this activity finishes.
			getSharedPreferences("GUE_PWD", MODE_PRIVATE).edit().putString("GUE_PWD", code).commit();
			EventBus.getDefault().post("修改手势密码");
			startActivity(new Intent(this, SetPwdResActivity.class));
			finish();
		} else {
			// Dropping the first drawing means a mismatch restarts from the first step, not just
			// from the confirmation.
			mFirstCode = null;
			mTvTip.setText("两次绘制不一致，请重新绘制");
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
