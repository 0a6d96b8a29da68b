// Stand-in for the WeChat SDK's WXAPIFactory (WeChat sign-in and pay, services not rebuilt). sendReq of a
// PayReq answers as WeChat would: it starts the app's <package>.wxapi.WXPayEntryActivity with the result
// in the intent, which handleIntent turns into a PayResp for the handler (the app sends no sign-in
// request). The payment answers unpaid (ERR_USER_CANCEL) unless a test has called
// setTestPaymentResult(errCode) first; that result serves one payment.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	private static final String EXTRA_COMMAND = "wxapi_command";
	private static final String EXTRA_ERR_CODE = "wxapi_err_code";
	private static Integer testPaymentResult;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context);
	}

	/** A test's own call: the errCode of the next payment (0 paid). */
	public static synchronized void setTestPaymentResult(int errCode) {
		testPaymentResult = errCode;
	}

	private static synchronized int takePaymentResult() {
		int result = testPaymentResult != null ? testPaymentResult : BaseResp.ErrCode.ERR_USER_CANCEL;
		testPaymentResult = null;
		return result;
	}

	private static class Api implements IWXAPI {
		private final Context context;
		private String registeredAppId;

		Api(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			registeredAppId = appId;
			return appId != null;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (registeredAppId == null || !(req instanceof PayReq)) {
				return false;
			}
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity"));
			intent.putExtra(EXTRA_COMMAND, ConstantsAPI.COMMAND_PAY_BY_WX);
			intent.putExtra(EXTRA_ERR_CODE, takePaymentResult());
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_COMMAND)) {
				return false;
			}
			BaseResp resp = new PayResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
			handler.onResp(resp);
			return true;
		}
	}
}
