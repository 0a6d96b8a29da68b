/*
 * Hosts AddEduExperience_Fragment with the caller's "id" and keeps a reference to it, so Back can
 * ask whether the form has unsaved changes.
 */
package com.dallatia.company.activity.myresume;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.myresume.AddEduExperience_Fragment;

/**
 * 添加教育经历界面
 *
 *
 */
public class AddEduExpActivity extends BaseActivity {

	private AddEduExperience_Fragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		Bundle bundle = new Bundle();
		// A missing extra passes a null "id" through to the fragment.
		bundle.putString("id", getIntent().getStringExtra("id"));
		mFragment = new AddEduExperience_Fragment();
		mFragment.setArguments(bundle);
		addFrag(mFragment, R.id.main_activity_layout);
	}

	@Override
	public void onBackPressed() {
		// The fragment builds its confirm dialog on first use.
		if (mFragment.isChange()) {
			// When there are changes, Back shows the confirm dialog instead of closing the screen.
			mFragment.initFinshDialog();
		} else {
			super.onBackPressed();
		}
	}
}
