/*
 * Resume-editing screen: ResumeCompile_Fragment is hosted with the caller's "id", receives every
 * activity result this activity gets, and is asked on Back whether there are unsaved edits.
 */
package com.dallatia.company.activity.myresume;

import android.content.Intent;
import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.myresume.ResumeCompile_Fragment;

/**
 * 编辑简历界面
 *
 *
 */
public class ResumeCompileActivity extends BaseActivity {

	private ResumeCompile_Fragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		Bundle bundle = new Bundle();
		bundle.putString("id", getIntent().getStringExtra("id"));
		mFragment = new ResumeCompile_Fragment();
		mFragment.setArguments(bundle);
		addFrag(mFragment, R.id.main_activity_layout);
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// super runs first, then the fragment, which gets the request and result codes unfiltered
		// and must pick out the picker results itself.
		super.onActivityResult(arg0, arg1, arg2);
		// The city (result 2) and industry (result 21) pickers are started from this activity, so
		// their results reach the fragment only through here.
		mFragment.onActivityResult(arg0, arg1, arg2);
	}

	@Override
	public void onBackPressed() {
		// Unsaved edits show the fragment's finish dialog instead of closing the screen.
		if (mFragment.isChange()) {
			mFragment.getFinshDialog().show();
		} else {
			super.onBackPressed();
		}
	}
}
