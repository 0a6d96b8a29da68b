/*
 * Hosts EducationExp_Fragment, passing it the caller's "id" string, and routes two events into it:
 * activity results and the back key. Both callbacks use mFragment, which addFragment sets during
 * onCreate.
 */
package com.dallatia.company.activity.myresume;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.myresume.EducationExp_Fragment;

/**
 * 教育经历界面
 *
 *
 */
public class EducationExpActivity extends BaseActivity {

	private EducationExp_Fragment mFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		String id= getIntent().getStringExtra("id");
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		mFragment = new EducationExp_Fragment();
		mFragment.setArguments(bundle);
		addFrag(mFragment, R.id.main_activity_layout);
	}
	
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Only result code 30 is forwarded, with the "jobitem" string carried to the fragment's
		// handler as the Message's obj.
		if(arg1==30){
			Message msg = new Message();
			String jobitem = arg2.getStringExtra("jobitem");
			msg.obj = jobitem;
			mFragment.getHandler().sendMessage(msg);
		}
		super.onActivityResult(arg0, arg1, arg2);
	}

	@Override
	public void onBackPressed() {
		// While the adapter reports a change, back shows the fragment's finish dialog instead of
		// leaving.
		if(mFragment.getmExpAdapter().isChange()){
			mFragment.getFinshDialog().show();
		}else{
			super.onBackPressed();
		}
	}
}
