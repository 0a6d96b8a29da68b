/*
 * Opens a PositionListFrag and hands it the "positionId" string extra from the launching intent as
 * a fragment argument under the same key.
 */
package com.dallatia.company.corporate.activity.resumemanager;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.corporate.fragment.resumemanager.PositionListFrag;

public class PositionListActivity extends BaseActivity{
	private PositionListFrag mFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}
	
	@Override
	protected void addFragment() {
		mFragment = new PositionListFrag();
		// A missing extra yields null, which is passed on unchanged; the arguments are set before
		// addFrag attaches the fragment.
		String positionId = getIntent().getStringExtra("positionId");
		Bundle bundle  = new  Bundle();
		bundle.putString("positionId", positionId);
		mFragment.setArguments(bundle );
		addFrag(mFragment,R.id.main_activity_layout);
	}
}
