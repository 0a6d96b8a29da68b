/*
 * Lets a user exchange an amount of money into 找币: it loads the current balance, previews the coin
 * count while the amount is typed and submits the exchange with a six-digit payment password.
 * onCreate finds the views and attaches listeners. Then initData creates the shared loading dialog
 * and calls signed(), whose successful response is stored in mBean and shown by addDatas. The
 * confirm button checks the inputs and calls postData; a response code of "4000" sets result 1 and
 * finishes. The top-up button opens the wallet pay screen, and a result of 1 from it is passed on
 * to this screen's caller.
 */
package com.dallatia.company.activity.mycenter.identity;

import ab.util.AbDialogUtil;
import ab.util.AbIntentUtil;
import ab.util.AbToastUtil;

import java.math.BigInteger;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.dallatia.company.activity.mycenter.set.MyCenterWalletPayActivity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.mycenter.my_gold.MyRmbToZzCoinBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;
import com.dallatia.company.widget.passwordview.GridPasswordView;

/**
 * 找币兑换
 */
public class ConvertActivity extends BaseActivity implements View.OnClickListener {

	private TextView title_action_bar;
	private LinearLayout back_action_bar;
	/**
	 * coins receives the coin preview that the text watcher computes from mEtInput.
	 */
	private TextView input, coins;// 输入框

	private EditText mEtInput;

	private TextView top_up;

	private TextView queren_top_up;

	private TextView mTvMoney;

	/**
	 * Created once in initData and then shown and dismissed by both network requests.
	 */
	private CustomProgressDialog mDialog;

	private GridPasswordView mGridPasswordView;

	/**
	 * Balance response from the initial request; addDatas reads it only after the code has been
	 * checked as "4000".
	 */
	private MyRmbToZzCoinBean mBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_convert);
		// Views must be found before bindListeners attaches to them and before the balance
		// callback writes mTvMoney.
		initView();

		bindListeners();
		initData();
	}

	private void initData() {
		// The dialog must exist before signed() calls show on it.
		mDialog = AbDialogUtil.showLoadingDialog(this);

		signed();
	}

	private void bindListeners() {
		/**
		 * 密码框
		 */
		mGridPasswordView
				.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

					// Both callbacks are empty; the password is read with getPassWord when the
					// confirm button is tapped instead.
					@Override
					public void onTextChanged(String psw) {
					}

					@Override
					public void onInputFinish(String psw) {
					}
				});

		mEtInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Emptied text skips the update, so the previous preview stays on screen.
				if (s.toString().length() > 0) {
					String str = s.toString();
					try {
						// BigInteger parses any number of digits exactly, with no overflow; e.g.
						// "25" gives 25 × 100 = 2500, shown as "2500找币".
						BigInteger money = new BigInteger(str);
						coins.setText(money.multiply(BigInteger.valueOf(100))
								.toString() + "找币");
					} catch (NumberFormatException e) {
						// Text that is not a whole number, such as "2.5", clears the preview.
						coins.setText("");
					}
				}

			}
		});

	}

	private void initView() {

		title_action_bar = (TextView) findViewById(R.id.title_action_bar);
		title_action_bar.setText("兑换");

		back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
		back_action_bar.setOnClickListener(this);

		input = (TextView) findViewById(R.id.input);
		mEtInput = (EditText) findViewById(R.id.input_);
		input.setOnClickListener(this);

		top_up = (TextView) findViewById(R.id.top_up);
		top_up.setOnClickListener(this);

		queren_top_up = (TextView) findViewById(R.id.queren_top_up);
		queren_top_up.setOnClickListener(this);

		/** 密码框 */
		mGridPasswordView = (GridPasswordView) findViewById(R.id.pswView);

		mTvMoney = (TextView) findViewById(R.id.money);
		coins = (TextView) findViewById(R.id.coins);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			finish();
			break;
		case R.id.top_up:
			// Request code 1; onActivityResult forwards a result of 1 from the wallet screen.
			AbIntentUtil.startAR(this, MyCenterWalletPayActivity.class, 1);
			break;
		case R.id.queren_top_up:

			// Both checks must pass before anything is sent: a non-empty amount and exactly six
			// password digits.
			if (mEtInput.getText().toString().length() == 0) {
				AbToastUtil.showToast(this, "请输入兑换找币金额");
				return;
			}

			if (mGridPasswordView.getPassWord().length() != 6) {
				AbToastUtil.showToast(this, "请输入6位数支付密码");
				return;
			}
			postData();

			break;
		default:
			break;
		}
	}

	private void postData() {
		mDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId",
				CacheHelper.getAlias(ConvertActivity.this, "usersId"));

		// The typed amount is sent as money; the ×100 figure is only a preview and is not posted.
		String money = mEtInput.getText().toString().trim();

		params.addBodyParameter("money", money);
		params.addBodyParameter("inputPassword",
				mGridPasswordView.getPassWord());

		MyApplication
				.getHttpUtils()
				.send(HttpRequest.HttpMethod.POST,
						"http://203.0.113.10/front/gold/clickRRBToZZBButton.action",
						params,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException error,
									String msg) {
								if (ConvertActivity.this == null) {
									return;
								} else {
									mDialog.dismiss();
									MyUtlis.isWhatError(ConvertActivity.this);
								}
							}

							@Override
							public void onSuccess(ResponseInfo<String> s) {
								if (ConvertActivity.this == null) {
									return;
								}

								if (s.result != null) {
									Gson gson = new Gson();
									RegistBean bean = gson.fromJson(s.result,
											RegistBean.class);

									mDialog.dismiss();

									if (bean != null) {
										AbToastUtil.showToast(
												ConvertActivity.this,
												bean.msg);
										// Any parsed response shows its msg, but only code "4000"
										// sets result 1 for the caller and closes the screen.
										if (bean.code.equals("4000")) {
											// 成功
											setResult(1);
											finish();
										}
									}
								}
							}

						});
	}

	/**
	 * Posts only the user id; on code "4000" the response is kept in mBean and the balance label
	 * is filled by addDatas.
	 */
	private void signed() {
		mDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId", CacheHelper.getAlias(
				ConvertActivity.this, "usersId"));
		MyApplication
				.getHttpUtils()
				.send(HttpRequest.HttpMethod.POST,
						"http://203.0.113.10/front/gold/toRRBToZZBIndex.action",
						params,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException error,
									String msg) {
								if (ConvertActivity.this == null) {
									return;
								} else {
									mDialog.dismiss();

									MyUtlis.isWhatError(ConvertActivity.this);
								}
							}

							@Override
							public void onSuccess(ResponseInfo<String> s) {
								if (ConvertActivity.this == null) {
									return;
								}
								if (s.result != null) {
									Gson gson = new Gson();
									mBean = gson.fromJson(s.result,
											MyRmbToZzCoinBean.class);

									mDialog.dismiss();
									if (mBean != null
											&& mBean.getCode().equals("4000")) {

										addDatas();

									}

								}
							}

						});

	}

	/***
	 * 添加数据
	 */
	private void addDatas() {
		// The balance is shown after a "￥ " prefix.
		mTvMoney.setText("￥ " + mBean.getAccountBalance());
	}

	@Override
	protected void addFragment() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is recorded but the screen stays open, so the caller learns of the top-up
		// only when this screen finishes.
		if (resultCode == 1) {
			setResult(1);
		}
	}

}
