/*
 * Hosts InterViewManageFrag in main_activity_layout; the screen's behaviour all lives in that
 * fragment.
 */
package com.dallatia.company.corporate.activity.resumemanager;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.corporate.fragment.resumemanager.InterViewManageFrag;

public class InterviewManageActivity extends BaseActivity {
    private InterViewManageFrag frag=new InterViewManageFrag();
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
        addFrag(frag,R.id.main_activity_layout);
    }

}
