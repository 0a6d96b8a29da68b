/*
 * Fetches the user's three security questions on create, shows them in mTv1 to mTv3 and checks the
 * answers typed beside them. The next_step button requires all three answers, then postData sends
 * the question ids and trimmed answers to answerPwdQuestion. Code "4000" opens
 * NextStepSucceedActivity with a "title" extra; any other parsed reply opens NextStepActivity with
 * bean.remainNum as the "count" extra. The fetched MyQuestionBean is kept in mBean so that
 * postData can pair each answer with the question shown next to it.
 */
package com.dallatia.company.activity.mycenter.set;

import ab.util.AbDialogUtil;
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
 * Description:重置支付密码
 * 
 */

public class PayPhoneActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout back_action_bar;
	private Button next_step;
	private TextView title_action_bar;
	private TextView mTv1, mTv2, mTv3;
	private EditText editText1, editText2, editText3;
	/**
	 * Set by downLoad's success callback and read by postData; null until the first fetch returns,
	 * and replaced on every refetch.
	 */
	private MyQuestionBean mBean;
	/**
	 * Created in initData before downLoad runs, because downLoad shows it straight away.
	 */
	private CustomProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_phone);
		initView();
		initData();
	}

	private void initData() {
		mDialog = AbDialogUtil.showLoadingDialog(this);
		downLoad();
	}

	@Override
	protected void addFragment() {
	}

	private void initView() {
		mTv1 = (TextView) findViewById(R.id.text);
		mTv2 = (TextView) findViewById(R.id.text2);
		mTv3 = (TextView) findViewById(R.id.text3);
		editText1 = (EditText) findViewById(R.id.et1);
		editText2 = (EditText) findViewById(R.id.et2);
		editText3 = (EditText) findViewById(R.id.et3);
		back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
		back_action_bar.setOnClickListener(this);
		title_action_bar = (TextView) findViewById(R.id.title_action_bar);
		title_action_bar.setText("修改绑定邮箱");
		// A "title" extra overrides the default title.
		if (getIntent().getStringExtra("title") != null) {
			title_action_bar.setText(getIntent().getStringExtra("title"));
		}

		next_step = (Button) findViewById(R.id.next_step);
		next_step.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			finish();
			break;
		case R.id.next_step:
			// Answers are checked in order 1 to 3 and only for emptiness; the first blank one is
			// named in the toast. Whitespace-only answers pass here and are sent trimmed.
			if (editText1.getText().toString().length() == 0) {
				AbToastUtil.showToast(PayPhoneActivity.this, "请回答第一个问题");
			} else if (editText2.getText().toString().length() == 0) {
				AbToastUtil.showToast(PayPhoneActivity.this, "请回答第二个问题");
			} else if (editText3.getText().toString().length() == 0) {
				AbToastUtil.showToast(PayPhoneActivity.this, "请回答第三个问题");
			} else {
				postData();
			}
			break;

		default:
			break;
		}
	}

	private void postData() {
		// Without a loaded bean whose code is "4000" there are no question ids to send, so it
		// refetches and returns, and the user must tap next_step again once the questions load.
		// Putting the literal first in equals also handles a null code.
		if (mBean == null || !"4000".equals(mBean.getCode())) {
			downLoad();
			return;
		}
		mDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("users.id",
				CacheHelper.getAlias(this, "usersId"));
		// Answer n is paired with the question at list index n-1, the same index downLoad showed
		// in the matching TextView; the list must hold at least three entries.
		params.addBodyParameter("questionId1", mBean.getUserpwdQuesList()
				.get(0).getId());
		params.addBodyParameter("answer1", editText1.getText().toString()
				.trim());

		params.addBodyParameter("questionId2", mBean.getUserpwdQuesList()
				.get(1).getId());
		params.addBodyParameter("answer2", editText2.getText().toString()
				.trim());

		params.addBodyParameter("questionId3", mBean.getUserpwdQuesList()
				.get(2).getId());
		params.addBodyParameter("answer3", editText3.getText().toString()
				.trim());
		MyApplication
				.getHttpUtils()
				.send(HttpRequest.HttpMethod.POST,
						"http://203.0.113.10/front/usercenter/answerPwdQuestion.action", params,
						new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException error,
									String msg) {
								if (PayPhoneActivity.this != null) {
									mDialog.dismiss();
									MyUtlis.isWhatError(PayPhoneActivity.this);
								}
							}

							@Override
							public void onSuccess(ResponseInfo<String> t) {
								if (PayPhoneActivity.this != null) {
									if (t.result != null) {
										RegistBean bean = new Gson().fromJson(
												t.result, RegistBean.class);
										mDialog.dismiss();
										if (bean != null) {
											AbToastUtil.showToast(
													PayPhoneActivity.this,
													bean.msg);
											// This screen stays on the back stack either way; on
											// success NextStepSucceedActivity later closes it
											// through AppManager.
											if (bean.code.equals("4000")) {
												Intent intent = new Intent(
														PayPhoneActivity.this,
														NextStepSucceedActivity.class);
												intent.putExtra("title",
														"重置支付密码");
												startActivity(intent);
											} else {
												Intent intent = new Intent(
														PayPhoneActivity.this,
														NextStepActivity.class);
												intent.putExtra("count",
														bean.remainNum);
												startActivity(intent);
											}
										}
									}
								}
							}
						});
	}

	// 获得安全问题
	private void downLoad() {
		// Called from initData and again from postData; each call shows the dialog, and its
		// callbacks dismiss it.
		mDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("users.id",
				CacheHelper.getAlias(this, "usersId"));
		MyApplication
				.getHttpUtils()
				.send(HttpRequest.HttpMethod.POST,
						"http://203.0.113.10/front/usercenter/listUserPwdQuestion.action",
						params, new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException error,
									String msg) {
								if (PayPhoneActivity.this != null) {
									mDialog.dismiss();
									MyUtlis.isWhatError(PayPhoneActivity.this);
								}
							}

							@Override
							public void onSuccess(ResponseInfo<String> t) {
								if (PayPhoneActivity.this != null) {
									if (t.result != null) {
										// mBean is overwritten before the code check, so a reply
										// without code "4000" makes postData refuse to send and
										// refetch instead.
										mBean = new Gson().fromJson(t.result,
												MyQuestionBean.class);
										mDialog.dismiss();
										if (mBean != null
												&& mBean.getCode()
														.equals("4000")) {
											mTv1.setText(mBean
													.getUserpwdQuesList()
													.get(0).getQuestion());
											mTv2.setText(mBean
													.getUserpwdQuesList()
													.get(1).getQuestion());
											mTv3.setText(mBean
													.getUserpwdQuesList()
													.get(2).getQuestion());
										}
									}
								}
							}
						});
	}
}
