/*
 * Opens the job search fragment and passes it the "content" text from the launching intent.
 */
package com.dallatia.company.activity.homepage;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.homepage.SearchJobFragment;

public class SearchJobActivity extends BaseActivity {

    SearchJobFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment();

    }

    @Override
    protected void addFragment() {
        fragment = new SearchJobFragment();
        Bundle bundle = new  Bundle();
        // A missing extra is stored as null, so the fragment must handle having no initial
        // content.
        bundle.putString("content",getIntent().getStringExtra("content"));
        fragment.setArguments(bundle);
        addFrag(fragment,R.id.main_activity_layout);
    }
}
