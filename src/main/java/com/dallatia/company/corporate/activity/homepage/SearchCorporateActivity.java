/*
 * Hosts a SearchCorptorFragment, passing it the content extra from the launching intent as its
 * content argument and placing it in main_activity_layout through addFrag.
 */
package com.dallatia.company.corporate.activity.homepage;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.corporate.fragment.homepage.SearchCorptorFragment;

public class SearchCorporateActivity extends BaseActivity {
	SearchCorptorFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		mFragment = new SearchCorptorFragment();
		// If the intent has no content extra, null is put into the bundle.
		String content = getIntent().getStringExtra("content");
		Bundle bundle = new Bundle();
		bundle.putString("content", content);
		mFragment.setArguments(bundle);
		addFrag(mFragment, R.id.main_activity_layout);
	}
}
