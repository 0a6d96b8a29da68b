/*
 * Hosts InterViewerFrag in the main layout container and passes every activity result to it after
 * the base handling. frag is set in addFragment during onCreate, so delivering results depends on
 * that having run.
 */
package com.dallatia.company.activity.workmanager;

import android.content.Intent;
import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.workmanager.InterViewerFrag;

public class InterviewerActivity extends BaseActivity {

	private InterViewerFrag frag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		frag = new InterViewerFrag();
		addFrag(frag, R.id.main_activity_layout);
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		frag.onActivityResult(arg0, arg1, arg2);
	}
}
