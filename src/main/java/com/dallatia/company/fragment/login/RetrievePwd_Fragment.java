/*
 * Recovers a password by phone or email. Tapping getcode checks the account field, posts a code
 * request and starts RegisterCodeTimerService, whose handler messages drive the getcode label.
 * Tapping btn_sure checks for a 6-digit numeric code and matching passwords of at least 6
 * characters, then findPassWord posts the account, password and code, and finishes the activity on
 * response code "4000". Server messages appear as toasts, and parse errors show "系统异常".
 */
package com.dallatia.company.fragment.login;

import ab.http.AbHttpUtil;
import ab.http.AbRequestParams;
import ab.http.AbStringHttpResponseListener;
import ab.util.AbDialogUtil;
import ab.util.AbStrUtil;
import ab.util.AbToastUtil;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.util.RegisterCodeTimerService;

/**
 * @ClassName: RetrievePwd_Fragment
 * @Description: 找回密码
 */
public class RetrievePwd_Fragment extends BaseFragment {

	@ViewInject(R.id.back_action_bar)
	private LinearLayout back_action_bar;

	@ViewInject(R.id.getcode)
	private TextView getcode;

	@ViewInject(R.id.btn_sure)
	private Button mBtnSure;

	@ViewInject(R.id.code)
	private EditText mEtCode;// 验证码

	@ViewInject(R.id.password)
	private EditText mEtpassword;// 密码

	@ViewInject(R.id.password1)
	private EditText mEtpasswordSure;// 确认密码

	@ViewInject(R.id.phone)
	private EditText mEtPhone;// 手机号

	@Override
	protected void initData() {
		// The title bar's back action finishes the activity, and back_action_bar is made visible
		// right after.
		setTitleBarAttributes("找回密码", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		back_action_bar.setVisibility(View.VISIBLE);
		// Registers the countdown handler before getcode can start the service.
		RegisterCodeTimerService.setHandler(handler);
	}
	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_retrievepwd, null);
		setContentShown(true);
		ViewUtils.inject(this, view);
		return view;
	}
	
	/**
	 * back_action_bar is not listed here; back is handled by the listener set in initData.
	 */
	@OnClick({ R.id.getcode,R.id.btn_sure })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_sure:
			// The code must be exactly six characters and pass isNumeric. For example, "12345"
			// fails on length and "12a456" fails on isNumeric.
			if(mEtCode.getText().toString().length()==0||mEtCode.getText().toString().length()!=6||!MyUtlis.isNumeric(mEtCode.getText().toString())){
				AbToastUtil.showToast(context, "验证码有误");
			}else{
				// Length is checked before the comparison, so "12345" gets "密码有误" even when both
				// fields match.
				if(mEtpassword.getText().toString().length()<6){
					AbToastUtil.showToast(context, "密码有误");
				}else if(!mEtpassword.getText().toString().equals(mEtpasswordSure.getText().toString())){
					AbToastUtil.showToast(context, "两次输入密码不一致");
				}else{
					findPassWord();
				}
			}
			break;

		case R.id.getcode:
			// The account may be a phone number (isMobileNO) or an email (AbStrUtil.isEmail). Here
			// the request is posted before the timer service is started.
			if(mEtPhone.getText().toString().length() == 0){
				AbToastUtil.showToast(context, "请输入手机号或者邮箱");
			}else if(MyUtlis.isMobileNO(mEtPhone.getText().toString())||AbStrUtil.isEmail(mEtPhone.getText().toString())){
				senMessage();
				Intent it = new Intent();
				it.setClass(getActivity(), RegisterCodeTimerService.class);
				getActivity().startService(it);
			}else{
				AbToastUtil.showToast(context, "手机或邮箱格式错误");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 服务器异步请求 修改密码
	 */
	private void findPassWord() {
		// A local final dialog, created fresh for each submission, so the callbacks below can
		// dismiss the exact one they showed.
		final ProgressDialog dialog=new ProgressDialog(getActivity(), ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);//dialog的大小
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setMessage("请稍等");
		dialog.show();
		AbRequestParams params = new AbRequestParams();
		// All three values are trimmed before they are sent.
		params.put("mobileOrEmail", mEtPhone.getText().toString().trim());
		params.put("password", mEtpassword.getText().toString().trim());
		params.put("sendCode", mEtCode.getText().toString().trim());
		
		AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(context);
		
		abHttpUtil.post(context, "http://203.0.113.10/front/user/backPassword.action", params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				// Callbacks that arrive after the fragment has detached do nothing.
				if(RetrievePwd_Fragment.this.getActivity()!=null){
					dialog.dismiss();
					MyUtlis.isWhatError(context);
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				if(RetrievePwd_Fragment.this.getActivity()!=null){
					// A malformed body, or an empty one for which Gson returns null and reading
					// code then throws, lands in the catch, which dismisses the dialog and toasts
					// "系统异常".
					try {
						Gson gson = new Gson();
						RegistBean distributeBean = gson.fromJson(content, RegistBean.class);
						if(distributeBean.code.equals("4000")){
							AbToastUtil.showToast(context, distributeBean.msg);
							dialog.dismiss();
							// On success the activity is finished, which leaves this screen.
							getActivity().finish();
						}else{
							dialog.dismiss();
							AbToastUtil.showToast(context, distributeBean.msg);
						}
					} catch (Exception e) {
						dialog.dismiss();
						AbToastUtil.showToast(context, "系统异常");
					}
				}
			}
		});
	}
	/**
	 * 发送验证码
	 */
	private void senMessage(){
		AbRequestParams params = new AbRequestParams();
		params.put("userName", mEtPhone.getText().toString().trim());

		AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(context);

		abHttpUtil.post(context, "http://203.0.113.10/front/user/sendMsg.action",
				params, new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(context, "系统异常");
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							Gson gson = new Gson();
							RegistBean registBean = gson.fromJson(content,
									RegistBean.class);
							if (registBean != null) {
								AbToastUtil.showToast(context, registBean.msg);
							}
						}catch (Exception e) {
							AbToastUtil.showToast(context, "系统异常");
						}
					}
					
				});
	}
	//============================================计时器相关==============================================
	private int suTime;

	/**
	 * Same protocol as registration. What 1001 carries in msg.obj is the remaining seconds: "30"
	 * gives "30s" and disables getcode. 1002 sets "重新发送" and re-enables it. removeDialog runs
	 * after every message.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:// 表示计时器正在运行
				suTime = Integer.parseInt(msg.obj.toString());
				getcode.setText(suTime+"s");
				getcode.setEnabled(false);
				break;
			case 1002:// 表示计时器已停止
				getcode.setText("重新发送");
				getcode.setEnabled(true);
				break;
			default:
				break;
			}
			AbDialogUtil.removeDialog(getActivity());
		};
	};
	//============================================计时器相关==============================================
}
