/*
 * Entry activity that starts the push SDK, may open a one-time share chooser, then hosts
 * Entry_Fragment. In onCreate, if the boolean "is" in the "text" preferences is true, the activity
 * clears it and offers the stored text "e" through a system share chooser; the fragment is added
 * in either case. Pressing back twice within two seconds closes every tracked activity and exits
 * the app. Destroying the activity deletes the cached "chooseCityName" alias.
 */
package com.dallatia.company.activity;

import ab.util.AbToastUtil;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import com.igexin.sdk.PushManager;
import com.dallatia.company.R;
import com.dallatia.company.fragment.Entry_Fragment;
import com.dallatia.company.util.ActivityCollector;
import com.dallatia.company.util.AppManager;
import com.dallatia.company.util.CacheHelper;

/**
 * 程序入口
 */
public class Entry_Activity extends BaseActivity {
    private Entry_Fragment mFragment;
    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is passed so that the push SDK does not hold a reference to this
        // activity.
        PushManager.getInstance().initialize(this.getApplicationContext());
        // Mode 0 is Context.MODE_PRIVATE. The flag defaults to false, so the share step runs only
        // after other code has set "is" to true.
        if (getSharedPreferences("text", 0).getBoolean("is",
                false)) {
            String e = getSharedPreferences("text", 0).getString("e",
                    "完美");
            String t = getSharedPreferences("text", 0).getString("t",
                    "0");
            SharedPreferences sharedP = getSharedPreferences("text", 0);
            SharedPreferences.Editor editor = sharedP.edit();
            // The flag is reset and written with a synchronous commit before the chooser starts,
            // so the share offer appears once for each time the flag is set.
            editor.putBoolean("is", false);
            editor.commit();

            Intent mIntent = new Intent(android.content.Intent.ACTION_SEND);
            mIntent.setType("text/plain");
            mIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "分享");
            mIntent.putExtra(android.content.Intent.EXTRA_TEXT, e);
            // NEW_TASK lets the chosen share target run in its own task.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(mIntent, "share"));
        }
        // This runs whether or not the share chooser was shown.
        addFragment();
    }

    @Override
    protected void addFragment() {
        mFragment = new Entry_Fragment();
        addFrag(mFragment, R.id.main_activity_layout);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mExitTime starts at 0, so the first back press always shows the toast. Example: a
            // press at 10000 ms stores 10000; a press at 11500 ms gives a gap of 1500, which is
            // not over 2000, so the app exits; a press at 12500 ms instead shows the toast again.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                AbToastUtil.showToast(Entry_Activity.this, "再按一次退出我找找");
                mExitTime = System.currentTimeMillis();
            } else {
                // All tracked activities are finished before AppManager ends the app.
                ActivityCollector.finishAll();
                AppManager.getAppManager().AppExit(Entry_Activity.this);
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        // A back press returns true even when it only shows the toast, so the default back
        // handling never finishes the activity on its own.
        return flag;
    }

    @Override
    protected void onDestroy() {
        // The alias is deleted before the base teardown runs.
        CacheHelper.delAlias(this, "chooseCityName");
        super.onDestroy();
    }

    /**
     * Only the positive button does anything here: it performs the same full exit as a quick
     * second back press. Any other button leaves the app running.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    ActivityCollector.finishAll();
                    AppManager.getAppManager().AppExit(Entry_Activity.this);
                    break;
            }
        }
    };

}
