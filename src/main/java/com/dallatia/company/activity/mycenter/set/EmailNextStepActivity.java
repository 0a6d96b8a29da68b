/*
 * Shows the address passed in the "email" intent extra and, on the save button, stores it in the
 * cache under "email", posts the string "EMAIL" on the default EventBus and closes with result
 * code 10. The back bar also closes with result 10 but stores and posts nothing.
 */
package com.dallatia.company.activity.mycenter.set;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.util.CacheHelper;

import de.greenrobot.event.EventBus;

public class EmailNextStepActivity extends BaseActivity implements View.OnClickListener {
    private Button next_step_save;
    private LinearLayout back_action_bar;
    private TextView title_action_bar;
    private TextView mTvEmail;
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_next_step);
        initView();
        // The extra is read only after initView has found mTvEmail, since setText needs that view.
        email = getIntent().getStringExtra("email");
        mTvEmail.setText(email);
    }

    private void initView() {
        back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
        back_action_bar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
                setResult(10);
            }
        });
        title_action_bar = (TextView) findViewById(R.id.title_action_bar);
        mTvEmail = (TextView) findViewById(R.id.email);
        title_action_bar.setText("安全手势密码");

        next_step_save = (Button) findViewById(R.id.next_step_save);
        next_step_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        setResult(10);
        // The cache is written before the event is posted, so a subscriber that reads "email" from
        // the cache when the event arrives finds the new value.
        CacheHelper.setAlias(EmailNextStepActivity.this, "email", email);
        EventBus.getDefault().post("EMAIL");
        finish();
    }

    @Override
    protected void addFragment() {
    }

}
