/*
 * Opens a PositionPreview_Frag and forwards the "positionId" string extra of the launching intent
 * to it as a fragment argument under the same key.
 */
package com.dallatia.company.corporate.activity.resumemanager;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.corporate.fragment.resumemanager.PositionPreview_Frag;

public class PositionPreviewActivity extends BaseActivity{
	private PositionPreview_Frag mFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}
	
	@Override
	protected void addFragment() {
		mFragment = new PositionPreview_Frag();
		// A missing extra gives null, which is stored as is; arguments are set before addFrag
		// receives the fragment.
		String positionId = getIntent().getStringExtra("positionId");
		Bundle bundle  = new  Bundle();
		bundle.putString("positionId", positionId);
		mFragment.setArguments(bundle);
		addFrag(mFragment,R.id.main_activity_layout);
	}
}
