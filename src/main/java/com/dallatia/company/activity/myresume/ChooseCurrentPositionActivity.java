/*
 * Hosts CurrentChoosePositionFrag in the main layout container and passes it one int value from
 * the launching intent. onCreate calls the base onCreate before addFragment attaches the fragment.
 */
package com.dallatia.company.activity.myresume;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.myresume.position.CurrentChoosePositionFrag;

/**
 * 职位选择
 *
 */
public class ChooseCurrentPositionActivity extends BaseActivity {

	private CurrentChoosePositionFrag mFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		Bundle bundle = new Bundle();
		// The "temp" extra defaults to 0 when the caller sets none, and it is forwarded under the
		// same key.
		bundle.putInt("temp", getIntent().getIntExtra("temp", 0));
		mFragment = new CurrentChoosePositionFrag();
		mFragment.setArguments(bundle);
		addFrag(mFragment,R.id.main_activity_layout);
	}

}
