/*
 * Second step of setting security questions. It shows the three questions passed in by
 * SafetyPswActivity and asks the user to type each answer again. Only when all three match exactly
 * does it post the questions, the answers and the cached user id to the server. onCreate must run
 * initView before initData, because initData writes the questions into the labels and creates the
 * loading dialog that postData later shows. On success code 4000 it opens
 * SafetyPswNextKnowActivity, marks the questions as set in the cache, posts an event and closes
 * this screen along with earlier screens of the flow.
 */
package com.dallatia.company.activity.mycenter.set;

import ab.util.AbDialogUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.dallatia.company.widget.CustomProgressDialog;

import de.greenrobot.event.EventBus;

public class SafetyPswNextActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout back_action_bar;
	private TextView title_action_bar;
	private Button next_step;
	private EditText editText1;
	private EditText editText2;
	private EditText editText3;
	private ImageView image_up;
	private ImageView image_down;
	private RelativeLayout edit_txt1;
	private ImageView image_up2;
	private ImageView image_down2;
	private RelativeLayout edit_txt2;
	private ImageView image_up3;
	private ImageView image_down3;
	private RelativeLayout edit_txt3;
	private Boolean txt1 = true;
	private Boolean txt2 = true;
	private Boolean txt3 = true;
	private Button last_step;
	private TextView mTv1;
	private TextView mTv2;
	private TextView mTv3;
	/**
	 * The six question and answer strings come from the starting intent. The answers are the
	 * reference for the re-typed text, and all six are the values sent by postData.
	 */
	private String question1;
	private String question2;
	private String question3;
	private String answer1;
	private String answer2;
	private String answer3;
	/**
	 * Created in initData and reused by postData, which shows it before the request and dismisses
	 * it in the callbacks.
	 */
	private CustomProgressDialog mDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safety_psw_next);
		initView();
		initData();
	}

	private void initData() {
		mDialog = AbDialogUtil.showLoadingDialog(this);
		question1 = getIntent().getStringExtra("question1");
		question2 = getIntent().getStringExtra("question2");
		question3 = getIntent().getStringExtra("question3");
		
		answer1 = getIntent().getStringExtra("answer1");
		answer2 = getIntent().getStringExtra("answer2");
		answer3 = getIntent().getStringExtra("answer3");
		mTv1.setText(question1);
		mTv2.setText(question2);
		mTv3.setText(question3);
		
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
		title_action_bar.setText("密码问题");
		image_down = (ImageView) findViewById(R.id.image_down);
		image_down.setOnClickListener(this);
		image_up = (ImageView) findViewById(R.id.image_up);
		image_up.setOnClickListener(this);
		edit_txt1 = (RelativeLayout) findViewById(R.id.edit_txt1);
		image_down2 = (ImageView) findViewById(R.id.image_down2);
		image_down2.setOnClickListener(this);
		image_up2 = (ImageView) findViewById(R.id.image_up2);
		image_up2.setOnClickListener(this);
		edit_txt2 = (RelativeLayout) findViewById(R.id.edit_txt2);
		image_down3 = (ImageView) findViewById(R.id.image_down3);
		image_down3.setOnClickListener(this);
		image_up3 = (ImageView) findViewById(R.id.image_up3);
		image_up3.setOnClickListener(this);
		edit_txt3 = (RelativeLayout) findViewById(R.id.edit_txt3);
		last_step = (Button) findViewById(R.id.last_step);
		last_step.setOnClickListener(this);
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
				// Each typed answer must equal the one entered on the previous screen. The
				// comparison is String.equals, so case and spaces count. The first mismatch shows
				// its toast and nothing is sent. Example: a stored answer "Blue" and a typed
				// "blue" stop here.
				if (!editText1.getText().toString().equals(answer1)) {
					AbToastUtil.showToast(this, "第一个问题与答案不一致");
				}else if (!editText2.getText().toString().equals(answer2)) {
					AbToastUtil.showToast(this, "第二个问题与答案不一致");
				}else if (!editText3.getText().toString().equals(answer3)) {
					AbToastUtil.showToast(this, "第三个问题与答案不一致");
				}else {
					postData();
				}
			break;
		// Closes this screen, returning to the one that started it.
		case R.id.last_step:
			finish();
			break;
		}
	}

	private void postData() {
		mDialog.show();
		com.lidroid.xutils.HttpUtils mHttp = MyApplication.getHttpUtils();
		RequestParams params = new RequestParams();
		// usersId is read from CacheHelper. The questions and answers go as form body parameters
		// under the same names used for the extras.
		params.addBodyParameter("usersId", CacheHelper.getAlias(this, "usersId"));
		params.addBodyParameter("question1", question1);
		params.addBodyParameter("question2", question2);
		params.addBodyParameter("question3", question3);
		params.addBodyParameter("answer1", answer1);
		params.addBodyParameter("answer2", answer2);
		params.addBodyParameter("answer3", answer3);
		// POST that stores the user's questions and answers. The reply is parsed as a RegistBean.
		mHttp.send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/usercenter/setUserPwdQuestion.action", params,new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (SafetyPswNextActivity.this == null) return;
				mDialog.dismiss();
				MyUtlis.isWhatError(SafetyPswNextActivity.this);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// With no response body there is nothing to parse, so the handler returns early.
				if (SafetyPswNextActivity.this == null || arg0.result == null)
					return;
				Gson gson = new Gson();
				RegistBean bean = gson.fromJson(arg0.result, RegistBean.class);
				mDialog.dismiss();
				if (bean != null) {
					// The server's msg is shown whatever the code; only code 4000 continues the
					// flow.
					AbToastUtil.showToast(SafetyPswNextActivity.this, bean.msg);
					if (bean.code.equals("4000")) {
						// The same six extras are forwarded to SafetyPswNextKnowActivity.
						Intent intent = new Intent(SafetyPswNextActivity.this,SafetyPswNextKnowActivity.class);
						intent.putExtra("question1", question1);
						intent.putExtra("question2", question2);
						intent.putExtra("question3", question3);
						
						intent.putExtra("answer1", answer1);
						intent.putExtra("answer2", answer2);
						intent.putExtra("answer3", answer3);
						
						startActivityForResult(intent, 10);
						// Records the flag isSetPwdQuestion in the cache, then posts the string
						// event PWDQU on the default EventBus for any subscriber.
						CacheHelper.setBoolean(SafetyPswNextActivity.this, "isSetPwdQuestion", true);
						EventBus.getDefault().post("PWDQU");
						// After starting the next screen, this one closes and AppManager is asked
						// to finish SafetyPswActivity and ResetQuestionActivity as well.
						finish();
						AppManager.getAppManager().finishActivity(SafetyPswActivity.class);
						AppManager.getAppManager().finishActivity(ResetQuestionActivity.class);
					}
				}
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only delegates to the superclass. Results from SafetyPswNextKnowActivity are not handled
		// here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Overrides BaseActivity's hook with an empty body, so no fragment is added.
	 */
	@Override
	protected void addFragment() {
		
	}
}
