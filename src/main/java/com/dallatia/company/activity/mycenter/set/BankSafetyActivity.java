/*
 * Second step of binding a bank card. It receives the card details from AddBankActivity as intent
 * extras and asks for the phone number registered with the bank. The number is checked and the
 * user must accept the agreement before moving on. All received extras, plus the phone under
 * BANKPHONE, are then forwarded unchanged to BankSafetyNextActivity.
 */
package com.dallatia.company.activity.mycenter.set;

import ab.util.AbToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.util.MyUtlis;

public class BankSafetyActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout back_action_bar;
	private TextView title_action_bar;
	private EditText phone;
	private Button next_step;
	public static final String USERNAME = "userName";
	public static final String BANKNAME = "bankName";
	public static final String BANKPHONE = "bankPhone";
	private TextView typename;
	private CheckBox blacklist_recruit;
	/**
	 * * 银行卡背下一步传递的数据
	 */

	private String mUserName, mIdCard, mCardNum, mBank, mBankType, mBankLogo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_safety);
		initView();

	}

	private void initView() {
		back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
		back_action_bar.setOnClickListener(this);
		title_action_bar = (TextView) findViewById(R.id.title_action_bar);
		typename = (TextView) findViewById(R.id.typename);
		phone = (EditText) findViewById(R.id.phone);
		title_action_bar.setText("账户与安全");
		next_step = (Button) findViewById(R.id.next_step);
		next_step.setOnClickListener(this);
		/**
		 * * 接受到前一页传来的数据
		 */
		mUserName = getIntent().getStringExtra("bankUser");
		mIdCard = getIntent().getStringExtra("idCard");
		mCardNum = getIntent().getStringExtra("cardNum");
		mBank = getIntent().getStringExtra("bank");
		mBankLogo = getIntent().getStringExtra("logo");
		mBankType = getIntent().getStringExtra("type");

		blacklist_recruit = (CheckBox) findViewById(R.id.blacklist_recruit);

		// The bank type label is filled only when a bank name arrived. Otherwise the layout's
		// default text stays in place.
		if (mBank != null) {
			typename.setText(mBankType);
		}

	}

	@Override
	protected void addFragment() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			finish();
			break;
		case R.id.next_step:
			// Checks run in order: empty phone, then phone format, then the agreement box. Only
			// the first failure is toasted.
			if (phone.getText().toString().length() == 0) {
				AbToastUtil.showToast(this,
						getResources().getString(R.string.phone_number));
			} else if (!MyUtlis.isMobileNO(phone.getText().toString().trim())) {
				AbToastUtil.showToast(this,
						getResources().getString(R.string.phone_error));
			} else if (!blacklist_recruit.isChecked()) {
				AbToastUtil.showToast(this, "请同意用户协议");
			} else {
				//将数据传给下一页面
				Intent intent = new Intent(this, BankSafetyNextActivity.class);
				// The phone is stored trimmed under the BANKPHONE constant, while the other values
				// reuse the same literal keys that AddBankActivity sent.
				intent.putExtra(BANKPHONE, phone.getText().toString().trim());
				intent.putExtra("bankUser", mUserName);
				intent.putExtra("idCard", mIdCard);
				intent.putExtra("cardNum", mCardNum);
				intent.putExtra("bank", mBank);
				intent.putExtra("logo", mBankLogo);
				intent.putExtra("type", mBankType);
				startActivity(intent);
			}
			break;
		}
	}
}
