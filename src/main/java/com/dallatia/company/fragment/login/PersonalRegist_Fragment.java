/*
 * Registers a user by phone number. The user enters the phone, SMS code, password twice and an
 * optional inviter, ticks the agreement checkbox, then taps register. The checkbox listener stores
 * its state in temp, and onClick calls regist only when temp is 1. regist validates the fields and
 * posts the registration. On response code "4000" it chains into login, which posts the same phone
 * and password plus the push client id, caches the returned user, finishes all activities and
 * starts the entry and main screens. Tapping getcode starts RegisterCodeTimerService, whose
 * handler messages drive the getcode label; onDestroy stops that service.
 */
package com.dallatia.company.fragment.login;

import ab.http.AbHttpUtil;
import ab.http.AbRequestParams;
import ab.http.AbStringHttpResponseListener;
import ab.util.AbDialogUtil;
import ab.util.AbIntentUtil;
import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.Entry_Activity;
import com.dallatia.company.activity.MainActivity;
import com.dallatia.company.activity.login.UseProtocol_Activity;
import com.dallatia.company.bean.regist.LoginBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.AppManager;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.util.RegisterCodeTimerService;

/**
 *@ClassName: PersonalRegist_Fragment 
 *@Description: 个人注册
 */
public class PersonalRegist_Fragment extends BaseFragment {

	@ViewInject(R.id.et_phone)
	private EditText mEtPhone;

	@ViewInject(R.id.et_yanzhengma)
	private EditText mEtYzm;

	@ViewInject(R.id.et_password)
	private EditText mEtPassWord;

	@ViewInject(R.id.et_tuijian)
	private EditText mEtTJ;

	@ViewInject(R.id.et_password_sure)
	private EditText mEtPassWordSure;

	@ViewInject(R.id.btn_regist)
	private Button mBtnRegist;

	@ViewInject(R.id.title_action_bar)
	private TextView mTvTitle;

	@ViewInject(R.id.back_action_bar)
	private LinearLayout mLayout;

	@ViewInject(R.id.regist_checked)
	private CheckBox mCheckBox;
	
	@ViewInject(R.id.tips_personalregist)
	private TextView tips_personalregist;
	/**
	 * Progress dialog built once in initData: dark theme, no title, wrap-content size, centred,
	 * message "注册中".
	 */
	private ProgressDialog dialog;
	@ViewInject(R.id.getcode)
	private TextView getcode;
	/**
	 * Dereferences injected views, so it depends on initView having already run ViewUtils.inject.
	 */
	@Override
	protected void initData() {

		mTvTitle.setText("个人注册");
		// Hands the timer service this fragment's handler before any countdown starts, so the
		// service's ticks reach this screen's getcode label.
		RegisterCodeTimerService.setHandler(handler);
		// Underlined agreement text; tapping it opens UseProtocol_Activity through onClick.
		tips_personalregist.setText(Html.fromHtml("<u>《我找找使用协议》</u>"));
		bindListenrens();
		dialog=new ProgressDialog(getActivity(), ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
		// requestWindowFeature has to be called before the dialog's content is set, so it comes
		// first, ahead of any show call.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);//dialog的大小
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setMessage("注册中");
	}

	/**
	 * 描述：绑定监听器及处理事件方法.
	 */
	private void bindListenrens() {
		// Mirrors the checkbox into temp: 1 when ticked, with the active register background, and
		// 2 when unticked, with the grey one. temp starts at 0, so register is refused until the
		// box has changed at least once.
		mCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							mBtnRegist.setBackgroundResource(R.drawable.btn_regist);
							temp=1;
						} else {
							mBtnRegist
									.setBackgroundResource(R.color.my_margin_text_fonts_huise);
							temp=2;
						}
					}

				});
	}
	@Override
	protected View initView(LayoutInflater inflater) {
		// Inflated without a parent; inject binds both the @ViewInject fields and the @OnClick
		// method to this view.
		View view = inflater.inflate(R.layout.fragment_personalregist, null);
		ViewUtils.inject(this, view);
		setContentShown(true);
		return view;
	}

	@OnClick({ R.id.back_action_bar,R.id.getcode,R.id.tips_personalregist,R.id.btn_regist })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			getActivity().finish();
			break;
		case R.id.getcode:
			// Needs exactly 11 characters that also pass isMobileNO. For example, a 10-digit entry
			// only shows a toast, and neither starts the timer nor posts a request.
			if(mEtPhone.getText().toString().length()==11&&MyUtlis.isMobileNO(mEtPhone.getText().toString())){
				// 启动倒计时服务并请求验证码
				Intent mIntent = new Intent(getActivity(),RegisterCodeTimerService.class);   
				// The countdown starts before the request is posted and runs whatever the server
				// answers.
				getActivity().startService(mIntent);   
				getCode();
			}else{
				AbToastUtil.showToast(getActivity(), "请输入正确手机号");
			}
			break;
		case R.id.tips_personalregist:
			Intent intent = new Intent(getActivity(),
					UseProtocol_Activity.class);
			intent.putExtra("title", "我找找使用协议");
			startActivity(intent);
			break;
		case R.id.btn_regist:
			// Without the agreement ticked, the tap only writes a log line and shows the user
			// nothing.
			if(temp==1){
				// Hides the keyboard using the tapped button's window token before validation
				// runs.
				InputMethodManager inputMethodManager=(InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);   
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				regist();
			}else{
				AbLogUtil.i("oye", "请勾选使用协议");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Unlike regist, every check here runs, so an empty form raises all three toasts one after
	 * another.
	 */
	private void showInput() {
		if (mEtPhone.getText().toString().length() == 0) {
			AbToastUtil.showToast(this.getActivity(), "手机号码不能为空");
		}
		if(mEtYzm.getText().toString().length()==0){
			AbToastUtil.showToast(this.getActivity(), "验证码不能为空");
		}
		if (mEtPassWord.getText().toString().length() == 0||mEtPassWord.getText().toString().length()<6) {
			AbToastUtil.showToast(this.getActivity(), "请输入6位-16位密码");
		}
	}
	/**
	 * Posts the trimmed phone as userName. On success it toasts the server's msg; on failure it
	 * toasts only while the fragment is still attached.
	 */
	private void getCode() {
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
						if(PersonalRegist_Fragment.this.getActivity()!=null){
							AbToastUtil.showToast(context, "发送失败");
						}
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Gson gson = new Gson();
						// The null check covers an empty body, for which Gson returns null.
						RegistBean registBean = gson.fromJson(content,
								RegistBean.class);
						if (registBean != null) {
							AbToastUtil.showToast(context, registBean.msg);
						}
					}
					
				});
	}

	/**
	 * Checks run in order and the first failure toasts and stops. Example: password "12345" gets
	 * the length toast; "123456" against a confirmation of "123457" gets the mismatch toast.
	 */
	private void regist() {
		if (mEtPhone.getText().toString().length() == 0) {
			AbToastUtil.showToast(this.getActivity(), "手机号码不能为空");
		}else if(mEtYzm.getText().toString().length()==0){
			AbToastUtil.showToast(this.getActivity(), "验证码不能为空");
		}else if (mEtPassWord.getText().toString().length() == 0||mEtPassWord.getText().toString().length()<6) {
			AbToastUtil.showToast(this.getActivity(), "请输入6位-16位密码");
		}else if(mEtPassWord.getText().toString().equals(mEtPassWordSure.getText().toString())){
			// mDialog stays visible until this request's callbacks or login's callbacks dismiss
			// it.
			mDialog.show();
			AbRequestParams params = new AbRequestParams();
			// The inviter is sent only when the field holds text.
			if(mEtTJ.getText().toString().length()>0)
				params.put("users.inviter", mEtTJ.getText().toString().trim());
			params.put("users.mobile", mEtPhone.getText().toString().trim());
			// The password is trimmed here, and login trims it the same way, so both requests send
			// the same value.
			params.put("users.password", mEtPassWord.getText().toString().trim());
			params.put("sendCode", mEtYzm.getText().toString().trim());

			AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(context);

			abHttpUtil.post(context, "http://203.0.113.10/front/user/userRegister.action", params,
					new AbStringHttpResponseListener() {

						@Override
						public void onStart() {
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
							if(PersonalRegist_Fragment.this.getActivity()!=null){
								MyUtlis.isWhatError(context);
								if(mDialog!=null&&mDialog.isShowing())
									mDialog.dismiss();
							}
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							if(PersonalRegist_Fragment.this.getActivity()!=null){
								// Dismissed before parsing, so the dialog closes even if the body
								// cannot be read.
								mDialog.dismiss();
								Gson gson = new Gson();
								RegistBean registBean = gson.fromJson(content, RegistBean.class);
								if(registBean!=null){
									AbToastUtil.showToast(context, registBean.msg);
									// "4000" is treated as success; login then reuses the phone
									// and password still in the fields.
									if(registBean.code.equals("4000")){
										login();
									}
								}
							}
						}
					});
		}else{
			AbToastUtil.showToast(context, "两次输入的密码不一致");
		}

	}

	private int temp=0;
	/**
	 * 后台判断用户名和密码匹配
	 * 
	 */
	public void login() {
		AbRequestParams params = new AbRequestParams();
		params.put("userName", mEtPhone.getText().toString().trim());
		params.put("password", mEtPassWord.getText().toString().trim());
		// Sends the push client id together with the credentials.
		params.put("cid", PushManager.getInstance().getClientid(context));
		params.put("phoneType","android");

		AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(context);

		abHttpUtil.post(context, "http://203.0.113.10/front/user/login.action", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						if(PersonalRegist_Fragment.this.getActivity()!=null){
							// Dismisses the dialog that regist showed, since the login failure
							// ends the whole flow.
							mDialog.dismiss();
							MyUtlis.isWhatError(context);
						}
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						if(PersonalRegist_Fragment.this.getActivity()!=null){
							mDialog.dismiss();
							Gson gson = new Gson();
							LoginBean loginBean = gson.fromJson(content, LoginBean.class);
							if (loginBean != null) {
								AbToastUtil.showToast(getActivity(), loginBean.msg);
							}
							// On "4000", the user bean is cached first. All activities are then
							// finished through AppManager, and Entry_Activity and MainActivity are
							// started from this fragment's activity, in that order.
							if (loginBean != null&&loginBean.code.equals("4000")) {
								CacheHelper.setUserDao(context, loginBean);
								AppManager.getAppManager().finishAllActivity();
								AbIntentUtil.startA(
										PersonalRegist_Fragment.this.getActivity(),
										Entry_Activity.class);
								AbIntentUtil.startA(
										PersonalRegist_Fragment.this.getActivity(),
										MainActivity.class);
							}
						}
					}
				});
	}
	
	@Override
	public void onDestroy() {
		// Stops the countdown service when this screen goes away.
		context.stopService(new Intent(getActivity(), RegisterCodeTimerService.class));
		super.onDestroy();
	}
	/**
	 * What 1001 carries in msg.obj is the remaining seconds: obj "45" gives the label "45s" and
	 * disables it. 1002 restores "重新发送" and re-enables it. removeDialog runs after every message,
	 * whatever its code.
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
	
	/**
	 * Latest countdown value from a 1001 message; only written here.
	 */
	private int suTime;
}
