/*
 * Shows the city selection fragment, passing it the current city name and a "temp" flag taken from
 * the launching intent.
 */
package com.dallatia.company.activity.homepage;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.homepage.CityChose_Fragment;

public class CityChoseActivity extends BaseActivity {

	private CityChose_Fragment mFragment;
	private String cityName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before addFragment, which copies this field into the fragment's arguments.
		cityName = getIntent().getStringExtra("cityName");
		addFragment();
	}

	@Override
	protected void addFragment() {
		mFragment = new CityChose_Fragment();

        Bundle bundle = new Bundle();
        // Defaults to -1 when the caller sends no "temp" extra, and the fragment receives that
        // value unchanged.
        int temp = getIntent().getIntExtra("temp",-1);
        bundle.putString("cityName", cityName);
        bundle.putInt("temp", temp);
        mFragment.setArguments(bundle);

        addFrag(mFragment,R.id.main_activity_layout);
	}
}
