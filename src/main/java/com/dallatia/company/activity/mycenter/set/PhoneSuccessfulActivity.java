/*
 * Shows the confirmation after a phone change. Its one button closes this screen and opens
 * MyconterSafetyActivity with the boolean extra "date" set to true.
 */
package com.dallatia.company.activity.mycenter.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.activity_two.MyconterSafetyActivity;

/**
 *  修改完手机号页面
 */


public class PhoneSuccessfulActivity extends BaseActivity implements View.OnClickListener {
    private Button phone_succsessful;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_successful);
        phone_succsessful = (Button) findViewById(R.id.phone_succsessful);
        phone_succsessful.setOnClickListener(this);
    }

    @Override
    protected void addFragment() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.phone_succsessful:
                // finish() only marks this activity to close, so the startActivity call after it
                // still runs from this activity.
                finish();
                Intent it = new Intent(this,MyconterSafetyActivity.class);
                it.putExtra("date",true);
                startActivity(it);
                break;
        }
    }
}
