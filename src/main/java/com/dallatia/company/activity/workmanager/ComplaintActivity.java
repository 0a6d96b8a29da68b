/*
 * Hosts ComplainFrag in the main layout container. The fragment is created without arguments and
 * attached from onCreate after the base onCreate, and the activity has no other logic.
 */
package com.dallatia.company.activity.workmanager;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.workmanager.ComplainFrag;

public class ComplaintActivity extends BaseActivity {

	private ComplainFrag frag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		frag = new ComplainFrag();
		addFrag(frag, R.id.main_activity_layout);
	}
}
