/*
 * Thin activity that, right after the base onCreate, places a new LaunchFragment into the
 * main_activity_layout container through addFrag.
 */
package com.dallatia.company.activity;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.fragment.LaunchFragment;

public class LaunchActivity extends BaseActivity{
	private LaunchFragment mLaunchFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}
	
	@Override
	protected void addFragment() {
		mLaunchFragment = new LaunchFragment();
		addFrag(mLaunchFragment, R.id.main_activity_layout);
	}
}
