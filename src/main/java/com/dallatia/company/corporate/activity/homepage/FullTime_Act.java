/*
 * Hosts one FullTime_Frag, copying the launching intent's type extra into the fragment's arguments
 * before handing it to the base class's addFrag with main_activity_layout.
 */
package com.dallatia.company.corporate.activity.homepage;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.corporate.fragment.homepage.FullTime_Frag;

public class FullTime_Act extends BaseActivity {
	private FullTime_Frag mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		mFragment = new FullTime_Frag();
		String type = getIntent().getStringExtra("type");
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		mFragment.setArguments(bundle);
		addFrag(mFragment, R.id.main_activity_layout);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
