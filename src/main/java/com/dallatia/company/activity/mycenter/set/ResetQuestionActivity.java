/*
 * Lets the user answer their three stored password questions. onCreate binds the views, then
 * initData creates the loading dialog and downLoad fetches the question list for the cached user
 * id; on code "4000" the three question texts fill mTv1 to mTv3, and the parsed MyQuestionBean
 * stays in mBean. The next button checks that all three answers are filled and that mBean holds a
 * "4000" reply before postData sends the question ids at list positions 0 to 2 with the trimmed
 * answers. A "4000" reply opens SafetyPswActivity; any other code opens NextStepActivity with the
 * server's remainNum value.
 */
package com.dallatia.company.activity.mycenter.set;

import ab.util.AbDialogUtil;
import ab.util.AbIntentUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.os.Bundle;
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
import com.dallatia.company.bean.mycenter.MyQuestionBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;

/**
 * 重置密码问题答案
 */


public class ResetQuestionActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout back_action_bar;
    private TextView title_action_bar;
    private TextView mTv1;
    private TextView mTv2;
    private TextView mTv3;
    private Button mBtnNext;
    private CustomProgressDialog mDialog;
    /**
     * Null until downLoad gets a parsed reply. It is also set when the reply code is not "4000",
     * which is why onClick checks the code as well as null.
     */
    private MyQuestionBean mBean;
    private EditText editText1;
    private EditText editText2;
    private EditText editText3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_question);
        initView();
        // initView has to run first, because the downLoad callback writes into the TextViews that
        // initView binds.
        initData();
    }

    private void initData() {
        mDialog = AbDialogUtil.showLoadingDialog(this);
        downLoad();
    }

    private void initView() {
        mBtnNext = (Button) findViewById(R.id.next_step);
        mBtnNext.setOnClickListener(this);
        mTv1 = (TextView) findViewById(R.id.text);
        mTv2 = (TextView) findViewById(R.id.text2);
        mTv3 = (TextView) findViewById(R.id.text3);
        editText1 = (EditText) findViewById(R.id.et1);
        editText2 = (EditText) findViewById(R.id.et2);
        editText3 = (EditText) findViewById(R.id.et3);
        back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
        back_action_bar.setOnClickListener(this);
        title_action_bar = (TextView) findViewById(R.id.title_action_bar);
        title_action_bar.setText("重置密码问题");
    }

    @Override
    protected void addFragment() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.last_step:
                finish();
                break;
            case R.id.next_step:
                // The checks run in order, and the first empty answer shows its toast and stops
                // the rest; for example, with answer 1 filled and answer 2 empty, only the
                // second-question toast appears. Only emptiness is tested here, so an answer of
                // spaces passes and is trimmed to empty later in postData.
                if(editText1.getText().toString().length()==0){
                    AbToastUtil.showToast(this,"请回答第一个问题");
                    break;
                }
                if(editText2.getText().toString().length()==0){
                    AbToastUtil.showToast(this,"请回答第二个问题");
                    break;
                }
                if(editText3.getText().toString().length()==0){
                    AbToastUtil.showToast(this,"请回答第三个问题");
                    break;
                }
                // This makes sure the question ids postData reads exist, and blocks submitting
                // when the download failed or returned another code.
                if(mBean==null||!"4000".equals(mBean.getCode())){
                    AbToastUtil.showToast(this,"未获取到密码问题");
                    break;
                }
                postData();
                break;
            case R.id.back_action_bar:
                finish();
                break;
        }
    }

    private void postData() {
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("users.id", CacheHelper.getAlias(this,"usersId"));
        // The question list must hold at least three entries, or get throws
        // IndexOutOfBoundsException. Positions 0 to 2 match mTv1 to mTv3 and editText1 to
        // editText3.
        params.addBodyParameter("questionId1", mBean.getUserpwdQuesList().get(0).getId());
        params.addBodyParameter("answer1", editText1.getText().toString().trim());
        params.addBodyParameter("questionId2", mBean.getUserpwdQuesList().get(1).getId());
        params.addBodyParameter("answer2", editText2.getText().toString().trim());
        params.addBodyParameter("questionId3", mBean.getUserpwdQuesList().get(2).getId());
        params.addBodyParameter("answer3", editText3.getText().toString().trim());

        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/usercenter/answerPwdQuestion.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (ResetQuestionActivity.this == null) return;
                mDialog.dismiss();
                MyUtlis.isWhatError(ResetQuestionActivity.this);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if (ResetQuestionActivity.this == null) return;
                if (arg0.result == null) return;
                // The answer result comes back as a RegistBean, the same type the phone screens
                // use.
                RegistBean what = new Gson().fromJson(arg0.result, RegistBean.class);
                mDialog.dismiss();
                if (what == null) return;
                AbToastUtil.showToast(ResetQuestionActivity.this, what.msg);
                // On "4000", SafetyPswActivity opens with request code 10 and this screen stays
                // open. Any other code opens NextStepActivity with "count" set to remainNum from
                // the reply.
                if (what.code.equals("4000")) {
                    AbIntentUtil.startAR(ResetQuestionActivity.this,SafetyPswActivity.class,10);
                }else{
                    Intent intent=new Intent(ResetQuestionActivity.this,NextStepActivity.class);
                    intent.putExtra("count",what.remainNum);
                    startActivity(intent);
                }

            }
        });
    }

    private void downLoad() {
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("users.id", CacheHelper.getAlias(this,"usersId"));
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/usercenter/listUserPwdQuestion.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (this == null) return;
                mDialog.dismiss();
                MyUtlis.isWhatError(ResetQuestionActivity.this);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if (this == null) return;
                if (arg0.result == null) return;
                // mBean is replaced by whatever this reply parses to, whatever its code, so a
                // later tap on next checks this latest reply.
                mBean = new Gson().fromJson(arg0.result, MyQuestionBean.class);
                mDialog.dismiss();
                if (mBean == null) return;
                // The labels are filled only on "4000"; for any other code they keep the text set
                // in the layout.
                if (mBean.getCode().equals("4000")) {
                    mTv1.setText(mBean.getUserpwdQuesList().get(0).getQuestion());
                    mTv2.setText(mBean.getUserpwdQuesList().get(1).getQuestion());
                    mTv3.setText(mBean.getUserpwdQuesList().get(2).getQuestion());
                }
            }
        });
    }

    /**
     * The result from request code 10 is only passed to the superclass and is not handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
