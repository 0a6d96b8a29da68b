/*
 * Hosts EnterpriseCenterFrag in main_activity_layout and passes every activity result on to that
 * fragment.
 */
package com.dallatia.company.corporate.activity.resumemanager;

import android.content.Intent;
import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.corporate.fragment.resumemanager.EnterpriseCenterFrag;

public class EnterpriseCenterActivity extends BaseActivity{
    /**
     * The fragment is created with the activity, so onActivityResult reaches the same instance
     * that was added.
     */
    private EnterpriseCenterFrag mEnterpriseCenterFrag=new EnterpriseCenterFrag();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment();
    }

    /**
     * 添加Fragment
     */
    @Override
    protected void addFragment() {
        addFrag(mEnterpriseCenterFrag,R.id.main_activity_layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result after super, so the fragment sees results delivered to this
        // activity.
        mEnterpriseCenterFrag.onActivityResult(requestCode,resultCode,data);
    }
}
