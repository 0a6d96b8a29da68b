/*
 * Creates the report fragment, handing it an id, a count and a resume id read from the launching
 * intent.
 */
package com.dallatia.company.activity.homepage;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.homepage.Report_Fragment;

public class Report_Activity extends BaseActivity {

    private String id;
    private int count;
    private Report_Fragment mFragment;
    private String resumId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields must be filled before addFragment runs, because it builds the fragment arguments
        // from them.
        id = getIntent().getStringExtra("id");
        // Count defaults to 0 when absent.
        count = getIntent().getIntExtra("count",0);
        // Stored under the same "resumeId" key the fragment receives.
        resumId = getIntent().getStringExtra("resumeId");
        addFragment();
    }

    @Override
    protected void addFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        bundle.putInt("count",count);
        bundle.putString("resumeId",resumId);
        mFragment = new Report_Fragment();
        mFragment.setArguments(bundle);
        addFrag(mFragment,R.id.main_activity_layout);
    }

}
