/*
 * Runs the first step of changing the account's contact number: the user types a phone or email
 * value, asks for a code, then submits a six-character code. initView hands the shared Handler to
 * RegisterCodeTimerService, and messages 1001 and 1002 that reach that Handler drive the countdown
 * label. Tapping the get-code view starts the timer service and posts the typed value to the
 * send-message endpoint. The next step posts the cached user id, the code and the typed value; a
 * reply code of "4000" opens PhoneAlterNextActivity, stops the timer service and closes this
 * screen.
 */
package com.dallatia.company.activity.mycenter.set;

import ab.util.AbDialogUtil;
import ab.util.AbIntentUtil;
import ab.util.AbStrUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.util.RegisterCodeTimerService;
import com.dallatia.company.widget.CustomProgressDialog;

/**
 *  第一步验证手机号页面
 */


public class PhoneSubmitActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back_action_bar;
    private TextView title_action_bar,phone_getcode,phone_else;
    private Button phone_next_step;
    private EditText edittext_yanzheng2,edittext_phone;
    /**
     * Holds the seconds left from the latest 1001 message; it is only written here and shown on
     * the label.
     */
    private int suTime;
    private CustomProgressDialog mDialog;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage can update the views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // msg.obj must be the text of an integer, or parseInt throws
                    // NumberFormatException; for example obj "45" shows "45s" and keeps the view
                    // disabled, so a second request can't be made during the countdown.
                    suTime = Integer.parseInt(msg.obj.toString());
                    phone_getcode.setText(suTime+"s");
                    phone_getcode.setEnabled(false);
                    break;
                // Ends the countdown by restoring the re-send text and making the view clickable
                // again.
                case 1002:
                    phone_getcode.setText("重新发送");
                    phone_getcode.setEnabled(true);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_submit);
        initView();
        // The loading dialog is built once here, and getCode and next reuse it through show and
        // dismiss.
        mDialog = AbDialogUtil.showLoadingDialog(this);
    }

    @Override
    protected void addFragment() {

    }

    private void initView() {
        back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
        back_action_bar.setOnClickListener(this);
        title_action_bar = (TextView) findViewById(R.id.title_action_bar);
        title_action_bar.setText("修改手机号码");

        phone_getcode = (TextView) findViewById(R.id.phone_getcode);
        phone_getcode.setOnClickListener(this);

        phone_else = (TextView) findViewById(R.id.phone_else);
        phone_else.setOnClickListener(this);

        phone_next_step = (Button) findViewById(R.id.phone_next_step);
        phone_next_step.setOnClickListener(this);

        edittext_yanzheng2 = (EditText) findViewById(R.id.edittext_yanzheng2);
        edittext_yanzheng2.setOnClickListener(this);

        // The entered phone or email comes from R.id.edittext_yanzheng, while the code field is
        // R.id.edittext_yanzheng2.
        edittext_phone = (EditText) findViewById(R.id.edittext_yanzheng);
        // The Handler is registered here, before onClick can start the service, so countdown
        // messages have a target from the first request on.
        RegisterCodeTimerService.setHandler(handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_action_bar:
                finish();
                break;
            case R.id.phone_getcode:
                // The entered value must pass AbStrUtil.isEmail; otherwise only a toast is shown,
                // and neither the service nor the request is started.
                if(AbStrUtil.isEmail(edittext_phone.getText().toString())){
                    Intent it = new Intent();
                    it.setClass(this,RegisterCodeTimerService.class);
                    // The service starts before getCode sends its request, so the countdown runs
                    // whether or not that request succeeds.
                    startService(it);
                    getCode();
                }else {
                    AbToastUtil.showToast(this,"请输入正确邮箱");
                }
                break;
            case R.id.phone_next_step:
                // Only the length is checked: "12345" or "1234567" is rejected, while any six
                // characters go through to next().
                if(edittext_yanzheng2.getText().length()==6){
                    next();
                }else {
                    AbToastUtil.showToast(this,"请输入正确验证码");
                }

                break;
        }
    }

    private void next(){
        mDialog.show();
        RequestParams params = new RequestParams();
        // The user id is read from CacheHelper under the key "usersId" and sent with the code and
        // the typed value.
        params.addBodyParameter("usersId", CacheHelper.getAlias(this,"usersId"));
        params.addBodyParameter("sendCode", edittext_yanzheng2.getText().toString().trim());
        params.addBodyParameter("mobileOrEmail", edittext_phone.getText().toString().trim());

        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/usercenter/modifyPhoneFirst.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (PhoneSubmitActivity.this == null) return;
                // The dialog is dismissed before MyUtlis.isWhatError handles the failure.
                mDialog.dismiss();
                MyUtlis.isWhatError(PhoneSubmitActivity.this);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if (PhoneSubmitActivity.this == null) return;
                mDialog.dismiss();
                if (arg0.result == null) return;
                // Gson maps the reply onto RegistBean; a reply that is not valid JSON makes
                // fromJson throw.
                RegistBean what=new Gson().fromJson(arg0.result, RegistBean.class);
                if (what == null) return;
                // The server message is shown whatever the reply code is.
                AbToastUtil.showToast(PhoneSubmitActivity.this,what.msg);
                // Only code "4000" moves the flow on; any other code leaves the user on this
                // screen with just the toast.
                if (what.code.equals("4000")){
                    // Opens the next step with request code 10, then stops the timer service so
                    // the countdown ends, and closes this screen.
                    AbIntentUtil.startAR(PhoneSubmitActivity.this, PhoneAlterNextActivity.class,10);
                    stopService(new Intent(PhoneSubmitActivity.this, RegisterCodeTimerService.class));
                    finish();
                }
            }
        });
    }

    /**
     * Asks the server to send a code to the typed value. The reply is only shown as a toast, so
     * the countdown label does not depend on the result code.
     */
    private void getCode(){
        mDialog.show();
        RequestParams param = new RequestParams();
        param.addBodyParameter("userName", edittext_phone.getText().toString().trim());

        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/user/sendMsg.action", param, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (PhoneSubmitActivity.this == null) return;
                mDialog.dismiss();
                MyUtlis.isWhatError(PhoneSubmitActivity.this);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if (PhoneSubmitActivity.this == null) return;
                mDialog.dismiss();
                if (arg0.result == null) return;
                RegistBean what=new Gson().fromJson(arg0.result, RegistBean.class);
                if (what == null) return;
                AbToastUtil.showToast(PhoneSubmitActivity.this,what.msg);
            }
        });
    }
}
