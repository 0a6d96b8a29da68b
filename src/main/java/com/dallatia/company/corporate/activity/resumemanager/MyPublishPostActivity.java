/*
 * Hosts MyPublishPost_Fragment in main_activity_layout; the screen shows the posts this company
 * has published.
 */
package com.dallatia.company.corporate.activity.resumemanager;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.corporate.fragment.resumemanager.MyPublishPost_Fragment;

public class MyPublishPostActivity extends BaseActivity {
    private MyPublishPost_Fragment mFragment;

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
        // Each call to addFragment makes a new fragment and stores it in mFragment; onCreate calls
        // it once.
        mFragment = new MyPublishPost_Fragment();
        addFrag(mFragment, R.id.main_activity_layout);
    }
}
