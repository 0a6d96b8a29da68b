/*
 * Hosts MorePotitionChooseFrag in the main layout container with no arguments. onCreate attaches
 * it right after the base onCreate has run.
 */
package com.dallatia.company.activity.myresume;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.myresume.position.MorePotitionChooseFrag;

/**
 * 更多职位的选择界面
 *
 *
 */
public class MorePositionAcyivity extends BaseActivity{

	private MorePotitionChooseFrag mFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}
	@Override
	protected void addFragment() {
		mFragment = new MorePotitionChooseFrag();
		addFrag(mFragment, R.id.main_activity_layout);
	}

}
