/*
 * Identity verification screen. On creation it injects its views, wires the back and next
 * controls, and POSTs the cached usersId to the authenticate endpoint. A successful reply with
 * code "4000" fills the avatar, an HTML self-introduction and the name and ID fields. When the
 * status is passed or submitted, the form is locked. Next checks that the name is non-empty and
 * the ID is non-empty and well formed, then opens IdentityPhotoActivity with the trimmed values.
 */
package com.dallatia.company.activity.mycenter.set;

import ab.util.AbStrUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.activity.mycenter.identity.IdentityPhotoActivity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.mycenter.MyCenterRzBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.view.RoundImageView;

/**
 * 身份认证界面
 */
public class MyCenterShenFenActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields stay null until ViewUtils.inject binds them by the annotated ids.
     */
    @ViewInject(R.id.back_action_bar)
    private LinearLayout back_action_bar;
    @ViewInject(R.id.title_action_bar)
    private TextView mTvTitle;
    @ViewInject(R.id.photo_next)
    private Button mBtnNext;
    @ViewInject(R.id.input_name)
    private EditText mEtName;
    @ViewInject(R.id.input_number)
    private EditText mEtNumber;
    @ViewInject(R.id.selfIntroduction)
    private TextView selfIntroduction;
    @ViewInject(R.id.auther_logo)
    private RoundImageView mLogo;
    @ViewInject(R.id.webview)
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycenter_shenfen);
        // Injection has to come before bindListeners and loadData, since both touch the injected
        // views.
        ViewUtils.inject(this);
        bindListeners();
        loadData();
    }

    @Override
    protected void addFragment() {

    }

    private void bindListeners() {
        back_action_bar.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mTvTitle.setText("身份认证");
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.back_action_bar:
                finish();
                break;
            case R.id.photo_next:
                // Emptiness is tested on untrimmed text. A name of only spaces passes here and is
                // sent as an empty extra after the trim below.
                if (mEtName.getText().toString().length() == 0) {
                    AbToastUtil.showToast(this, "请输入姓名");
                } else if (mEtNumber.getText().toString().length() == 0) {
                    AbToastUtil.showToast(this, "请输入身份证号码");
                } else {
                    // The ID format check runs on the untrimmed input; any rejection only shows
                    // the icrd_error toast and stays on this screen.
                    if (AbStrUtil.isIDCard(mEtNumber.getText().toString())) {
                        Intent t = new Intent(this, IdentityPhotoActivity.class);
                        t.putExtra("name", mEtName.getText().toString().trim());
                        t.putExtra("number", mEtNumber.getText().toString().trim());
                        startActivity(t);
                    } else {
                        AbToastUtil.showToast(this, getResources().getString(R.string.icrd_error));
                    }
                }
                break;
        }
    }
    private void loadData() {
        RequestParams params = new RequestParams();
        // The request runs once per onCreate, with the usersId taken from the cache.
        params.addBodyParameter("usersId", CacheHelper.getAlias(this, "usersId"));
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.74/front/usercenter/authenticate.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (MyCenterShenFenActivity.this != null) {
                    // Any transport failure is handed to MyUtlis.isWhatError, which gets this
                    // activity.
                    MyUtlis.isWhatError(MyCenterShenFenActivity.this);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if (MyCenterShenFenActivity.this != null && arg0 != null) {
                    MyCenterRzBean bean = new Gson().fromJson(arg0.result, MyCenterRzBean.class);
                    // Replies with any code other than "4000" are dropped silently, leaving the
                    // form blank and editable.
                    if (bean.getCode().equals("4000")) {
                        checkData(bean);
                    }
                }
            }
        });
    }

    private void checkData(MyCenterRzBean bean) {
        ImageLoader.getInstance().displayImage(bean.getHeadPhoto(), mLogo);
        // The self-introduction is rendered as UTF-8 HTML with no base URL.
        webview.loadDataWithBaseURL(null, bean.getSelfIntroduction(), "text/html", "UTF-8", null);
        // There are four status strings: passed, not passed, submitted and not submitted. Passed
        // and submitted fill the fields, show the status as the button label and lock the form.
        // Not passed fills the fields but leaves them editable for a new attempt. Not submitted
        // takes the plain name rather than the authenticated name. Any other status leaves the
        // fields untouched.
        if (bean.getAuthenticate().equals("通过")) {
            //通过
            mEtName.setText(bean.getAuthenticatedName());
            mEtNumber.setText(bean.getIdCard());
            mBtnNext.setText(bean.getAuthenticate());
            setEnable();
        } else if (bean.getAuthenticate().equals("不通过")) {
            //不通过
            mEtName.setText(bean.getAuthenticatedName());
            mEtNumber.setText(bean.getIdCard());
        } else if (bean.getAuthenticate().equals("已提交")) {
            //已提交
            mEtName.setText(bean.getAuthenticatedName());
            mEtNumber.setText(bean.getIdCard());
            mBtnNext.setText(bean.getAuthenticate());
            setEnable();
        } else if (bean.getAuthenticate().equals("未提交")) {
            //未提交
            mEtName.setText(bean.getName());
            mEtNumber.setText(bean.getIdCard());
        }
    }
    
    /**
     * Disables and unfocuses both inputs and the next button; nothing in this class enables them
     * again.
     */
    public void setEnable(){
    	mEtName.setEnabled(false);
    	mEtName.setFocusable(false);
    	mEtNumber.setEnabled(false);
    	mEtNumber.setFocusable(false);
    	mBtnNext.setEnabled(false);
    	mBtnNext.setFocusable(false);
    }
}
