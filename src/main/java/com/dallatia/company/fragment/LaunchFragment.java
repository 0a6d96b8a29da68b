/*
 * On start, replays the cached login in the background and, about half a second later, opens
 * StartActivity whether or not that login has answered. checklogin reads the cached LoginBean,
 * builds the POST body for its login type and hands it to login. login picks the endpoint from the
 * flag and, on a parsed reply, either refreshes or deletes the cached user. A failed request only
 * logs, so the cache is left as it was.
 */
package com.dallatia.company.fragment;

import ab.util.AbIntentUtil;
import ab.util.AbLogUtil;
import ab.util.AbStrUtil;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dallatia.company.R;
import com.dallatia.company.activity.StartActivity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.regist.LoginBean;
import com.dallatia.company.util.CacheHelper;

public class LaunchFragment extends BaseFragment {
	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.launch_fragment, null);
		setContentShown(true);
		return view;
	}

	@Override
	protected void initData() {
		// Only sends the request; the timer below does not wait for its reply.
		checklogin();

		// The 500 ms total sets when StartActivity opens; onTick does nothing either way.
		new CountDownTimer(500, 1000) {
			public void onTick(long millisUntilFinished) {

			}

			public void onFinish() {
				// The fragment may be detached by the time the timer ends, and then no activity is
				// started.
				if (getActivity() != null) {
					AbIntentUtil.startA(getActivity(), StartActivity.class);
				}
			}
		}.start();
	}

	public void onEventMainThread() {

	}

	private void checklogin() {
		LoginBean bean = CacheHelper.getUserDao(context);
		// With no cached user nothing is sent.
		if (bean != null) {
			// Set only for the two third-party login types; login uses it to choose the
			// third-party endpoint instead of the name/password one.
			boolean flag = false;
			RequestParams params = new RequestParams();
			params.addBodyParameter("cid", PushManager.getInstance().getClientid(context));
			params.addBodyParameter("phoneType", "android");
			// Company accounts log in with email, other accounts with mobile unless they came from
			// a third-party login.
			if (bean.isCompanyUser) {
				params.addBodyParameter("userName", bean.email);
				params.addBodyParameter("password", bean.password);
			} else {
				if (bean.loginType.equals("QQ")) {
					flag = true;
					// Third-party logins send the stored id, name and head photo saved under the
					// THIRDLOGIN keys instead of a password; QQ and the 微信 type differ only in the
					// id field name.
					params.addBodyParameter("users.qqcode", CacheHelper.getAlias(context, "THIRDLOGINID"));
					params.addBodyParameter("users.usersName", CacheHelper.getAlias(context, "THIRDLOGINUSERNAME"));
					params.addBodyParameter("users.headPhoto", CacheHelper.getAlias(context, "THIRDLOGINHEADPHOTO"));
				} else if (bean.loginType.equals("微信")) {
					flag = true;
					params.addBodyParameter("users.wechat", CacheHelper.getAlias(context, "THIRDLOGINID"));
					params.addBodyParameter("users.usersName", CacheHelper.getAlias(context, "THIRDLOGINUSERNAME"));
					params.addBodyParameter("users.headPhoto", CacheHelper.getAlias(context, "THIRDLOGINHEADPHOTO"));
				} else {
					params.addBodyParameter("userName", bean.mobile);
					params.addBodyParameter("password", bean.password);
				}
			}
			login(params, flag);
		}
	}

	private void login(RequestParams params, boolean flag) {
		String LoginUrl = "";
		if (flag) {
			LoginUrl = "http://203.0.113.10/front/user/thirdPartyLogin.action";
		} else {
			LoginUrl = "http://203.0.113.10/front/user/login.action";
		}
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, LoginUrl, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String message) {
				AbLogUtil.i("oye", AbStrUtil.parseEmpty(message));
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				// Ignores replies that arrive after detach or with an empty body.
				if (LaunchFragment.this.getActivity() != null && response != null && !TextUtils.isEmpty(response.result)) {
					LoginBean bean;
					try {
						bean = new Gson().fromJson(response.result, LoginBean.class);
					} catch (JsonParseException e) {
						// Malformed JSON leaves the cached user untouched.
						return;
					}
					if (bean == null || bean.code == null) {
						return;
					}
					// Code "4000" overwrites the cached user with the server's bean; any other
					// non-null code removes it, so a later launch sends no login from checklogin.
					if (bean.code.equals("4000")) {
						CacheHelper.setUserDao(context, bean);
					} else {
						CacheHelper.deleteUserDao(context);
					}
				}
			}
		});
	}

}
