/*
 * Runs the first step of changing the account phone number: the user enters the current number,
 * requests an SMS code and submits both for server checking. Asking for a code starts
 * RegisterCodeTimerService, and its messages reach this screen's handler, which shows the
 * remaining seconds on the get-code button and re-enables it when time is up. A dialog offers
 * email or a password question instead, each allowed only when a cached value says that option is
 * set up. When the server accepts, PhoneAlterNextActivity opens for result, and this screen closes
 * once it returns.
 */
package com.dallatia.company.activity.mycenter.set;

import ab.util.AbDialogUtil;
import ab.util.AbIntentUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
 * 修改手机号码第一页
 */
public class PhoneAlterActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back_action_bar;
    private TextView title_action_bar;
    private TextView phone_getcode;
    private TextView phone_else;
    private Button phone_next_step;
    private EditText edittext_yanzheng2;             // 验证码
    private EditText edittext_phone;                 // 手机号码
    private CustomProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_alter);
        initView();
        // Created after initView; getCode and next show this dialog, and their request callbacks
        // dismiss it when a failure or a non-null response arrives.
        mDialog = AbDialogUtil.showLoadingDialog(this);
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
        // The current-number field is the layout view whose id is edittext_yanzheng; every phone
        // check and request on this screen reads from it.
        edittext_phone = (EditText) findViewById(R.id.edittext_yanzheng);
        // Sends the timer service's tick and time-up messages to this screen's handler, which
        // keeps the get-code button's label and enabled state in step with the countdown.
        RegisterCodeTimerService.setHandler(handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_action_bar:// 返回
                finish();
                break;
            case R.id.phone_else:    // 其他验证方式
                // Builds the chooser from the phone_else_dialog layout and wires only its OK
                // button; the radio group is read when OK is pressed, not when the selection
                // changes.
                final AlertDialog dialog = AbDialogUtil.getAlertDialog(PhoneAlterActivity.this, R.layout.phone_else_dialog);
                Window window = dialog.getWindow();
                Button button = (Button) window.findViewById(R.id.btn_ok);
                final RadioGroup group = (RadioGroup) window.findViewById(R.id.radioGroup1);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed first, so it closes whether or not the chosen
                        // option turns out to be available.
                        dialog.dismiss();
                        // Any state other than radio0 being checked, including no selection, falls
                        // through to the password-question branch.
                        if (group.getCheckedRadioButtonId() == R.id.radio0) {   // 邮箱
                            // Email is allowed only when the cached "email" alias is not an empty
                            // string.
                            if (!CacheHelper.getAlias(PhoneAlterActivity.this, "email").equals("")) {
                                // 进行下一步
                                AbIntentUtil.startA(PhoneAlterActivity.this, PhoneSubmitActivity.class);
                            } else {
                                AbToastUtil.showToast(PhoneAlterActivity.this, "请先绑定邮箱");
                            }

                        } else {                                                // 密码问题
                            // 是否设置了密码问题
                            boolean isSetPwdQuestion = CacheHelper.getBoolean(PhoneAlterActivity.this, "isSetPwdQuestion");
                            if (isSetPwdQuestion) {
                                AbIntentUtil.startA(PhoneAlterActivity.this, ElseProblemActivity.class);
                            } else {
                                AbToastUtil.showToast(PhoneAlterActivity.this, "请先设置密码问题");
                            }

                        }
                    }
                });
                break;
            case R.id.phone_getcode:// 获取验证码
                // Both checks must pass: the number must satisfy isMobileNO and also be exactly 11
                // characters long, so a 10-digit entry gets the "enter a correct number" toast.
                if (MyUtlis.isMobileNO(edittext_phone.getText().toString()) && edittext_phone.getText().toString().length() == 11) {
                    // 开启一个定时器
                    Intent it = new Intent();
                    it.setClass(this, RegisterCodeTimerService.class);
                    // The countdown service starts before the request goes out, so the button
                    // locks even if the request then fails.
                    startService(it);
                    // 发请求
                    getCode();
                } else {
                    AbToastUtil.showToast(this, "请输入正确手机号");
                }
                break;
            case R.id.phone_next_step:// 下一步
                // The number is only checked for emptiness here, not for format. The code must be
                // exactly six characters, so a 5- or 7-character entry shows the six-digit toast.
                if (edittext_phone.getText().toString().length() == 0) {
                    AbToastUtil.showToast(this, "请输入手机号码");
                    return;
                }
                if (edittext_yanzheng2.getText().length() == 6) {
                    next();
                } else {
                    AbToastUtil.showToast(this, "请输入六位数验证码");
                }
                break;
        }
    }

    /**
     * 停止验证码计时服务
     */
    @Override
    protected void onPause() {
        // 停止服务
        Intent intent = new Intent(this, RegisterCodeTimerService.class);
        // Every pause stops the countdown service, including the one caused when next opens the
        // second step.
        stopService(intent);
        super.onPause();
    }

    /**
     * Last remaining-seconds value reported by the timer service.
     */
    private int suTime;
    /**
     * Runs on the thread that created the activity, so it can update the get-code button directly
     * from service messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001://更新剩余时间
                    // msg.obj is turned into a string and parsed as an int, so a value of 45 shows
                    // "45s" with the button disabled; a value that is not a number throws
                    // NumberFormatException.
                    suTime = Integer.parseInt(msg.obj.toString());
                    phone_getcode.setText(suTime + "s");
                    phone_getcode.setEnabled(false);
                    break;
                case 1002://时间到
                    phone_getcode.setText("重新发送");
                    phone_getcode.setEnabled(true);
                    break;
            }
        }
    };

    /**
     * 下一步
     */
    private void next() {
        mDialog.show();
        RequestParams params = new RequestParams();
        // Sends the cached user id together with the trimmed code and the trimmed number, under
        // the parameter name mobileOrEmail.
        params.addBodyParameter("usersId", CacheHelper.getAlias(this, "usersId"));
        params.addBodyParameter("sendCode", edittext_yanzheng2.getText().toString().trim());
        params.addBodyParameter("mobileOrEmail", edittext_phone.getText().toString().trim());
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/usercenter/modifyPhoneFirst.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (PhoneAlterActivity.this != null) {
                    mDialog.dismiss();
                    MyUtlis.isWhatError(PhoneAlterActivity.this);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> s) {
                if (PhoneAlterActivity.this != null) {
                    if (s.result != null) {
                        RegistBean bean = new Gson().fromJson(s.result, RegistBean.class);
                        mDialog.dismiss();
                        if (bean != null) {
                            // The server message is shown as a toast whatever the outcome. Only
                            // code "4000" opens the second step, and it uses request code 10 so
                            // that its return reaches onActivityResult.
                            AbToastUtil.showToast(PhoneAlterActivity.this, bean.msg);
                            if (bean.code.equals("4000")) {
                                AbIntentUtil.startAR(PhoneAlterActivity.this, PhoneAlterNextActivity.class, 10);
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
        // Only the trimmed number is sent; the second step calls the same endpoint with the same
        // parameter name for the new number.
        params.addBodyParameter("userName", edittext_phone.getText().toString().trim());
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/user/sendMsg.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (PhoneAlterActivity.this != null) {
                    mDialog.dismiss();
                    MyUtlis.isWhatError(PhoneAlterActivity.this);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> s) {
                if (PhoneAlterActivity.this != null) {
                    if (s.result != null) {
                        RegistBean bean = new Gson().fromJson(s.result, RegistBean.class);
                        mDialog.dismiss();
                        if (bean != null) {
                            AbToastUtil.showToast(PhoneAlterActivity.this, bean.msg);
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void addFragment() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from request 10, whatever its result code, is passed up as result 10 and this
        // screen closes, so the screen that started it also sees the flow as finished.
        if (requestCode == 10) {
            setResult(10);
            finish();
        }
    }

}
