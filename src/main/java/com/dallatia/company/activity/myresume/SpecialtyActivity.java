/*
 * Hosts Specialty_Fragment, handing it the caller's "id" string and "temp" int. It reports result
 * code 12 to the caller whenever the user leaves with the back key.
 */
package com.dallatia.company.activity.myresume;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.myresume.Specialty_Fragment;

/**
 * 特长
 *
 *
 */
public class SpecialtyActivity extends BaseActivity{

	private Specialty_Fragment mFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		String id = getIntent().getStringExtra("id");
		// Defaults to -1, not 0, when the caller sets no "temp".
		int temp = getIntent().getIntExtra("temp", -1);
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		bundle.putInt("temp", temp);
		mFragment =new Specialty_Fragment();
		mFragment.setArguments(bundle);
		addFrag(mFragment, R.id.main_activity_layout);
	}

	@Override
	public void onBackPressed() {
		// Code 12 is set on every back press, with no data Intent, before the base back handling
		// runs.
		setResult(12);
		super.onBackPressed();
	}
	
}
