/*
 * WeChat payment screen that works in two steps. The button sends a PayReq through the IWXAPI
 * registered in onCreate. The outcome comes back later as a "com.wechat.pay" broadcast, which
 * payReceiver turns into text and, when paid, into a result code. Subclasses change only the title
 * and the paid result code, as MemberPayActivity does with 3.
 */
package com.dallatia.company.activity.mycenter.set;

import ab.util.AbToastUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;

/**
 * 钱包充值: pays through WeChat. WXPayEntryActivity answers with the "com.wechat.pay" broadcast
 * (result 1 paid, -2 cancelled, 0 failed); a paid result is shown and returned as resultCode,
 * which the calling screen reloads on.
 */
public class MyCenterWalletPayActivity extends BaseActivity {
	/** The app id WXPayEntryActivity registers with. */
	protected static final String APP_ID = "YOUR_WECHAT_APP_ID";

	@ViewInject(R.id.title_action_bar)
	private TextView mTvTitle;
	@ViewInject(R.id.pay_result)
	private TextView mTvResult;
	private IWXAPI api;

	private BroadcastReceiver payReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without "result" reads as 0 and is shown as a failure.
			int result = intent.getIntExtra("result", 0);
			String text;
			if (result == 1) {
				text = "支付成功";
				// This only stores the code; the screen stays open and the caller receives it when
				// the user leaves. Without a paid result the caller gets the default
				// RESULT_CANCELED.
				MyCenterWalletPayActivity.this.setResult(getPaidResultCode());
			} else if (result == -2) {
				text = "支付已取消";
			} else {
				text = "支付失败";
			}
			mTvResult.setText(text);
			AbToastUtil.showToast(MyCenterWalletPayActivity.this, text);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets this layout itself, replacing the activity_base layout that BaseActivity set.
		setContentView(R.layout.activity_wechat_pay);
		ViewUtils.inject(this);
		mTvTitle.setText(getPayTitle());
		api = WXAPIFactory.createWXAPI(this, APP_ID);
		api.registerApp(APP_ID);
		// The receiver is registered for the activity's whole life, not just while it is in front,
		// so a result sent while WeChat is on screen is still received.
		registerReceiver(payReceiver, new IntentFilter("com.wechat.pay"));
	}

	/** Title of the screen. */
	protected String getPayTitle() {
		return "钱包充值";
	}

	/** Result code returned to the caller after a paid result. */
	protected int getPaidResultCode() {
		return 1;
	}

	@OnClick({ R.id.back_action_bar, R.id.pay_wechat })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			finish();
			break;
		case R.id.pay_wechat:
			// Clears the outcome of the previous attempt.
			mTvResult.setText("");
			PayReq req = new PayReq();
			req.appId = APP_ID;
			req.nonceStr = String.valueOf(System.nanoTime());
			// Seconds, not milliseconds: 12,345,678 ms gives "12345".
			req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
			req.packageValue = "Sign=WXPay";
			api.sendReq(req);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(payReceiver);
		super.onDestroy();
	}

	@Override
	protected void addFragment() {

	}
}
