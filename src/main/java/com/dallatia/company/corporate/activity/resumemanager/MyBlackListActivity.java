/*
 * Hosts MyListFrag in main_activity_layout when the activity is created; all the black list
 * behaviour is in that fragment.
 */
package com.dallatia.company.corporate.activity.resumemanager;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.corporate.fragment.resumemanager.MyListFrag;

public class MyBlackListActivity extends BaseActivity {
    private MyListFrag frag=new MyListFrag();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment();

    }

    @Override
    protected void addFragment() {
        addFrag(frag,R.id.main_activity_layout);
    }
}
