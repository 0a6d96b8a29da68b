/*
 * Sets a six-digit payment password for the cached user and shows the user's email from the
 * LoginBean that CacheHelper returns. The @ContentView layout, the @ViewInject fields and the
 * @OnClick handler are all bound by xUtils when ViewUtils.inject runs in onCreate. Saving checks
 * the two entries, then posts usersId, payPassword and the email as mobileOrEmail to
 * setPayPassword.action. On code "4000" it records isPayPassword in the cache, posts
 * "payPwdWithEmail" on EventBus and finishes. The reset-email button opens SetEmailActivity.
 */
package com.dallatia.company.activity.mycenter.set;

import ab.util.AbIntentUtil;
import ab.util.AbToastUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.regist.LoginBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;

import de.greenrobot.event.EventBus;

/**
 * 通过邮箱设置支付密码
 */
@ContentView(R.layout.activity_set_pay_pwd_no_email)
public class SetPayPwdWithEmailActivity extends  BaseActivity {
	@ViewInject(R.id.title_action_bar)
	private TextView title_action_bar;
	@ViewInject(R.id.email)
	private TextView email;
	@ViewInject(R.id.et01)
	private EditText mEdPwd;
	@ViewInject(R.id.et02)
	private EditText mEdPwdAngin;
	@ViewInject(R.id.zhifu_save)
	private Button zhifu_save;
	/**
	 * Loaded once in onCreate; the save request reads its id and email.
	 */
	private LoginBean mLoginBean;
	@Override
	protected void addFragment() {

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before any injected field is touched, because the annotated views stay
		// null until xUtils binds them here.
		ViewUtils.inject(this);
		title_action_bar.setText("设置支付密码");
		mLoginBean=CacheHelper.getUserDao(this);
		// 如果邮箱存在 
		if (mLoginBean.email!=null) {
			email.setText(mLoginBean.email);
		}
	}
	
	@OnClick({R.id.zhifu_save,R.id.back_action_bar,R.id.reset_email})
	public void onClick(View v) {
		if (v.getId()==R.id.reset_email) {
			AbIntentUtil.startA(this, SetEmailActivity.class);
		}
		// 返回
		else if (v.getId()==R.id.back_action_bar) {
			this.finish();
		} else {
			// The length must be exactly six characters before trimming, so "12345" or "1234567"
			// stops here with a toast and no request.
			if (mEdPwd.getText().toString().length()!=6) {
				AbToastUtil.showToast(this, "请输入6位数字密码");
				return;
			}
			// The two entries are compared after trimming, and a mismatch also stops with a toast
			// before anything is sent.
			if (!mEdPwd.getText().toString().trim().equals(mEdPwdAngin.getText().toString().trim())) {
				AbToastUtil.showToast(this, "请输入6位数字密码");
				return;
			}
			mDialog.show();
			RequestParams params = new RequestParams();
			// 用户 id
			params.addBodyParameter("usersId", mLoginBean.id);
			// The second entry is sent; after the check above, it equals the first one once
			// trimmed.
			params.addBodyParameter("payPassword", mEdPwdAngin.getText().toString().trim());
			// 手机或者是 邮箱  
			params.addBodyParameter("mobileOrEmail", mLoginBean.email);
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/usercenter/setPayPassword.action", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					if (SetPayPwdWithEmailActivity.this != null) {
						mDialog.dismiss();
						MyUtlis.isWhatError(SetPayPwdWithEmailActivity.this);
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> info) {
					if (SetPayPwdWithEmailActivity.this != null&&info.result!=null) {
						mDialog.dismiss();
						RegistBean bean=new Gson().fromJson(info.result,RegistBean.class);
						if (bean!=null) {
							AbToastUtil.showToast(SetPayPwdWithEmailActivity.this, bean.msg);
							if (bean.code.equals("4000")) {
								// Only code "4000" records isPayPassword as true and posts the
								// event string for subscribers before the screen closes; other
								// codes just show bean.msg.
								CacheHelper.setBoolean(SetPayPwdWithEmailActivity.this, "isPayPassword", true);
								EventBus.getDefault().post("payPwdWithEmail");
								finish();
							}
						}
					}
				}
			});	
		}
	}
}
