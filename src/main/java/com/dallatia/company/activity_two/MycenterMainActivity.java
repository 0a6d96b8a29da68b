/*
 * Inflates activity_mycenter_main as its whole screen and adds no view binding, click handling or
 * data loading of its own.
 */
package com.dallatia.company.activity_two;

import android.app.Activity;
import android.os.Bundle;

import com.dallatia.company.R;

public class MycenterMainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycenter_main);
	}
	
}
