/*
 * Shows the login screen and signs the user in either with a phone number or email plus password,
 * or through WeChat or QQ authorization followed by a server-side third-party login. Both paths
 * post to the server and hand the parsed LoginBean to addUserDao, which caches the user, uploads
 * the cached location and then either finishes with an EventBus message chosen by the "temp"
 * argument or opens a main activity. LOGIN_TYPE records which path started the login, and that
 * value decides both the third-party request body and where a successful login leads.
 */
package com.dallatia.company.fragment.login;

import ab.util.AbIntentUtil;
import ab.util.AbLogUtil;
import ab.util.AbStrUtil;
import ab.util.AbToastUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.MainActivity;
import com.dallatia.company.activity.login.Regist_Activity;
import com.dallatia.company.activity.login.RetrievePwd_Activity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.regist.LoginBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.corporate.activity.Corporate_MainActivity;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class Login_Fragment extends BaseFragment implements
		PlatformActionListener {

	@ViewInject(R.id.back)
	private ImageView mBack;
	@ViewInject(R.id.et_phone)
	private EditText mEtPhone;
	@ViewInject(R.id.et_password)
	private EditText mEtPassWord;
	@ViewInject(R.id.forgetpwd_login)
	private TextView forgetpwd_login;
	@ViewInject(R.id.login_login)
	private Button login_login;
	@ViewInject(R.id.title_action_bar)
	private TextView title_action_bar;
	@ViewInject(R.id.regist_login)
	private TextView regist_login;
	@ViewInject(R.id.wechat)
	private ImageButton wechat;
	@ViewInject(R.id.qq)
	private ImageButton qq;

	

	/**
	 * Caller-supplied routing code read from the fragment arguments; 0 means open a main activity
	 * after login, while 1 to 11 make the host activity finish instead.
	 */
	private int temp;
	/**
	 * -1 for password login, 1 for WeChat, 2 for QQ; login() resets it to -1, so only an
	 * authorization started after the last password attempt is treated as third-party.
	 */
	private int LOGIN_TYPE = -1;
	public Platform plat;

	@Override
	protected View initView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.fragment_login, null);
		setContentShown(true);
		// Binds the @ViewInject fields and the @OnClick handler to this layout, so no view field
		// is usable before initView has run.
		ViewUtils.inject(this, v);
		return v;
	}

	@Override
	protected void initData() {
		// Initializes the SDK that onDestroy stops again; the WeChat and QQ buttons rely on it
		// being ready.
		ShareSDK.initSDK(getActivity());
		if (getActivity().getIntent().getStringExtra("title") != null) {
			title_action_bar.setText(getActivity().getIntent().getStringExtra(
					"title"));
		}
		// getArguments() must be non-null here, so the host has to pass an arguments bundle even
		// when it has no "temp" value.
		temp = getArguments().getInt("temp", 0);
	}

	@OnClick({ R.id.back, R.id.regist_login, R.id.forgetpwd_login,
			R.id.login_login, R.id.wechat, R.id.qq })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			getActivity().finish();
			break;
		case R.id.regist_login:
			AbIntentUtil.startA(getActivity(), Regist_Activity.class);
			break;
		case R.id.forgetpwd_login:
			AbIntentUtil.startA(getActivity(), RetrievePwd_Activity.class);
			break;

		case R.id.login_login:
			InputMethodManager inputMethodManager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard before the request so that it does not cover the progress dialog.
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			login();
			break;

		case R.id.wechat:
			plat = ShareSDK.getPlatform(context, Wechat.NAME);
			plat.setPlatformActionListener(this);
			plat.authorize();
			// The platform type is stored right after authorize(); OtherLogin reads it later in
			// the authorization callback to choose the WeChat or QQ parameter names.
			LOGIN_TYPE = 1;
			break;
		case R.id.qq:
			plat = ShareSDK.getPlatform(context, QQ.NAME);
			plat.setPlatformActionListener(this);
			plat.authorize();
			LOGIN_TYPE = 2;
			break;

		default:
			break;
		}
	}

	/**
	 * 登陆操作
	 */
	private void login() {
		String phone = mEtPhone.getText().toString().trim();
		boolean isPhone = MyUtlis.isMobileNO(phone);
		boolean isEmail = AbStrUtil.isEmail(phone);
		// The account text must be a mobile number or an email address; anything else stops the
		// login with a toast.
		if (!isPhone && !isEmail) {
			AbToastUtil.showToast(getActivity(), "请输入正确手机号或者邮箱");
			return;
		}
		// Rejects passwords shorter than 6 characters; the length check alone also covers the
		// empty case.
		if (mEtPassWord.getText().toString().length() == 0|| mEtPassWord.getText().toString().length() < 6) {
			AbToastUtil.showToast(getActivity(), "请输入最少6位数密码");
			return;
		}
		if (getActivity() != null) {
			mDialog.show();
		}
		LOGIN_TYPE = -1;
		RequestParams params = new RequestParams();
		params.addBodyParameter("userName", mEtPhone.getText().toString()
				.trim());
		params.addBodyParameter("password", mEtPassWord.getText().toString()
				.trim());
		// The push client id goes with the credentials, so the server can link push messages to
		// this device.
		params.addBodyParameter("cid",
				PushManager.getInstance().getClientid(context));
		params.addBodyParameter("phoneType", "android");
		AbLogUtil.i("oye",
				"cid=" + PushManager.getInstance().getClientid(context));
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1/front/user/login.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						// Callbacks may arrive after the fragment is detached, so every UI action
						// is guarded by getActivity() != null.
						if (getActivity() != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(context);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (getActivity() != null) {
							// An empty or null body is ignored, which leaves the progress dialog
							// showing.
							if (responseInfo != null && !TextUtils.isEmpty(responseInfo.result)) {
								LoginBean mLoginBean = new Gson().fromJson(
										responseInfo.result, LoginBean.class);
								addUserDao(mLoginBean);
							}
						}
					}
				});
	}

	/**
	 * 登录成功添加到本地缓存
	 * 
	 * @param mLoginBean
	 */
	private void addUserDao(LoginBean mLoginBean) {
		// Only the response code 4000 counts as success; the code text is parsed as an integer, so
		// a non-numeric code throws here.
		if (mLoginBean != null && Integer.parseInt(mLoginBean.code) == 4000) {
			if (getActivity() != null) {
				mDialog.dismiss();
			}
			// 获取是否为企业用户
			MyApplication.isCompanyUser = mLoginBean.isCompanyUser;

			AbToastUtil.showToast(getActivity(), mLoginBean.msg);
			// The user is cached before the location upload, because addUserLocation reads
			// "usersId" from that cache.
			CacheHelper.setUserDao(context, mLoginBean);
			// 添加用户经纬度
			addUserLocation();			
			// A non-zero temp overrides every other route; for example temp 3 posts "message" and
			// finishes, 7 and 11 finish without posting, and an unknown value such as 12 does
			// nothing, so the screen stays open.
			if (temp != 0) {
				switch (temp) {
				case 1:
					EventBus.getDefault().post("ok");
					getActivity().finish();
					break;
				case 2:
					EventBus.getDefault().post("ok");
					getActivity().finish();
					break;
				case 3:
					EventBus.getDefault().post("message");
					getActivity().finish();
					break;
				case 4:
					EventBus.getDefault().post("workmanager");
					getActivity().finish();
					break;
				case 5:
					EventBus.getDefault().post("resume");
					getActivity().finish();
					break;
				case 6:
					EventBus.getDefault().post("money");
					getActivity().finish();
					break;
				case 7:
					getActivity().finish();
					break;
				case 8:
					EventBus.getDefault().post("cor_message");
					getActivity().finish();
					break;
				case 9:
					EventBus.getDefault().post("cor_position");
					getActivity().finish();
					break;
				case 10:
					EventBus.getDefault().post("cor_manager");
					getActivity().finish();
					break;
				case 11:
					getActivity().finish();
					break;
				default:
					break;
				}
			}else if (LOGIN_TYPE != -1) {
				AbIntentUtil.startA(getActivity(), MainActivity.class);
				getActivity().finish();
			} else if (mLoginBean.isCompanyUser) // 普通用户进入，企业用户进入
			{
				AbIntentUtil.startA(getActivity(), Corporate_MainActivity.class);
				getActivity().finish();
			} else {
				AbIntentUtil.startA(getActivity(), MainActivity.class);
				getActivity().finish();
			}
		} else {
			if (getActivity() != null) {
				mDialog.dismiss();
				AbToastUtil.showToast(getActivity(), mLoginBean.msg);
				return;
			}
		}
	}

	/**
	 * 上传缓存中的用户经纬度
	 */
	private void addUserLocation() {
		// Sends the user id and the cached coordinates; a failure only shows the error helper and
		// does not affect the login that has already succeeded.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId",
				CacheHelper.getAlias(context, "usersId"));
		params.addBodyParameter("longitude",
				CacheHelper.getAlias(context, "longitude"));
		params.addBodyParameter("latitude",
				CacheHelper.getAlias(context, "latitude"));

		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1/front/job/getUserLocation.action",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						if (getActivity() != null) {
							MyUtlis.isWhatError(context);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (getActivity() != null) {
							if (responseInfo.result != null) {
								RegistBean mlocation = new Gson().fromJson(
										responseInfo.result, RegistBean.class);
							}
						}
					}
				});
	}

	@Override
	public void onCancel(Platform platform, int action) {
		AbToastUtil.showToast(context,
				context.getResources().getString(R.string.auth_cancel));
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		AbToastUtil.showToast(context,
				context.getResources().getString(R.string.auth_error));
		// The error toast is shown first and the stack trace is logged after it.
		t.printStackTrace();
	}

	@Override
	public void onComplete(Platform platform, int action,
			final HashMap<String, Object> res) {
		if (getActivity() != null) {
			// Without a stored platform account there is no id to send, so the login is reported
			// as failed.
			if(platform.getDb()!=null)
			{
				AbLogUtil.i("oye", "username---" + platform.getDb().getUserName());
				AbLogUtil.i("oye", "userid---" + platform.getDb().getUserId());
				AbLogUtil.i("oye", "usergender---" + platform.getDb().getUserGender());
				AbLogUtil.i("oye", "usericon---" + platform.getDb().getUserIcon());
				AbLogUtil.i("oye", "uuid---" + platform.getDb().get("unionid"));
				// The dialog is shown through the handler rather than directly, so that it runs on
				// the thread that created this fragment whatever thread delivers this callback.
				handler.sendEmptyMessage(1);
				// The third-party id, name and avatar are cached under fixed keys so other screens
				// can read them after login.
				CacheHelper.setAlias(context, "THIRDLOGINID", platform.getDb().getUserId());
				CacheHelper.setAlias(context, "THIRDLOGINUSERNAME", platform.getDb().getUserName());
				CacheHelper.setAlias(context, "THIRDLOGINHEADPHOTO", platform.getDb().getUserIcon());
				OtherLogin(platform.getDb().getUserId(),platform.getDb().getUserName(),platform.getDb().getUserIcon(),platform.getDb().get("unionid"));
			}
			else
			{
				AbToastUtil.showToast(context,context.getResources().getString(R.string.login_faile));
			}
		}
	}
	/**
	 * Builds the request body from LOGIN_TYPE: WeChat sends the open id and union id, QQ sends
	 * only the open id as "qqcode", and any other value sends an empty body.
	 */
	public void OtherLogin(String openId,String userName,String headPhoto,String Unionid){
		RequestParams params = new RequestParams();
		if(LOGIN_TYPE == 1)
		{
			params.addBodyParameter("users.wechatOpenid", openId);
			params.addBodyParameter("users.wechatUnionid", Unionid);
			params.addBodyParameter("users.usersName", userName);
			params.addBodyParameter("users.headPhoto", headPhoto);
			params.addBodyParameter("cid",PushManager.getInstance().getClientid(context));
			params.addBodyParameter("phoneType", "android");
		}
		else if(LOGIN_TYPE == 2)
		{
			params.addBodyParameter("users.qqcode", openId);
			params.addBodyParameter("users.usersName", userName);
			params.addBodyParameter("users.headPhoto", headPhoto);
			params.addBodyParameter("cid",PushManager.getInstance().getClientid(context));
			params.addBodyParameter("phoneType", "android");
		}
		
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,"http://203.0.113.1/front/user/thirdPartyLogin.action", 
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String msg) {
						if (getActivity() != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(context);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (getActivity() != null) 
						{
							// The result is parsed and passed to addUserDao, which dismisses the
							// dialog opened by the handler on either outcome.
							if (responseInfo.result != null) 
							{
								LoginBean mLoginBean = new Gson().fromJson(
										responseInfo.result, LoginBean.class);
								AbLogUtil.i("oye", mLoginBean.toString());
								addUserDao(mLoginBean);
							}
						}

					}
				});
	}
	@Override
	public void onDestroy() {
		// Stops the SDK that initData started, matching the fragment's lifetime.
		ShareSDK.stopSDK(getActivity());
		super.onDestroy();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message 1, which onComplete sends, is handled; it opens the progress dialog
			// while the third-party login request is running.
			switch (msg.what) {
			case 1:
				if (getActivity() != null) {
					mDialog.show();
				}
				break;
			}
		}
	};

}
