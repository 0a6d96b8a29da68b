/*
 * Hosts a JobWanted_Frag: onCreate copies the id, index and positionId extras into fields,
 * addFragment repackages them as fragment arguments, and activity results are relayed to that
 * fragment.
 */
package com.dallatia.company.corporate.activity.homepage;

import android.content.Intent;
import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.corporate.fragment.homepage.JobWanted_Frag;

public class JobWanted_Act extends BaseActivity {
	private JobWanted_Frag mFragment;
	private String id;
	private int index;
	private String positionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		id = getIntent().getStringExtra("id");
		// index falls back to 0 when the launching intent carries no such extra.
		index = getIntent().getIntExtra("index", 0);
		positionId = getIntent().getStringExtra("positionId");
		addFragment();
	}

	@Override
	protected void addFragment() {
		mFragment = new JobWanted_Frag();
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		bundle.putInt("index", index);
		bundle.putString("positionId", positionId);
		mFragment.setArguments(bundle);
		addFrag(mFragment, R.id.main_activity_layout);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Relies on mFragment having been created in onCreate; the fragment sees each result after
		// the base class has handled it.
		mFragment.onActivityResult(requestCode, resultCode, data);
	}
}
