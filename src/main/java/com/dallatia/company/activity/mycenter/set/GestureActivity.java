/*
 * Gesture password settings screen whose layout depends on whether a "gesturePassWord" alias is
 * cached. Two images act as one on/off switch: exactly one is visible, and tapping it swaps them
 * and enables or disables the main button. The main button opens the edit screen or the verify
 * screen, chosen by its current label. The activity registers on the default EventBus in onCreate
 * and unregisters in onDestroy. While it is registered, any posted String replaces that label and
 * so changes which screen the button opens.
 */
package com.dallatia.company.activity.mycenter.set;

import ab.util.AbIntentUtil;
import ab.util.AbToastUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.activity.mycenter.nine.GestureEditActivity;
import com.dallatia.company.activity.mycenter.nine.GestureVerifyActivity;
import com.dallatia.company.util.CacheHelper;

import de.greenrobot.event.EventBus;

public class GestureActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout back_action_bar;
    private TextView title_action_bar;
    private Button alter_gesture;
    private ImageView myconter_alter_anniu;
    private ImageView mIvClose;
    private TextView gesture_dianji;
    /**
     * Records whether a gesture password was cached when the view was built.
     */
    private boolean isSetGesturePwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture);
        // Registering before initView means onEventMainThread can be called from here until the
        // matching unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
        back_action_bar.setOnClickListener(this);
        title_action_bar = (TextView) findViewById(R.id.title_action_bar);
        title_action_bar.setText("安全手势密码");
        gesture_dianji = (TextView) findViewById(R.id.gesture_dianji);
        gesture_dianji.setOnClickListener(this);

        myconter_alter_anniu = (ImageView) findViewById(R.id.myconter_alter_anniu);
        myconter_alter_anniu.setOnClickListener(this);

        mIvClose = (ImageView) findViewById(R.id.disturb_closeImage);
        mIvClose.setOnClickListener(this);

        alter_gesture = (Button) findViewById(R.id.alter_gesture);

        // A null alias is taken as "no password yet": the close image is shown and the button is
        // grey, disabled and given the set label. Otherwise the on image is shown and the button
        // is green, enabled and given the modify label.
        if (CacheHelper.getAlias(GestureActivity.this, "gesturePassWord") == null) {
            mIvClose.setVisibility(View.VISIBLE);
            myconter_alter_anniu.setVisibility(View.GONE);
            isSetGesturePwd = false;
            alter_gesture.setText("设置手势密码");
            alter_gesture.setEnabled(false);
            alter_gesture.setBackgroundColor(getResources().getColor(R.color.fonts_color_huise));
        } else {
            isSetGesturePwd = true;
            alter_gesture.setText("修改手势密码");
            mIvClose.setVisibility(View.GONE);
            myconter_alter_anniu.setVisibility(View.VISIBLE);
            alter_gesture.setEnabled(true);
            alter_gesture.setBackgroundColor(getResources().getColor(R.color.blackgreen));
        }
        alter_gesture.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_action_bar:
                finish();
                break;
            case R.id.myconter_alter_anniu:
                // A GONE view gets no clicks, so this view is visible when tapped and the first
                // branch runs. It is hidden, the close image is shown and the button is disabled.
                if (myconter_alter_anniu.getVisibility() == View.VISIBLE) {
                    //关
                    myconter_alter_anniu.setVisibility(View.GONE);
                    mIvClose.setVisibility(View.VISIBLE);
                } else {
                    //开
                    myconter_alter_anniu.setVisibility(View.VISIBLE);
                    mIvClose.setVisibility(View.GONE);
                }
                alter_gesture.setEnabled(false);
                alter_gesture.setBackgroundColor(getResources().getColor(R.color.fonts_color_huise));
                break;
            case R.id.disturb_closeImage:
                // The same swap as above, but tapping the close image turns the switch on and
                // re-enables the green button.
                if (myconter_alter_anniu.getVisibility() == View.VISIBLE) {
                    //关
                    myconter_alter_anniu.setVisibility(View.GONE);
                    mIvClose.setVisibility(View.VISIBLE);
                } else {
                    //开
                    myconter_alter_anniu.setVisibility(View.VISIBLE);
                    mIvClose.setVisibility(View.GONE);
                }
                alter_gesture.setEnabled(true);
                alter_gesture.setBackgroundColor(getResources().getColor(R.color.blackgreen));
                break;
            case R.id.gesture_dianji:
                // This label does nothing but show a please-wait toast.
                AbToastUtil.showToast(GestureActivity.this, getResources().getString(R.string.please_wait));
                break;
            case R.id.alter_gesture:

                // The target is chosen by comparing the displayed text. For example, if an event
                // has replaced the set label with any other string, the verify screen opens
                // instead of the edit screen.
                if (alter_gesture.getText().toString().equals("设置手势密码")) {
                    AbIntentUtil.startA(this, GestureEditActivity.class);
                } else {
                    AbIntentUtil.startA(this, GestureVerifyActivity.class);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void addFragment() {

    }

    /**
     * This receives every String posted on the default bus from any sender, delivered on the main
     * thread. That includes the "EMAIL" posted by EmailNextStepActivity, which would become the
     * button text.
     */
    public void onEventMainThread(String s) {

        alter_gesture.setText(s);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to, and holding on to, the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
