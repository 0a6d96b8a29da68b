/*
 * Hosts ResumePreview_Fragment and passes it the "id" string read from the launching intent.
 */
package com.dallatia.company.activity.myresume;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.myresume.ResumePreview_Fragment;

public class ResumePreviewActivity extends BaseActivity {

	private ResumePreview_Fragment mFragment;
	/**
	 * Read in onCreate before addFragment because addFragment builds the fragment's arguments from
	 * this field; it stays null if the caller sent no "id".
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		id = getIntent().getStringExtra("id");
		addFragment();
	}

	@Override
	protected void addFragment() {
		mFragment = new ResumePreview_Fragment();
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		mFragment.setArguments(bundle);
		addFrag(mFragment, R.id.main_activity_layout);
	}
	
}
