/*
 * Shows SettingFrag inside main_activity_layout. The fragment is created as a field initializer
 * along with the activity, and onCreate adds it through the base class's addFrag after
 * super.onCreate.
 */
package com.dallatia.company.corporate.activity.resumemanager;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.corporate.fragment.resumemanager.SettingFrag;

public class SettingActivity extends BaseActivity{
	private SettingFrag mSettingFrag = new SettingFrag();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		addFrag(mSettingFrag, R.id.main_activity_layout);
	}

}
