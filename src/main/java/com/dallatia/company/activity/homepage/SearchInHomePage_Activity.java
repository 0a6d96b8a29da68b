/*
 * Shows the home-page search fragment, passing on the "count" extra from the launching intent.
 */
package com.dallatia.company.activity.homepage;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.homepage.SearchInHomePage_Fragment;

public class SearchInHomePage_Activity extends BaseActivity {

    private SearchInHomePage_Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment();
    }
    
    @Override
    protected void addFragment(){
    	mFragment = new SearchInHomePage_Fragment();
    	
 	    // Count defaults to 0 when the caller omits it, and the fragment receives that value as
 	    // its "count" argument.
 	    int count = getIntent().getIntExtra("count",0);
 	    Bundle bundle=new Bundle();
 	    bundle.putInt("count", count);
 	    mFragment.setArguments(bundle);
 	    addFrag(mFragment, R.id.main_activity_layout);
    }

}
