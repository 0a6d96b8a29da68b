/*
 * Hosts BlackListFrag in the main layout container with no arguments and attaches it from onCreate
 * once the base onCreate has run. Nothing else is overridden.
 */
package com.dallatia.company.activity.workmanager;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.workmanager.BlackListFrag;

public class BlackListActivity extends BaseActivity {

	private BlackListFrag frag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		frag = new BlackListFrag();
		addFrag(frag, R.id.main_activity_layout);
	}
}
