/*
 * Shows the company deposit screen with two text links. The first opens MyMarginSerivceActivity
 * and passes the title of the service agreement under the extra key "企业". The second opens
 * RecruitmentActivity.
 */
package com.dallatia.company.corporate.activity.resumemanager;

import ab.util.AbIntentUtil;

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
import com.dallatia.company.activity.mycenter.MyMarginSerivceActivity;

@ContentView(R.layout.activity_member_margin)
public class MemberMarginAvtivity extends BaseActivity{
    @ViewInject(R.id.title_action_bar)
    private TextView mTvTitle;
    @ViewInject(R.id.magin_xieyi)
    private TextView mTvXieY;
    @ViewInject(R.id.magin_xieyi2)
    private TextView mTvXieY2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before initData sets the title text.
        ViewUtils.inject(this);

        initData();
    }

    private void initData() {
        mTvTitle.setText("我的保证金");
    }

    @OnClick({R.id.magin_xieyi,R.id.magin_xieyi2})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.magin_xieyi:
                Intent intent = new Intent(this,MyMarginSerivceActivity.class);
                // Both the key and the value are literal strings, so the receiving screen has to
                // read exactly the key "企业".
                intent.putExtra("企业","企业保证金服务协议");
                startActivity(intent);
                break;
            case R.id.magin_xieyi2:
                // AbIntentUtil.startA opens RecruitmentActivity without any extras.
                AbIntentUtil.startA(this, RecruitmentActivity.class);
                break;
        }

    }

    /**
     * Left empty because this screen uses its own layout and no fragment.
     */
    @Override
    protected void addFragment() {

    }
}
