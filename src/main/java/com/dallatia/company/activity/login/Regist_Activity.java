/*
 * Shows the registration screen by placing a new Regist_Fragment in the main_activity_layout
 * container right after the base activity's onCreate has run.
 */
package com.dallatia.company.activity.login;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.login.Regist_Fragment;

public class Regist_Activity extends BaseActivity {
	private Regist_Fragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		mFragment=new Regist_Fragment();
		addFrag(mFragment, R.id.main_activity_layout);
	}

}
