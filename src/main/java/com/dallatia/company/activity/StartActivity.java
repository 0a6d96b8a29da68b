/*
 * Thin activity that, right after the base onCreate, places a new StartFragemnt into the
 * main_activity_layout container through addFrag.
 */
package com.dallatia.company.activity;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.fragment.StartFragemnt;

public class StartActivity extends BaseActivity{
	private StartFragemnt mStartFragemnt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}
	
	@Override
	protected void addFragment() {
		mStartFragemnt = new StartFragemnt();
		addFrag(mStartFragemnt, R.id.main_activity_layout);
	}
}
