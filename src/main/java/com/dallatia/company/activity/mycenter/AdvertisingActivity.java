/*
 * Hosts a GetMoney_Fragment in the main_activity_layout container. The fragment is created and
 * added as soon as the activity's onCreate has called the base implementation.
 */
package com.dallatia.company.activity.mycenter;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.getmoney.GetMoney_Fragment;

public class AdvertisingActivity extends BaseActivity {
	private GetMoney_Fragment gomoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addFragment();
	}

	@Override
	protected void addFragment() {
		gomoney = new GetMoney_Fragment();
		
		addFrag(gomoney, R.id.main_activity_layout);

	}

}
