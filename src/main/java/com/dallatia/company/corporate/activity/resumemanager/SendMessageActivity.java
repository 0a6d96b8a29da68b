/*
 * Hosts a single SendMessageFrag. onCreate calls addFragment, which creates the fragment and
 * passes it to the base class's addFrag to be placed in the main_activity_layout container.
 */
package com.dallatia.company.corporate.activity.resumemanager;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.corporate.fragment.resumemanager.SendMessageFrag;

public class SendMessageActivity extends BaseActivity{

	private SendMessageFrag  mFragment; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}
	@Override
	protected void addFragment() {
		mFragment=new SendMessageFrag();
		addFrag(mFragment, R.id.main_activity_layout);
	}

}
