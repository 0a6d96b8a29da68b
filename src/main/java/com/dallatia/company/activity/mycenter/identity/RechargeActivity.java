/*
 * Shows a phone top-up screen: it loads the top-up amounts and the user's two balances, lets the
 * user pick an amount and one or both payment sources, and posts the order. downLoadData fills
 * mBean and the grid, and clicks on the grid or the two payment toggles set mCoins, isCoins and
 * isMoney. Those clicks then run checkedPayTye, which compares the price with the selected
 * balances and shows a shortfall or hides the pay panel. The confirm button runs checkedData,
 * which validates the form before postData sends the request.
 */
package com.dallatia.company.activity.mycenter.identity;

import ab.util.AbDialogUtil;
import ab.util.AbIntentUtil;
import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.dallatia.company.activity.mycenter.set.MyCenterWalletPayActivity;
import com.dallatia.company.adapter.MyHuaFAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.mycenter.my_gold.MyWalletHFBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;
import com.dallatia.company.widget.passwordview.GridPasswordView;
import com.dallatia.company.widget.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout back_action_bar;
	private LinearLayout txt_three, txt_five, txt_one;
	private Button queren;
	private LinearLayout zhifu;
	private TextView txt_zhifu, txt_money;
	private RelativeLayout txt_rel;
	private int temp = 100;
	private GridPasswordView mGridPasswordView;

	private TextView mTvTitle;// 标题
	private TextView mTvZhaoBi;// 使用找币支付
	private TextView mTvWallet;// 使用钱包支付
	private TextView mTvWalletMoney;
	private TextView mTvCoins;
	private RelativeLayout mLayout;
	private boolean isCoins; // 当前找币支付是否选中
	private boolean isMoney; // 当前钱包支付是否选中
	private TextView mTvDh;// 钱包兑换人民币
	private CustomProgressDialog mDialog;
	/**
	 * Backing list for mAdapter, appended to once the amount list arrives.
	 */
	private List<MyWalletHFBean.MoneyListBean> mDatas;
	private NoScrollGridView mGridView;
	private MyHuaFAdapter mAdapter;
	/**
	 * Server reply holding the amount list and both balances; null until downLoadData succeeds,
	 * and the balance checks read it without a null check.
	 */
	private MyWalletHFBean mBean;
	/**
	 * Price of the selected grid item as a string; stays null until an item is tapped, which
	 * checkedData uses to require a choice.
	 */
	private String money;
	/**
	 * Coin cost of the selected item as a string; checkMoney parses it with Integer.parseInt, so
	 * it must hold digits once set.
	 */
	private String mCoins;
	private EditText phone;
	private boolean isPay=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData because initData writes to mTvTitle and mGridView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		initView();
		initData();
		bindListeners();
	}

	
	private void initData() {
		mTvTitle.setText("充话费");
		mDialog = AbDialogUtil.showLoadingDialog(this);
		mDatas = new ArrayList<>();
		mAdapter = new MyHuaFAdapter(RechargeActivity.this, mDatas, R.layout.list_item_huafei_);
		// A transparent selector removes the grid's default press highlight, so the chosen item is
		// drawn by the adapter through setSelectPosition.
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGridView.setAdapter(mAdapter);
		downLoadData();
	}

	// 绑定点击事件
	private void bindListeners() {
		// Both callbacks are empty, so nothing happens while typing; checkedData reads the
		// password only when confirm is pressed.
		mGridPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

			@Override
			public void onTextChanged(String str) {

			}

			@Override
			public void onInputFinish(String str) {

			}
		});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Store the position before notifyDataSetChanged so the redraw highlights the new
				// item.
				mAdapter.setSelectPosition(position);
				mAdapter.notifyDataSetChanged();
				// Both values are kept as strings; postData sends money as is, and mCoins is
				// parsed for the balance checks.
				money = mDatas.get(position).getMoney() + "";
				mCoins = mDatas.get(position).getZhaozhaoCoin() + "";
				checkedPayTye();

			}
		});
	}

	/**
	 * Picks which balances count: one source alone passes false, both pass true. With neither
	 * selected, only setViews runs.
	 */
	private void checkedPayTye() {
		if (isCoins && !isMoney) {
			checkMoney(false);
		} else if (isMoney && !isCoins) {
			checkMoney(false);
		} else if (isCoins && isMoney) {
			checkMoney(true);
		}
		// setViews runs after checkMoney(boolean) and sets zhifu and queren again. If the combined
		// balance covers the price, it re-enables queren even when checkMoney(boolean) disabled
		// it.
		setViews();
	}

	// 初始化控件
	private void initView() {
		back_action_bar = (LinearLayout) this.findViewById(R.id.back_action_bar);
		back_action_bar.setOnClickListener(this);

		txt_three = (LinearLayout) this.findViewById(R.id.txt_three);
		txt_three.setOnClickListener(this);

		txt_five = (LinearLayout) this.findViewById(R.id.txt_five);
		txt_five.setOnClickListener(this);

		txt_one = (LinearLayout) this.findViewById(R.id.txt_one);
		txt_one.setOnClickListener(this);

		queren = (Button) this.findViewById(R.id.queren);
		queren.setOnClickListener(this);

		zhifu = (LinearLayout) this.findViewById(R.id.zhifu);
		txt_zhifu = (TextView) this.findViewById(R.id.txt_zhifu);
		txt_money = (TextView) this.findViewById(R.id.txt_money);

		txt_rel = (RelativeLayout) this.findViewById(R.id.txt_rel);
		mGridPasswordView = (GridPasswordView) findViewById(R.id.pswView);
		mTvTitle = (TextView) this.findViewById(R.id.title_action_bar);

		mTvZhaoBi = (TextView) this.findViewById(R.id.my_zhaobi_normal);
		mTvZhaoBi.setOnClickListener(this);
		mTvWallet = (TextView) this.findViewById(R.id.my_wallet_checked);
		mTvWallet.setOnClickListener(this);
		mLayout = (RelativeLayout) this.findViewById(R.id.my_rl_main);
		mTvDh = (TextView) this.findViewById(R.id.txt_yue);
		mTvDh.setOnClickListener(this);
		mGridView = (NoScrollGridView) this.findViewById(R.id.gridView);
		mTvCoins = (TextView) this.findViewById(R.id.my_coins);
		mTvWalletMoney = (TextView) this.findViewById(R.id.wallet);
		phone = (EditText) this.findViewById(R.id.phone);

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			finish();
			break;
		case R.id.my_zhaobi_normal:
			// Each toggle flips its flag and swaps the checkbox drawable so the view matches the
			// flag.
			if (isCoins) {
				mTvZhaoBi.setBackground(getResources().getDrawable(R.drawable.checkbox_normal));
				isCoins = false;
			} else {
				mTvZhaoBi.setBackground(getResources().getDrawable(R.drawable.checkbox_checked));
				isCoins = true;
			}
			// mCoins is null until a grid item is chosen, and checkMoney(boolean) would fail
			// parsing it, so the check is skipped until then.
			if (mCoins != null && !mCoins.equals("")) {
				checkedPayTye();
			}
			isPay = true;
			break;
		case R.id.my_wallet_checked:
			if (isMoney) {
				mTvWallet.setBackground(getResources().getDrawable(R.drawable.checkbox_normal));
				isMoney = false;
			} else {
				mTvWallet.setBackground(getResources().getDrawable(R.drawable.checkbox_checked));
				isMoney = true;
			}
			if (mCoins != null && !mCoins.equals("")) {
				checkedPayTye();
			}
			// setViews runs even with no amount chosen; checkMoney() then returns false because
			// mCoins is null, but it reads mBean, so the amount list must have loaded.
			setViews();
			isPay = false;
			break;
		case R.id.txt_yue:
			// Opens the wallet pay screen, reached from the balance text.
			AbIntentUtil.startA(this, MyCenterWalletPayActivity.class);
			break;
		case R.id.queren:
			checkedData();
			break;
		default:
			break;
		}

	}

	/**
	 * Hides the pay panel when even both balances together fall short of the price; otherwise
	 * shows it, enables queren and hides the shortfall row.
	 */
	private void setViews() {
		if (checkMoney()) {
			zhifu.setVisibility(View.GONE);
		} else {
			zhifu.setVisibility(View.VISIBLE);
			queren.setBackgroundColor(getResources().getColor(R.color.blackgreen));
			queren.setEnabled(true);
			txt_rel.setVisibility(View.GONE);
		}
	}

	/**
	 * Compares the item's coin cost with the selected balance: coins only, wallet only converted
	 * to coins, or their sum when flag is true. Example: cost 500, coin balance 300, wallet worth
	 * 100 coins, both selected; 400 < 500, so a shortfall of 100 is shown.
	 */
	private void checkMoney(boolean flag) {
		int coins = Integer.parseInt(mCoins);
		long myCoins = 0;
		if (flag) {
			if (isMoney && isCoins)
				myCoins = mBean.getZhaozhaoCoin() + mBean.getAccountBalanceToZhaozhaoCoin();
		} else {
			if (isMoney && !isCoins) {
				myCoins = mBean.getAccountBalanceToZhaozhaoCoin();
			} else if (isCoins && !isMoney) {
				myCoins = mBean.getZhaozhaoCoin();
			}
		}
		// The long balance is cast to int before the comparison, and the difference is the amount
		// shown as missing.
		if ((int) myCoins < coins) {
			addCanNotPayMoney(coins - (int) myCoins);
		} else {
			gongView();
		}
	}

	// 添加不能付款金额
	private void addCanNotPayMoney(int money) {
		AbLogUtil.i("oye", "money = " + money);
		zhifu.setVisibility(View.GONE);
		// The shortfall row adds a 20-pixel bottom margin under mLayout to make room for the
		// missing-amount text.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mLayout.getLayoutParams();
		lp.bottomMargin = 20;
		mLayout.setLayoutParams(lp);
		txt_zhifu.setVisibility(View.VISIBLE);
		txt_money.setVisibility(View.VISIBLE);
		txt_rel.setVisibility(View.VISIBLE);
		txt_money.setText(money + "找找币");
		queren.setBackgroundColor(getResources().getColor(R.color.my_margin_text_fonts_huise));
		queren.setEnabled(false);
	}

	/**
	 * Hides the shortfall text when the selected balance covers the price. It also disables
	 * queren, which stays disabled unless setViews enables it afterwards.
	 */
	private void gongView() {
		txt_zhifu.setVisibility(View.GONE);
		txt_money.setVisibility(View.GONE);
		queren.setEnabled(false);
	}

	// 当钱不够时，就不允许下一步操作
	private boolean checkMoney() {
		// Returns true only when the cost exceeds the coin balance plus the wallet balance in
		// coins, whatever sources are selected. Example: cost 500 against 300 + 100 gives true.
		boolean flag = false;
		if (mCoins != null) {
			int coins = Integer.parseInt(mCoins);
			int myCoins = (int) mBean.getZhaozhaoCoin();
			int balanceCoins = (int) mBean.getAccountBalanceToZhaozhaoCoin();
			if (coins > myCoins + balanceCoins) {
				flag = true;
			}
		}
		return flag;

	}

	// 检查数据
	private void checkedData() {
		// Checks in a fixed order and shows only the first failure: empty phone, length not 11,
		// MyUtlis.isMobileNO rejects it, no amount, no password, or a password that is not 6
		// characters. The null check runs first so length() is never called on null.
		String phoneNumber = phone.getText().toString();
		if (phoneNumber.length() == 0) {
			AbToastUtil.showToast(this, "请输入手机号码");
		} else if (phoneNumber.length() != 11) {
			AbToastUtil.showToast(this, "请输入正确手机号码");
		} else if (!MyUtlis.isMobileNO(phoneNumber)) {
			AbToastUtil.showToast(this, "请输入正确手机号码");
		} else if (money==null) {
			AbToastUtil.showToast(this, "请选择充值金额");
		} else if(mGridPasswordView.getPassWord()==null){
			AbToastUtil.showToast(this, "请输入支付密码");
		}else  if (mGridPasswordView.getPassWord().length() != 6) {
			AbToastUtil.showToast(this, "请输入6位数支付密码");
		} else {
			postData();

		}
	}

	private void showDialog() {
		final AlertDialog dialog = AbDialogUtil.getAlertDialog(this, R.layout.tixian_dialog);
		dialog.dismiss();
		TextView mTxt = (TextView) dialog.getWindow().findViewById(R.id.dialog_tv_text);
		mTxt.setText("充话费");
		dialog.show();
	}

	// 下载数据
	private void downLoadData() {
		// The loading dialog stays up until either callback dismisses it. usersId comes from the
		// value cached by CacheHelper.
		mDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId", CacheHelper.getAlias(this, "usersId"));
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/phonerecharge/getPhoneMountList.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						if (RechargeActivity.this != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(RechargeActivity.this);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						if (RechargeActivity.this != null && response != null) {
							// Parses the body into mBean before dismissing the dialog; the list
							// and balance labels are filled only if parsing gives an object.
							mBean = new Gson().fromJson(response.result, MyWalletHFBean.class);
							mDialog.dismiss();
							if (mBean != null) {
								addDatas();
							}
						}

					}

				});
	}

	private void addDatas() {
		// Appends without clearing, so each successful load adds to any items already in mDatas.
		mDatas.addAll(mBean.getMoneyList());
		if (mDatas.size() > 0) {
			mAdapter.notifyDataSetChanged();
		}
		// Both balances are shown as text: the coin count, and the wallet amount with its coin
		// equivalent.
		mTvCoins.setText(mBean.getZhaozhaoCoin() + "");
		mTvWalletMoney.setText("￥ " + mBean.getAccountBalance() + " (" + mBean.getAccountBalanceToZhaozhaoCoin() + "找币)");

	}
	
	@Override
	protected void addFragment() {

	}
	
	// 送出数据:type：1 找币，2 钱包，3找币和钱包
	private void postData() {
		// Turns the two toggles into the type code from the comment above; with neither selected,
		// type stays -1, a toast appears and nothing is sent.
		int type = -1;
		if (isCoins && !isMoney) {
			type = 1;
		} else if (!isCoins && isMoney) {
			type = 2;
		} else if(isCoins && isMoney){
			type = 3;
		}
		if(type==-1){
			AbToastUtil.showToast(this, "请选择支付方式");
		}else{
		mDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId", CacheHelper.getAlias(this, "usersId"));
		params.addBodyParameter("money", money);
		params.addBodyParameter("type", type + "");
		params.addBodyParameter("phone", phone.getText().toString().trim());
		// The password goes in the body exactly as the GridPasswordView returns it, after
		// checkedData has confirmed it has 6 characters.
		params.addBodyParameter("inputPassword", mGridPasswordView.getPassWord());
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/phonerecharge/phoneRecharge.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						if (RechargeActivity.this != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(RechargeActivity.this);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						// Any parsed reply only shows its msg field as a toast, so success and
						// failure look the same here and the screen stays open.
						if (RechargeActivity.this != null && response.result != null) {
							RegistBean bean = new Gson().fromJson(response.result, RegistBean.class);
							mDialog.dismiss();
							if (bean != null) {
								AbToastUtil.showToast(RechargeActivity.this, bean.msg);
							}

						}
					}

				});
	}
}
	}
