/*
 * Collects the holder name, ID number and card number for a new bank card and checks each one
 * locally. It then asks the server to look the card up. When the lookup returns code "4000", it
 * starts BankSafetyActivity with the entered fields plus the server's bank, logo and type.
 * Otherwise it toasts the server's message. The loading dialog is created once in initData and is
 * shown only while the lookup request is running.
 */
package com.dallatia.company.activity.mycenter.set;

import ab.util.AbDialogUtil;
import ab.util.AbLogUtil;
import ab.util.AbStrUtil;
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
import com.dallatia.company.bean.mycenter.IDcardBean;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;

public class AddBankActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout back_action_bar;
	private TextView title_action_bar;
	private Button next_step;

	private EditText name;
	private EditText mBankCard;
	private EditText idcard;
	private CustomProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bank);
		initView();
		initData();
	}

	private void initData() {
		mDialog = AbDialogUtil.showLoadingDialog(this);
	}

	private void initView() {
		back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
		back_action_bar.setOnClickListener(this);
		title_action_bar = (TextView) findViewById(R.id.title_action_bar);
		title_action_bar.setText("添加绑定银行卡");
		next_step = (Button) findViewById(R.id.next_step);
		next_step.setOnClickListener(this);

		name = (EditText) findViewById(R.id.name);
		mBankCard = (EditText) findViewById(R.id.card);
		idcard = (EditText) findViewById(R.id.idcard);
	}

	@Override
	protected void addFragment() {

	}

	/**
	 * Validation stops at the first failing check, in a fixed order: empty name, empty ID, empty
	 * card, ID format, card length, then card format. For example, a valid ID paired with an
	 * 18-digit card fails the length check and never reaches MyUtlis.isBankCard.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			finish();
			break;
		case R.id.next_step:
			if (name.getText().toString().length() == 0) {
				AbToastUtil.showToast(AddBankActivity.this, getResources().getString(R.string.bank_name));
			} else if (idcard.getText().toString().length() == 0) {
				AbToastUtil.showToast(AddBankActivity.this, getResources().getString(R.string.idcard_name));
			} else if (mBankCard.getText().toString().length() == 0) {
				AbToastUtil.showToast(AddBankActivity.this, getResources().getString(R.string.idcard_number));
			} else if (!AbStrUtil.isIDCard(idcard.getText().toString().trim())) {
				AbToastUtil.showToast(AddBankActivity.this, getResources().getString(R.string.idcard_error));

			} else if ((mBankCard.getText().toString().length() != 16) && (mBankCard.getText().toString().length() != 19)) {
				AbToastUtil.showToast(this, "请输入正确银行卡号");
			} else if (!MyUtlis.isBankCard(mBankCard.getText().toString().trim())) {
				AbToastUtil.showToast(this, "请输入正确银行卡号");
			} else {
				postData();
			}
			break;
		default:
			break;
		}
	}

	private void postData() {
		mDialog.show();
		RequestParams params = new RequestParams();
		// Only the card number is sent. The name and ID are kept on screen and forwarded in the
		// intent once the lookup succeeds.
		params.addBodyParameter("card", mBankCard.getText().toString());
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/usercenter/queryCard.action", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (AddBankActivity.this != null) {
					mDialog.dismiss();
					MyUtlis.isWhatError(AddBankActivity.this);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if (AddBankActivity.this == null || arg0.result == null) {
					return;
				}
				AbLogUtil.i("oye", arg0.result);
				mDialog.dismiss();
				IDcardBean bean = new Gson().fromJson(arg0.result, IDcardBean.class);
				// The extra keys used here ("bankUser", "idCard", "cardNum", "bank", "logo",
				// "type") are the exact keys BankSafetyActivity reads back, so the two screens
				// must change together.
				if (bean.code.equals("4000")) {
					Intent intent = new Intent(AddBankActivity.this, BankSafetyActivity.class);
					/**
					 *   * 银行卡背下一步传给下一页的数据
					 * 
					 */
					intent.putExtra("bankUser", name.getText().toString());
					intent.putExtra("idCard", idcard.getText().toString());
					intent.putExtra("cardNum", mBankCard.getText().toString());
					intent.putExtra("bank", bean.data.bank);
					intent.putExtra("logo", bean.data.logo);
					intent.putExtra("type", bean.data.type);
					startActivity(intent);
				} else {
					AbToastUtil.showToast(AddBankActivity.this, bean.msg);
				}
			}
		});
	}
}
