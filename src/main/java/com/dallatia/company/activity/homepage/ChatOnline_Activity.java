/*
 * Places a single chat fragment into the shared main layout container when the activity is
 * created, keeping a reference to it.
 */
package com.dallatia.company.activity.homepage;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.homepage.ChatOnline_Fragment;

public class ChatOnline_Activity extends BaseActivity {

    private ChatOnline_Fragment chatOnlineFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment();
    }

    @Override
    protected void addFragment() {
        // A new fragment is added on every onCreate, including recreation.
        chatOnlineFragment = new ChatOnline_Fragment();
        addFrag(chatOnlineFragment,R.id.main_activity_layout);
    }
    

    @Override
    protected void onDestroy() {
    	super.onDestroy();

    }

}
