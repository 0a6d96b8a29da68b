/*
 * Hosts a single AutoMatch_Frag, passing it the companyId extra from the launching intent as a
 * fragment argument and placing it in main_activity_layout through the base class's addFrag.
 */
package com.dallatia.company.corporate.activity.homepage;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.corporate.fragment.homepage.AutoMatch_Frag;

public class AutoMatch_Act extends BaseActivity{
	private AutoMatch_Frag mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}
	
	@Override
	protected void addFragment() {
		mFragment = new AutoMatch_Frag();
		// A missing extra yields null, and that null is stored in the bundle unchanged.
		String companyId = getIntent().getStringExtra("companyId");
		Bundle bundle = new Bundle();
		bundle.putString("companyId", companyId);
		mFragment.setArguments(bundle);
		addFrag(mFragment, R.id.main_activity_layout);
	}
}
