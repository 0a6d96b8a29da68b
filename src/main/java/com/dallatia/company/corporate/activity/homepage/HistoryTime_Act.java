/*
 * Hosts a single HistoryTime_Frag with no arguments, added to main_activity_layout through the
 * base class's addFrag right after the superclass onCreate has run.
 */
package com.dallatia.company.corporate.activity.homepage;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.corporate.fragment.homepage.HistoryTime_Frag;

public class HistoryTime_Act extends BaseActivity{
	private HistoryTime_Frag mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}
	@Override
	protected void addFragment() {
		mFragment = new HistoryTime_Frag();
		addFrag(mFragment, R.id.main_activity_layout);
	}
}
