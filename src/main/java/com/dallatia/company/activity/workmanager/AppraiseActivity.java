/*
 * Hosts AppraiseFrag in the main layout container with no arguments. onCreate attaches it right
 * after the base onCreate, and the activity adds no other behaviour.
 */
package com.dallatia.company.activity.workmanager;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.workmanager.AppraiseFrag;

public class AppraiseActivity extends BaseActivity {

	private AppraiseFrag frag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		frag = new AppraiseFrag();
		addFrag(frag, R.id.main_activity_layout);
	}
}
