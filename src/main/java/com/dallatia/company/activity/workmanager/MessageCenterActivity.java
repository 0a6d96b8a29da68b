/*
 * Hosts MessageCenterFrag in the main layout container. The fragment is created without arguments
 * and attached from onCreate right after the base onCreate, and no other callbacks are overridden.
 */
package com.dallatia.company.activity.workmanager;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.workmanager.MessageCenterFrag;

public class MessageCenterActivity extends BaseActivity {

private MessageCenterFrag frag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		frag = new MessageCenterFrag();
		addFrag(frag, R.id.main_activity_layout);
	}
}
