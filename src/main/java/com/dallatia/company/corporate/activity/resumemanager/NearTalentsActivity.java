/*
 * Shows a NearTalentFrag by creating it in addFragment, which onCreate calls, and passing it with
 * the main_activity_layout id to the inherited addFrag.
 */
package com.dallatia.company.corporate.activity.resumemanager;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.corporate.fragment.resumemanager.NearTalentFrag;

public class NearTalentsActivity  extends BaseActivity{
	private NearTalentFrag frag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		frag = new NearTalentFrag();
		addFrag(frag, R.id.main_activity_layout);
	}
}
