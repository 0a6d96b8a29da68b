/*
 * Hosts ProfessionalFrag in the main layout container and forwards the launching intent's int
 * "temp" extra, or 0 when it is absent, as its only argument. onCreate attaches the fragment after
 * the base onCreate.
 */
package com.dallatia.company.activity.myresume;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.myresume.position.ProfessionalFrag;

/**
 * 专业的职位选择
 *
 *
 */
public class PublicChooseActivity extends BaseActivity {

	private ProfessionalFrag mFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		Bundle bundle = new Bundle();
		bundle.putInt("temp", getIntent().getIntExtra("temp", 0));
		mFragment = new ProfessionalFrag();
		mFragment.setArguments(bundle);
		addFrag(mFragment,R.id.main_activity_layout);
	}

}
