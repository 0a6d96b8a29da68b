/*
 * Hosts NearByJobFrag in the main layout container without arguments. onCreate attaches it after
 * the base onCreate, and the activity overrides nothing else.
 */
package com.dallatia.company.activity.workmanager;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.workmanager.NearByJobFrag;

public class NearbyJobActivity extends BaseActivity {

	private NearByJobFrag frag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		frag = new NearByJobFrag();
		addFrag(frag, R.id.main_activity_layout);
	}
}
