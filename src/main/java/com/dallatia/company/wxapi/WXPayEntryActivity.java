/*
 * Activity that receives WeChat SDK responses and relays them as an in-app broadcast. onCreate and
 * onNewIntent both pass the current intent to IWXAPI.handleIntent, which calls back onReq or
 * onResp on this handler. onResp maps the response's errCode to SUCCESS, CANCLE or FAIL and puts
 * it in the "result" extra of a "com.wechat.pay" broadcast. That broadcast is limited to this
 * package; onResp sends it and then closes the activity.
 */
package com.dallatia.company.wxapi;

import ab.util.AbLogUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dallatia.company.R;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements
		IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	/**
	 * Values sent in the "result" extra; receivers of com.wechat.pay compare against 1, 0 and -2.
	 */
	private final static int SUCCESS = 1;
	private final static int FAIL = 0;
	private final static int CANCLE = -2;

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pay_result);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent when the running activity is
		// reused.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Text used only for logging.
		String result = "" ;
		// Authorization responses also show the returned code in a toast; the result is still
		// broadcast below.
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			Toast.makeText(this, "code = "+((SendAuth.Resp) resp).code, Toast.LENGTH_SHORT).show();
		}
		Intent intent = new Intent("com.wechat.pay");
		// setPackage restricts delivery to receivers inside this app.
		intent.setPackage(getPackageName());
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:

				intent.putExtra("result", SUCCESS);
				result = "成功";
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:

				intent.putExtra("result", CANCLE);
				result = "取消";
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:

				intent.putExtra("result", FAIL);
				result = "失败";
				break;
			// Any code other than success and user cancel, like auth denied, is reported as FAIL.
			default:

				intent.putExtra("result", FAIL);
				result = "失败";
				break;

		}


		System.out.println("result------------------->" + result);
		AbLogUtil.i(TAG, result);
		sendBroadcast(intent);
		// Finishing right after sending closes this activity once the result is handed off.
		finish();
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
		}
	}

}
