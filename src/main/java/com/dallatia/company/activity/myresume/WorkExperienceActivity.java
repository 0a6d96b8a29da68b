/*
 * Hosts WorkExperience_Fragment and gives it the caller's "money" parcelable list and "id" string.
 * It forwards every activity result to that fragment after the base handling. It blocks the back
 * key while the fragment's adapter reports unsaved changes, showing the fragment's finish dialog
 * instead.
 */
package com.dallatia.company.activity.myresume;

import android.content.Intent;
import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.myresume.WorkExperience_Fragment;

/**
 * 工作经历界面
 *
 *
 */
public class WorkExperienceActivity extends BaseActivity {


	private WorkExperience_Fragment mFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("money", getIntent().getParcelableArrayListExtra("money"));
		bundle.putString("id", getIntent().getStringExtra("id"));
		mFragment = new WorkExperience_Fragment();
		mFragment.setArguments(bundle);
		addFrag(mFragment,R.id.main_activity_layout);
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Every result, whatever its request and result codes, is passed on unchanged, and the
		// fragment decides what to do with it.
		mFragment.onActivityResult(arg0, arg1, arg2);
	}

	@Override
	public void onBackPressed() {
		if(mFragment.getmExpAdapter().isChange()){
			mFragment.getFinshDialog().show();
		}else{
			super.onBackPressed();
		}
	}
}
