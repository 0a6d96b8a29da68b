/*
 * Hosts IntroduceMyself_Fragment in the main layout container. addFragment passes it no arguments,
 * and onCreate calls addFragment right after the base onCreate so the fragment is attached when
 * the activity starts.
 */
package com.dallatia.company.activity.myresume;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.myresume.IntroduceMyself_Fragment;

/**
 * 自我介绍界面
 *
 *
 */
public class IntroduceActivity extends BaseActivity{

	private IntroduceMyself_Fragment mFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}
	@Override
	protected void addFragment() {
		mFragment = new IntroduceMyself_Fragment();
		addFrag(mFragment, R.id.main_activity_layout);
	}
	
}
