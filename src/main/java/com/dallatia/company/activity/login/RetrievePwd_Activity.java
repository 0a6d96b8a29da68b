/*
 * Shows the password retrieval screen: when the activity is created it builds a new
 * RetrievePwd_Fragment and adds it to the main_activity_layout container with addFrag.
 */
package com.dallatia.company.activity.login;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.login.RetrievePwd_Fragment;

public class RetrievePwd_Activity extends BaseActivity {
	private RetrievePwd_Fragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		mFragment=new RetrievePwd_Fragment();
		addFrag(mFragment, R.id.main_activity_layout);
	}

}
