/*
 * Hosts WorkChanceFrag in the main layout container and forwards the launching intent's int "temp"
 * extra, or 0 when it is absent, as the fragment's only argument. The fragment is attached from
 * onCreate after the base onCreate.
 */
package com.dallatia.company.activity.workmanager;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.workmanager.WorkChanceFrag;

public class WorkChanceActivity extends BaseActivity {

	private WorkChanceFrag frag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		frag = new WorkChanceFrag();
		int temp=getIntent().getIntExtra("temp", 0);
		Bundle bundle = new Bundle();
		bundle.putInt("temp", temp);
		frag.setArguments(bundle);
		addFrag(frag, R.id.main_activity_layout);
	}
}
