/*
 * Shows the myconter_one layout as a plain activity, with no views bound, no input handled and no
 * data loaded.
 */
package com.dallatia.company.activity_two;

import android.app.Activity;
import android.os.Bundle;

import com.dallatia.company.R;

public class MyPhoneActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myconter_one);
	}
	
}
