/*
 * Builds the recruit fragment with the user and record ids from the launching intent and adds it
 * to the main layout. Activity results are passed on to that fragment by hand, so requests started
 * by the activity still reach it.
 */
package com.dallatia.company.activity.homepage;

import ab.util.AbLogUtil;

import android.content.Intent;
import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.homepage.Recruit_Fragment;
import com.dallatia.company.util.AppManager;

public class Recruit_Activity extends BaseActivity {
    private Recruit_Fragment mFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment();
        // Result is only logged under the tag "oye" and is not used otherwise.
        boolean isHave=AppManager.getAppManager().isHaveActivity(Recruit_Activity.class);
        AbLogUtil.i("oye", "isHave"+isHave);
    }

    @Override
    protected void addFragment() {
        mFragment = new Recruit_Fragment();

        // Either id may be null if the caller omits it; it is passed to the fragment as it is.
        String usersId = getIntent().getStringExtra("usersId");
        String id = getIntent().getStringExtra("id");
        Bundle bundle = new Bundle();
        bundle.putString("usersId",usersId);
        bundle.putString("id",id);
        mFragment.setArguments(bundle);

        addFrag(mFragment,R.id.main_activity_layout);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every result regardless of request code; mFragment is set in onCreate, so it
        // exists before any result arrives.
        mFragment.onActivityResult(requestCode, resultCode, data);
    }
}
