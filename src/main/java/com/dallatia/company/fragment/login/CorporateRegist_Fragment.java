/*
 * Runs a company sign-up screen. Once the fragment's data is set up, it downloads a province, city
 * and district tree and fills three wheels inside a reusable dialog. It then checks the form,
 * requests an email verification code while a countdown service drives the code button through the
 * handler, and posts the registration. When the server answers code "4000", it logs in with the
 * same email and password and opens the main screens. The wheel indices temp1, temp2 and temp3 are
 * shared state: regist uses them to find the district id in list. The download must finish before
 * showDialog can bind the wheels.
 */
package com.dallatia.company.fragment.login;

import ab.http.AbHttpUtil;
import ab.http.AbRequestParams;
import ab.http.AbStringHttpResponseListener;
import ab.network.StringRequest;
import ab.network.toolbox.Response;
import ab.network.toolbox.Volley;
import ab.network.toolbox.VolleyError;
import ab.util.AbDialogUtil;
import ab.util.AbIntentUtil;
import ab.util.AbStrUtil;
import ab.util.AbToastUtil;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.Entry_Activity;
import com.dallatia.company.activity.login.UseProtocol_Activity;
import com.dallatia.company.bean.regist.CityNameBean;
import com.dallatia.company.bean.regist.LoginBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.corporate.activity.Corporate_MainActivity;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.AppManager;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.util.RegisterCodeTimerService;
import com.dallatia.company.widget.wheelview.OnWheelChangedListener;
import com.dallatia.company.widget.wheelview.WheelView;
import com.dallatia.company.widget.wheelview.adapter.ArrayWheelAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//wheelview选择条实现

/**
 * 
 * 类名称：CorporateRegist_Fragment  
 * 类描述：企业注册
 *
 */
@SuppressLint("HandlerLeak")
public class CorporateRegist_Fragment extends BaseFragment implements OnWheelChangedListener{
	@ViewInject(R.id.title_action_bar)
	private TextView mTvTitle;
	/**
	 * Carries no ViewInject; showDialog looks it up in the dialog's window, so it stays null until
	 * the region download succeeds.
	 */
	private TextView mSure;
	@ViewInject(R.id.back_action_bar)
	private LinearLayout mLayout;
	@ViewInject(R.id.checkbox)
	private CheckBox mCheckBox;
	@ViewInject(R.id.register)
	private Button mBtnRegist;
	//跳转用户使用协议 
	@ViewInject(R.id.tips_corporateregist)
	private TextView tips_corporateregist;
	//判断输入的值是否都符合规范
	private boolean isRegist=true;
	//公司名称
	@ViewInject(R.id.company_name)
	private EditText getcompany_name;
	//获取验证码
	@ViewInject(R.id.getcode_corporateregist)
	private TextView getcode;
	//公司地址
	@ViewInject(R.id.company_adress)
	private EditText mEtCompanyAdress;
	//联系人
	@ViewInject(R.id.company_lianxiren)
	private EditText mEtCompanyLx;
	//联系手机
	@ViewInject(R.id.company_phone)
	private EditText mEtCompanyPhone;
	//联系电话
	@ViewInject(R.id.company_dianhua)
	private EditText mEtCompanyDh;
	//用户名
	@ViewInject(R.id.company_login_name)
	private EditText mEtCompanyName;
	//密码
	@ViewInject(R.id.company_login_password)
	private EditText mEtCompanyPassword;
	//确认密码
	@ViewInject(R.id.company_login_password_sure)
	private EditText mEtCompanyPasswordSure;
	//注册邮箱
	@ViewInject(R.id.company_login_email)
	private EditText mEtCompanyEmail;
	//验证码
	@ViewInject(R.id.company_code)
	private EditText mEtCode;
	//推荐人
	@ViewInject(R.id.company_tuijianren)
	private EditText mEtCompanyTuijian;
	
	//省
	@ViewInject(R.id.address1)
	private TextView mEtCompanyS;
	//市
	@ViewInject(R.id.address2)
	private TextView mEtCompanyShi;
	//区
	@ViewInject(R.id.address3)
	private TextView mEtCompanyQu;
	
	/**
	 * Holds the region-picker dialog. All three address fields open this one dialog, and the
	 * wheels live in its window.
	 */
	private AlertDialog alerDialog;
	private StringRequest request;
	//省数据
	private WheelView city;
	//市数据
	private WheelView cityItem;
	//区域数据
	private WheelView cityQu;
	//所有省
	private String[] mProvinceDatas;
	//存放省里的市
	private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	//存放市里的区
	private Map<String, String[]> mAreaDatasMap = new HashMap<String, String[]>();

	
	/**
	 * Track the names chosen on the wheels. mCurrentAreaName stays null until some wheel reports a
	 * change.
	 */
	private String mCurrentProviceName;
	private String mCurrentAreaName;
	private String mCurrentCityName;
	String str1;
	String str2;
	String str3;
	String str4;
	String str5;
	private int id;
	/**
	 * Indices last reported by the province, city and district wheels. They start at 0, so an
	 * untouched wheel means the first entry. regist uses them as list indices.
	 */
	private int temp1;
	private int temp2;
	private int temp3;
	
	@Override
	protected View initView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.frag_corporateregist, null);
		ViewUtils.inject(this,v);
		setContentShown(true);
		// Registers this fragment's handler with the countdown service, so the service's tick
		// messages update the code button.
		RegisterCodeTimerService.setHandler(handler);
		return v;
	}

	@Override
	protected void initData() {
		mTvTitle.setText("企业注册");
		tips_corporateregist.setText(Html.fromHtml("<u>《我找找使用协议》</u>"));
		// Creating the dialog and dismissing it at once keeps its window and views available, so
		// showDialog can find the wheels without showing it.
		alerDialog = AbDialogUtil.getAlertDialogWithoutRemove(getActivity(), R.layout.birthday_window);
		alerDialog.dismiss();
		downLoadCityData();
	}
	/**
	 * Called from showDialog once the wheels are found. The checkbox only changes the button
	 * background; regist is gated on the checkbox in getInputData.
	 */
	private void bindListenrens() {
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mBtnRegist.setBackgroundResource(R.drawable.btn_regist);
				} else{
					mBtnRegist.setBackgroundResource(R.color.my_margin_text_fonts_color);
				}
			}
		});
		// Only the province wheel gets its adapter here; updateCities and updateAreas set the city
		// and district adapters.
		city.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), mProvinceDatas));
		city.addChangingListener(this);
		cityItem.addChangingListener(this);
		cityQu.addChangingListener(this);
		
		mSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEtCompanyS.setText(mCurrentProviceName);
				mEtCompanyShi.setText(mCurrentCityName);
				// mCurrentAreaName is null when no wheel has changed, so the first district of the
				// current city is used.
				if (mCurrentAreaName==null) {
					//默认选中第一个
					mEtCompanyQu.setText(mAreaDatasMap.get(mCurrentCityName)[0]);
				}else{
					mEtCompanyQu.setText(mCurrentAreaName);
				}
				alerDialog.dismiss();
			}
		});
	}
	
	private int suTime;
	@SuppressWarnings("deprecation")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				suTime=Integer.parseInt(msg.obj.toString());
				getcode.setText(suTime+"s");
				getcode.setEnabled(false);
				break;
			case 1002:
				getcode.setText("重新发送");
				getcode.setEnabled(true);
				break;

			default:
				break;
			}
			AbDialogUtil.removeDialog(getActivity());
		}
	};
	
	@OnClick({R.id.register,R.id.tips_corporateregist,R.id.address1,R.id.address2,
		R.id.address3,R.id.back_action_bar,R.id.getcode_corporateregist})

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			getActivity().finish();
			break;
		
		//获取验证码	
		case R.id.getcode_corporateregist:
			// An email is required first, because getCode sends it as userName.
			if (mEtCompanyEmail.getText().toString().length() == 0|| !AbStrUtil.isEmail(mEtCompanyEmail.getText().toString())) {
				AbToastUtil.showToast(getActivity(),"请输入正确邮箱获取验证码");
			} else {
				//启动倒计时服务
				Intent it=new Intent();
				// The countdown starts before the request is sent and keeps running whether or not
				// the request succeeds.
				it.setClass(getContext(), RegisterCodeTimerService.class);
				getContext().startService(it);
				getCode();
			}
			break;
			//省
		case R.id.address1:
			// The same picker opens for province, city or district; its wheels are filled only
			// after the download succeeds.
			alerDialog.show();
			break;
			//市
		case R.id.address2:
			alerDialog.show();
			break;
			//区
		case R.id.address3:
			alerDialog.show();
			break;
		//用户协议
		case R.id.tips_corporateregist:
			Intent intent=new Intent(getActivity(),UseProtocol_Activity.class);
			intent.putExtra("title","我找找使用协议");
			startActivity(intent);
			break;
		//注册	
		case R.id.register:
			//输入法间隐藏
			InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// Cleared here so a failure from an earlier attempt does not block this one.
			isRegist=true;
			getInputData();
				break;
		default:
			break;
		}
	}
	//输入在验证
	private void getInputData() {
		if (getcompany_name.getText().toString().length()==0) {
			AbToastUtil.showToast(getActivity(), "请输入公司名称");
			isRegist=false;
		} else if (mEtCompanyAdress.getText().toString().length()==0) {
			AbToastUtil.showToast(getActivity(), "请输入公司地址");
			isRegist=false;
		} else if (mEtCompanyLx.getText().toString().length()==0) {
			AbToastUtil.showToast(getActivity(), "请输入联系人");
			isRegist=false;
		} else if (mEtCompanyPhone.getText().toString().length()==0||mEtCompanyPhone.getText().toString().length()!=11) {
			AbToastUtil.showToast(getActivity(), "手机号码输入错误");
			isRegist=false;
		} else if (mEtCompanyDh.getText().toString().length()==0||!MyUtlis.isPhone(mEtCompanyDh.getText().toString().trim())) {
			AbToastUtil.showToast(getActivity(), "请输入000-0000000格式的电话号码");
			isRegist=false;
		}  else if (mEtCompanyName.getText().toString().length()==0) {
			AbToastUtil.showToast(getActivity(), "请输入用户名");
			isRegist=false;
		}  else if (mEtCompanyPassword.getText().toString().length()==0||mEtCompanyPassword.getText().toString().length()<6) {
			AbToastUtil.showToast(getActivity(), "请输入6-16位密码");
			isRegist=false;
		}  else if (mEtCompanyPasswordSure.getText().toString().length()==0) {
			AbToastUtil.showToast(getActivity(), "请选择省份");
			isRegist=false;
		}  else if (mEtCompanyEmail.getText().toString().length()==0||!AbStrUtil.isEmail(mEtCompanyEmail.getText().toString())) {
			AbToastUtil.showToast(getActivity(), "请输入正确邮箱");
			isRegist=false;
		}  else if (mEtCode.getText().toString().length()==0) {
			AbToastUtil.showToast(getActivity(), "请输入验证码");
			isRegist=false;
		}
		if (isRegist) {
			if (mCheckBox.isChecked()) {
				regist();
			}else{
				AbToastUtil.showToast(getActivity(), "请同意协议");
			}	
		}
	}
	
	/**
	 * Runs after the download succeeds. It finds the wheels by their ids in the dialog window,
	 * binds listeners, shows 3 rows per wheel, then fills the city and district wheels for
	 * province index 0. updateCities already calls updateAreas, so the second call rebuilds the
	 * same district list.
	 */
	private void showDialog(){
		Window BithdayWindow = alerDialog.getWindow();
		city = (WheelView) BithdayWindow.findViewById(R.id.year);
		cityItem = (WheelView) BithdayWindow.findViewById(R.id.month);
		cityQu = (WheelView) BithdayWindow.findViewById(R.id.day);
		mSure=(TextView) BithdayWindow.findViewById(R.id.birthday_success);
		bindListenrens();
		//设置可见条目数量
		city.setVisibleItems(3);
		cityItem.setVisibleItems(3);
		cityQu.setVisibleItems(3);
		updateCities();
		updateAreas();
	}
	
	List<CityNameBean> list;
	//下载省市区数据
	private void downLoadCityData() {
		// mDialog comes from BaseFragment and stays visible for the whole download.
		mDialog.show();
		// 创建请求
		request = new StringRequest(0,
				"http://203.0.113.10/front/user/getAllProvinceAndCityAndDist.action",
				new Response.Listener<String>() {
					@SuppressWarnings("unchecked")
					@Override
					public void onResponse(String response) {
						// The TypeToken keeps the generic list type, so Gson can build
						// List<CityNameBean> from the JSON array.
						Type listType = new TypeToken<List<CityNameBean>>() {
						}.getType();
						Gson gson = new Gson();
						list = gson.fromJson(response, listType);
						// Flattens the tree. With province P holding cities C1 and C2, and C1
						// holding D1 and D2, this gives mProvinceDatas[0]="P", P→[C1,C2] and
						// C1→[D1,D2]. Array order follows list order, so wheel positions map back
						// to list entries.
						if (list != null) {
							mProvinceDatas = new String[list.size()];
							for (int i = 0; i < list.size(); i++) {
								String provinces = list.get(i).getProvince();
								mProvinceDatas[i] = provinces;
								
								String[] mcitys = new String[list.get(i).getCityList().size()];
								for (int j = 0; j < mcitys.length; j++) {
									String city = list.get(i).getCityList().get(j).getCityName();
									mcitys[j] = city;
									
									String[] mcityqu=new String[list.get(i).getCityList().get(j).getDistrictList().size()];
									for (int k = 0; k < mcityqu.length; k++) {
										mcityqu[k]=list.get(i).getCityList().get(j).getDistrictList().get(k).getDistrictName();
									}
									mAreaDatasMap.put(city, mcityqu);
								}
								mCitisDatasMap.put(provinces, mcitys);

							}
						}
						if (mDialog != null && mDialog.isShowing())
							mDialog.dismiss();
						
						showDialog();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Skips UI work when the fragment is no longer attached to an activity.
						if (getActivity() != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(context);
						}
					}
				});

		// 添加到请求队列
		Volley.getInstance(context).add(request);
		
	}
	
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == city) {
			updateCities();
			String[] areas = mAreaDatasMap.get(mCurrentCityName);
			mCurrentAreaName = areas.length > 0 ? areas[0] : "";
			temp1=newValue;
			id=0;
		} else if (wheel == cityItem) {
			updateAreas();
			String[] areas = mAreaDatasMap.get(mCurrentCityName);
			mCurrentAreaName = areas.length > 0 ? areas[0] : "";
			temp2=newValue;
			id=0;
		} else if (wheel == cityQu) {
			mCurrentAreaName = mAreaDatasMap.get(mCurrentCityName)[newValue];
			//设置索引
			id=newValue;
			temp3=newValue;
		}
	}
	/**
	 * Uses one empty entry when a province has no cities. It resets the city wheel to 0 and then
	 * rebuilds the districts, so all three wheels stay in step.
	 */
	private void updateCities() {
		int pCurrent = city.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		cityItem.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), cities));
		cityItem.setCurrentItem(0);
		updateAreas();

	}

	private void updateAreas() {
		int pCurrent = cityItem.getCurrentItem();
		// Takes the city at the city wheel's position from the current province's array.
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mAreaDatasMap.get(mCurrentCityName);

		if (areas == null) {
			areas = new String[] { "" };
		}
		cityQu.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), areas));
		cityQu.setCurrentItem(0);
	}
		
	//获取验证码
	private void getCode() {
		AbRequestParams params = new AbRequestParams();
		params.put("userName",mEtCompanyEmail.getText().toString().trim());
		AbHttpUtil.getInstance(context).post(context, "http://203.0.113.10/front/user/sendMsg.action", params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				RegistBean bean = new Gson().fromJson(content, RegistBean.class);
				if (bean != null) {
					AbToastUtil.showToast(context, bean.msg);
				}
			}
			
			@Override
			public void onStart() {
					
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				if (getActivity() != null) {
					AbToastUtil.showToast(context, "发送失败,请重试");
				}
			}
		});
	}
	
	//注册
	private void regist() {
		// list is null when the region download failed; without it no district id can be found.
		if (list == null) {
			MyUtlis.isWhatError(context);
			return;
		}
		final AlertDialog dialog = AbDialogUtil.getLoginDialog(getActivity(), "注册中");
		// The passwords must match before the progress dialog opens; a mismatch only shows a
		// toast.
		if (mEtCompanyPassword.getText().toString().equals(mEtCompanyPasswordSure.getText().toString())) {
			dialog.show();
			AbRequestParams params = new AbRequestParams();
			params.put("company.companyName",getcompany_name.getText().toString().trim());
			// Follows the wheel indices into the tree. With temp1=1, temp2=0 and temp3=2, it reads
			// list[1].cityList[0].districtList[2].
			String cityId = list.get(temp1).getCityList().get(temp2).getDistrictList().get(temp3).getDistrictId();
			params.put("company.district.id",cityId);
			params.put("company.detailAddress",mEtCompanyAdress.getText().toString().trim());
			params.put("company.companyContact",mEtCompanyLx.getText().toString().trim());
			params.put("company.companyContactMobile",mEtCompanyPhone.getText().toString().trim());
			params.put("company.tel", mEtCompanyDh.getText().toString().trim());
			params.put("sendCode",mEtCode.getText().toString().trim());
			params.put("users.usersName",mEtCompanyName.getText().toString().trim());
			params.put("users.password",mEtCompanyPassword.getText().toString().trim());
			params.put("users.email",mEtCompanyEmail.getText().toString().trim());
			// The inviter code is optional and is sent only when it is non-blank after trimming.
			if (!(mEtCompanyTuijian.getText().toString().trim().length()==0)) {
				params.put("inviterCode",mEtCompanyTuijian.getText().toString().trim());
			}
			AbHttpUtil.getInstance(context).post(context, "http://203.0.113.10/front/recruit/companyRegister.action", params, new AbStringHttpResponseListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					RegistBean bean = new Gson().fromJson(content, RegistBean.class);
					dialog.dismiss();
					if (bean != null) {
						AbToastUtil.showToast(context, bean.msg);
						// "4000" counts as success and leads straight to login with the same
						// credentials.
						if (bean.code.equals("4000")) {
							login();
						}
						
					} else {
						MyUtlis.isWhatError(context);
					}
				}
				
				@Override
				public void onStart() {
						
				}
				
				@Override
				public void onFinish() {
					
				}
				
				@Override
				public void onFailure(int statusCode, String content, Throwable error) {
					if (getActivity() != null) {
						dialog.dismiss();
						MyUtlis.isWhatError(context);
					}
				}
			});
		}else{
			AbToastUtil.showToast(context, "两次输入的密码不一致");
		}
		
	}

	//登陆
	public void login() {
		AbRequestParams params = new AbRequestParams();
		params.put("userName",mEtCompanyEmail.getText().toString().trim());
		params.put("password",mEtCompanyPassword.getText().toString().trim());
		params.put("cid",PushManager.getInstance().getClientid(context));
		params.put("phoneType","android");
		AbHttpUtil.getInstance(context).post(context, "http://203.0.113.10/front/user/login.action", params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				if (getActivity() != null) {
					// Dismisses BaseFragment's mDialog. The "注册中" dialog was already closed in
					// regist's success callback.
					mDialog.dismiss();
					LoginBean bean = new Gson().fromJson(content, LoginBean.class);
					if (bean != null) {
						AbToastUtil.showToast(getActivity(), bean.msg);
						if (bean.code.equals("4000")) {
							CacheHelper.setUserDao(context, bean);
							AppManager.getAppManager().finishAllActivity();
							AbIntentUtil.startA(getActivity(), Entry_Activity.class);
							AbIntentUtil.startA(getActivity(), Corporate_MainActivity.class);
						}
					}
				}
			}
			
			@Override
			public void onStart() {
					
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				if (getActivity() != null) {
					mDialog.dismiss();
					MyUtlis.isWhatError(context);
				}
			}
		});
	}
	//销毁计时器
	@Override
	public void onDestroy() {
		// Stops the countdown service so it does not keep sending ticks after this fragment is
		// gone.
		context.stopService(new Intent(getActivity(),RegisterCodeTimerService.class));
		super.onDestroy();
	}
	
	
}
