/*
 * Project list screen: ProjectExp_Fragment is hosted with the caller's "id". Back checks for
 * unsaved edits, which the fragment's list adapter tracks rather than the fragment itself.
 */
package com.dallatia.company.activity.myresume;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.adapter.ProjectExpandeAdapter;
import com.dallatia.company.fragment.myresume.ProjectExp_Fragment;

/**
 * 项目经验界面
 *
 *
 */
public class ProjectExpActivity extends BaseActivity {

	private ProjectExp_Fragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		Bundle bundle = new Bundle();
		bundle.putString("id", getIntent().getStringExtra("id"));
		mFragment = new ProjectExp_Fragment();
		mFragment.setArguments(bundle);
		addFrag(mFragment, R.id.main_activity_layout);
	}

	@Override
	public void onBackPressed() {
		// The adapter exists only once the list has loaded.
		ProjectExpandeAdapter adapter = mFragment.getmProjectExpAdapter();
		if (adapter != null && adapter.isChange()) {
			// The dialog comes from the fragment even though the change flag lives in the adapter.
			// With no adapter or no changes, Back closes the screen as usual.
			mFragment.getFinshDialog().show();
		} else {
			super.onBackPressed();
		}
	}
}
