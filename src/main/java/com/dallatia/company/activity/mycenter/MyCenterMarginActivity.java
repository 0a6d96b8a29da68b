/*
 * Shows the margin screen: after xUtils injects the annotated views, the title is set, and one
 * annotated click handler either closes the screen, opens ProtocolActivity with a toast, or opens
 * MyMarginSerivceActivity, depending on the tapped view.
 */
package com.dallatia.company.activity.mycenter;

import ab.util.AbIntentUtil;
import ab.util.AbToastUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;

/**
 * 我的保证金
 */
@ContentView(R.layout.activity_my_center_margin)
public class MyCenterMarginActivity extends BaseActivity {

    @ViewInject(R.id.back_action_bar)
    private LinearLayout back_action_bar;
    @ViewInject(R.id.title_action_bar)
    private TextView mTvTitle;
    @ViewInject(R.id.magin_xieyi)
    private TextView mTvXieY;
    @ViewInject(R.id.join)
    private Button join;

    @Override
    protected void addFragment() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields from the @ContentView layout and binds the @OnClick method.
        // initData writes to mTvTitle, so it has to run after this call.
        ViewUtils.inject(this);

        initData();
    }

    private void initData() {

        mTvTitle.setText("我的保证金");
    }

    /**
     * One handler serves three view ids and is bound by xUtils injection, not by
     * setOnClickListener. Any other id matches no case and does nothing.
     */
    @OnClick({ R.id.back_action_bar, R.id.join, R.id.magin_xieyi })
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.back_action_bar:
            finish();
            break;

        case R.id.magin_xieyi:
            // 查看服务协议
            AbIntentUtil.startA(this, ProtocolActivity.class);
            AbToastUtil.showToast(this, "查看服务协议");
            break;

        case R.id.join:
            AbIntentUtil.startA(this, MyMarginSerivceActivity.class);
            break;
        }
    }

}
