/*
 * Hosts one PartTime_Frag with no arguments, created and handed to the base class's addFrag with
 * main_activity_layout right after the superclass onCreate.
 */
package com.dallatia.company.corporate.activity.homepage;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.corporate.fragment.homepage.PartTime_Frag;

public class PartTime_Act extends BaseActivity {
	private PartTime_Frag mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		mFragment = new PartTime_Frag();
		addFrag(mFragment, R.id.main_activity_layout);
	}
}
