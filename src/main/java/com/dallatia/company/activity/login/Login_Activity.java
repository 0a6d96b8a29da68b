/*
 * Shows the login screen by hosting a Login_Fragment in the main_activity_layout container. It
 * passes on the integer the caller put in the "temp" extra.
 */
package com.dallatia.company.activity.login;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.login.Login_Fragment;

public class Login_Activity extends BaseActivity {
	private Login_Fragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		mFragment=new Login_Fragment();
		// A missing extra reads as 0. The value is copied into the fragment's arguments under the
		// same key before the fragment is added.
		int temp = getIntent().getIntExtra("temp", 0);
		Bundle bundle = new Bundle();
		bundle.putInt("temp",temp);
		mFragment.setArguments(bundle);
		
		addFrag(mFragment, R.id.main_activity_layout);
	}

}
