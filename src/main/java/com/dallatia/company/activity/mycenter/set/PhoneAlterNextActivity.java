/*
 * Runs the second step of the phone change: the user enters the new number, requests an SMS code
 * for it, and submits the code together with the number. Code requests use the same countdown
 * arrangement as the first step, with RegisterCodeTimerService messages reaching this screen's
 * handler and locking the get-code button until time is up. If the server answers with code
 * "4000", the first-step screen is closed if it is still open, the new number is posted as a
 * String event on the default EventBus, and this screen finishes. A "title" extra switches the
 * header to wording about binding a number rather than changing it.
 */
package com.dallatia.company.activity.mycenter.set;

import ab.util.AbDialogUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.dallatia.company.util.AppManager;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.util.RegisterCodeTimerService;
import com.dallatia.company.widget.CustomProgressDialog;

import de.greenrobot.event.EventBus;

/**
 * 修改手机号码下一页面
 */
public class PhoneAlterNextActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back_action_bar;
    private TextView title_action_bar;
    private TextView phone_alter_getcode;
    private Button next_step;
    private EditText edittext_yanzheng;                   // 验证码
    private EditText edittext_phone;                      // 手机号码
    private CustomProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_alter_next);
        initView();
        // Created after initView; postMessage and getCode show it, and their callbacks dismiss it.
        mDialog = AbDialogUtil.showLoadingDialog(this);
    }

    private void initView() {
        edittext_phone = (EditText) findViewById(R.id.edittext_phone);
        edittext_yanzheng = (EditText) findViewById(R.id.edittext_yanzheng);
        back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
        back_action_bar.setOnClickListener(this);
        title_action_bar = (TextView) findViewById(R.id.title_action_bar);
        // 要求去绑定手机
        if (getIntent().getStringExtra("title") != null)
            title_action_bar.setText("绑定手机号码");
        else
            title_action_bar.setText("修改手机号码");
        phone_alter_getcode = (TextView) findViewById(R.id.phone_alter_getcode);
        phone_alter_getcode.setOnClickListener(this);
        next_step = (Button) findViewById(R.id.next_step);
        next_step.setOnClickListener(this);
        // Sends the timer service's messages to this screen's handler, which drives the get-code
        // button.
        RegisterCodeTimerService.setHandler(handler);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_action_bar:// 返回
                finish();
                break;
            case R.id.next_step:// 下一步   提交
                // An empty code gets its own toast first; any other length besides 6 then gets the
                // six-digit toast, so "12345" is rejected here.
                if (TextUtils.isEmpty(edittext_yanzheng.getText().toString())) {
                    AbToastUtil.showToast(this, "请输入验证码");
                    return;
                }
                if (edittext_yanzheng.getText().toString().length() != 6) {
                    AbToastUtil.showToast(this, "请输入6位验证码");
                    return;
                }
                postMessage();
                break;
            case R.id.phone_alter_getcode:// 获取验证码
                // The new number must pass isMobileNO and be exactly 11 characters long before the
                // countdown starts and a code is requested.
                if (MyUtlis.isMobileNO(edittext_phone.getText().toString()) && edittext_phone.getText().toString().length() == 11) {
                    // 开启一个定时器
                    Intent it = new Intent();
                    it.setClass(this, RegisterCodeTimerService.class);
                    startService(it);
                    // 发请求
                    getCode();
                } else {
                    AbToastUtil.showToast(this, "请输入正确手机号");
                }
                break;
        }
    }

    private void postMessage() {
        mDialog.show();
        RequestParams params = new RequestParams();
        // Sends the cached user id with the code and the new number as typed, without trimming,
        // unlike getCode, which trims the number.
        params.addBodyParameter("usersId", CacheHelper.getAlias(this, "usersId"));
        params.addBodyParameter("sendCode", edittext_yanzheng.getText().toString());
        params.addBodyParameter("newMobile", edittext_phone.getText().toString());
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/usercenter/modifyPhoneNext.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (PhoneAlterNextActivity.this != null) {
                    mDialog.dismiss();
                    MyUtlis.isWhatError(PhoneAlterNextActivity.this);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> s) {
                if (PhoneAlterNextActivity.this != null) {
                    if (s.result != null) {
                        mDialog.dismiss();
                        RegistBean bean = new Gson().fromJson(s.result, RegistBean.class);
                        if (bean != null) {
                            AbToastUtil.showToast(PhoneAlterNextActivity.this, bean.msg);
                            // On "4000", AppManager closes the first-step screen directly if it is
                            // still tracked; otherwise only this screen finishes.
                            if (bean.code.equals("4000")) {
                                if (AppManager.getAppManager().isHaveActivity(PhoneAlterActivity.class)) {
                                    AppManager.getAppManager().finishActivity(PhoneAlterActivity.class);
                                }
                                // 发送本地消息
                                EventBus.getDefault().post(edittext_phone.getText().toString());
                                finish();
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * 获取验证码
     */
    private void getCode() {
        mDialog.show();
        RequestParams params = new RequestParams();
        // The number is trimmed before sending; the server message is shown as a toast on success.
        params.addBodyParameter("userName", edittext_phone.getText().toString().trim());
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/user/sendMsg.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (PhoneAlterNextActivity.this != null) {
                    mDialog.dismiss();
                    MyUtlis.isWhatError(PhoneAlterNextActivity.this);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> s) {
                if (PhoneAlterNextActivity.this != null) {
                    if (s.result != null) {
                        RegistBean bean = new Gson().fromJson(s.result, RegistBean.class);
                        mDialog.dismiss();
                        if (bean != null) {
                            AbToastUtil.showToast(PhoneAlterNextActivity.this, bean.msg);
                        }
                    }
                }
            }
        });

    }

    private int suTime;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001://更新剩余时间
                    // A tick of 30 shows "30s" and disables the button; message 1002 restores the
                    // resend label and enables it.
                    suTime = Integer.parseInt(msg.obj.toString());
                    phone_alter_getcode.setText(suTime + "s");
                    phone_alter_getcode.setEnabled(false);
                    break;
                case 1002://时间到
                    phone_alter_getcode.setText("重新发送");
                    phone_alter_getcode.setEnabled(true);
                    break;
            }
        }
    };

    @Override
    protected void addFragment() {

    }
}
