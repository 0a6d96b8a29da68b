/*
 * Hosts ChooseIndustry_Fragment in the main layout container and hands it whatever Serializable
 * the launching intent carried under "position". onCreate calls the base onCreate before
 * addFragment attaches the fragment.
 */
package com.dallatia.company.activity.myresume;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.myresume.ChooseIndustry_Fragment;

/**
 * 目标行业界面 选择行业
 *
 *
 */
public class ChooseIndustryActivity extends BaseActivity{

	//选择行业
	private ChooseIndustry_Fragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		Bundle bundle = new Bundle();
		// The extra is passed on without a type check, so when the caller sent none, null is
		// stored under "position".
		bundle.putSerializable("position", getIntent().getSerializableExtra("position"));
		mFragment = new ChooseIndustry_Fragment();
		mFragment.setArguments(bundle);
		addFrag(mFragment, R.id.main_activity_layout);

	}

}
