/*
 * Hosts the automatic-matching fragment and blocks the back key while that fragment's adapter
 * holds a dialog.
 */
package com.dallatia.company.activity.homepage;

import android.app.AlertDialog;
import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.homepage.AutoMatch_Fragment;

/**
 * 自动匹配activity
 */
public class AutoMatch_Activity extends BaseActivity {
    private AutoMatch_Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment();
    }


    @Override
    protected void addFragment() {
        mFragment = new AutoMatch_Fragment();
        addFrag(mFragment, R.id.main_activity_layout);
    }
@Override
public void onBackPressed() {
	
	// Back only leaves when the adapter reports no dialog; otherwise the press is ignored.
	AlertDialog dialog = mFragment.getmAdapter().getDialog();
	if (dialog == null) {
		super.onBackPressed();
	}
}


}
