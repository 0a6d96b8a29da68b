/*
 * Screen for adding one work experience: AddWorkExperience_Fragment receives the caller's "id"
 * argument, and Back consults the fragment before closing.
 */
package com.dallatia.company.activity.myresume;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.myresume.AddWorkExperience_Fragment;

/**
 * 添加工作经历界面
 *
 *
 */
public class AddWorkExpActivity extends BaseActivity {

	private AddWorkExperience_Fragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		Bundle bundle = new Bundle();
		bundle.putString("id", getIntent().getStringExtra("id"));
		mFragment = new AddWorkExperience_Fragment();
		mFragment.setArguments(bundle);
		addFrag(mFragment, R.id.main_activity_layout);
	}

	@Override
	public void onBackPressed() {
		// Unsaved edits turn Back into the fragment's finish dialog; otherwise the default
		// handling closes the screen.
		if (mFragment.isChange()) {
			mFragment.getFinshDialog().show();
		} else {
			super.onBackPressed();
		}
	}
}
