/*
 * Hosts NoNearBy_jobFrag in the main layout container without arguments and attaches it from
 * onCreate after the base onCreate. No other behaviour is added here.
 */
package com.dallatia.company.activity.workmanager;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.workmanager.NoNearBy_jobFrag;

public class NoNearby_jobActivity extends BaseActivity {

	private NoNearBy_jobFrag frag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		frag = new NoNearBy_jobFrag();
		addFrag(frag, R.id.main_activity_layout);
	}
}
