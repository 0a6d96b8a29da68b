/*
 * Hosts MoreIndustryFragment in the main layout container and forwards the caller's "industry"
 * string as its only argument. The fragment is created and attached once, from onCreate, after the
 * base onCreate returns.
 */
package com.dallatia.company.activity.myresume;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.myresume.MoreIndustryFragment;

/**
 * 更多行业界面
 *
 *
 */
public class MoreIndustryAcyivity extends BaseActivity{

	private MoreIndustryFragment mFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}
	@Override
	protected void addFragment() {
		mFragment = new MoreIndustryFragment();
		String industry= getIntent().getStringExtra("industry");
		Bundle bundle = new Bundle();
		bundle.putString("industry", industry);
		mFragment.setArguments(bundle);
		addFrag(mFragment, R.id.main_activity_layout);
	}
	
}
