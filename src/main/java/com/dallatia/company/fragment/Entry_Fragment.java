/*
 * Drives a home screen that shows a live clock, the located city, entry buttons to other screens
 * and a monthly sign-in calendar dialog. initView inflates the layout with a downsampled
 * background, and initData then wires the dialog, builds the calendar cells, starts a one-minute
 * clock thread and creates the handler that updates the views. Location fixes arrive in mListener,
 * which caches coordinates, updates the city through logMsg and the handler, and posts them to the
 * server for a logged-in user. Sign-in state comes from getSignDayData and is changed by signed().
 * onDestroy stops the thread, handler, location service, bitmap and update service.
 */
package com.dallatia.company.fragment;

import ab.util.AbDialogUtil;
import ab.util.AbImageUtil;
import ab.util.AbIntentUtil;
import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.Gson;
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
import com.dallatia.company.activity.login.Login_Activity;
import com.dallatia.company.activity.login.Regist_Activity;
import com.dallatia.company.activity.mycenter.AdvertisingActivity;
import com.dallatia.company.activity.mycenter.MyCenterRules;
import com.dallatia.company.activity.mycenter.MyGoldActivity;
import com.dallatia.company.activity.mycenter.MyconterSetActivity;
import com.dallatia.company.activity.mycenter.identity.IdentityHelpActivity;
import com.dallatia.company.activity.mycenter.set.AboutActivity;
import com.dallatia.company.adapter.mycenter.SignAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.regist.LoginBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.bean.regist.SingDateBean;
import com.dallatia.company.corporate.activity.Corporate_MainActivity;
import com.dallatia.company.service.LocationService;
import com.dallatia.company.service.UpdateService;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**找活页面*/
public class Entry_Fragment extends BaseFragment {
	
	@ViewInject(R.id.currenttime)
	private TextView currenttime;
	@ViewInject(R.id.ampm)
	private TextView ampm;
	/**
	 * Last "HH:mm" string written by the clock thread and shown in currenttime.
	 */
	private String currentStr;
 	private Calendar calendar;
	private Handler handler;
	private Thread thread;
	@ViewInject(R.id.astutor)
	private LinearLayout astutor;
	@ViewInject(R.id.findjob_entry)
	private LinearLayout findjob_entry;//找活页面
	@ViewInject(R.id.findnanny_entry)
	private ImageButton button;
	
	@ViewInject(R.id.login_layout)
	private LinearLayout login_layout;
	
	@ViewInject(R.id.city_name)
	private TextView mCityName;
	private GridView gdDate;
	private ImageView x;
	private TextView more;
	private Button sign;
	private int year;
	private int month;
	private int day;
	/**
	 * Number of leading cells before day 1 in a Monday-first grid, computed in initData and passed
	 * to SignAdapter.
	 */
	private int week;
	//一个月的天数
	private int dayMaxNum;
	private SignAdapter mSignAdapter;
	/**
	 * Calendar cell labels: week padding entries followed by 1..dayMaxNum, rebuilt on each
	 * initData.
	 */
	private List<String> list = new ArrayList<String>();
	private Intent updateIntent;
	private AlertDialog signDialog;
	//获取时间戳.
	Time t = new Time();
	private LocationService locationService;
	private Bitmap bg;
	/**
	 * Becomes 2 when the handler receives a null city, after which logMsg stops posting city
	 * updates to the label.
	 */
	private int temp = 1;
	/**
	 * Last seen Calendar.AM_PM value (0 morning, 1 afternoon), compared by the clock thread to
	 * detect a half-day change.
	 */
	private int timeFlag;
	@ViewInject(R.id.btn_findjob)
	private ImageButton mBtnFindJob;//职位搜索

	/**
	 * Set only by handler case 4, so it stays null until a location message is handled and is
	 * passed as-is to MainActivity.
	 */
	private String city;
	
	@Override
	protected View initView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.entry, null);
		ViewUtils.inject(this, v);
		setContentShown(true);
		BitmapFactory.Options opts=new BitmapFactory.Options(); 
		// Decodes the background at one sixth of its width and height, about 1/36 of the pixels,
		// to keep the full-screen bitmap small.
		opts.inSampleSize=6;
		// Held in a field so onDestroy can recycle it.
		bg = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_entry, opts);
		//得到背景图
		Drawable background = AbImageUtil.bitmapToDrawable(bg);
		v.setBackgroundDrawable(background);
		return v;
	}

	@Override
	protected void initData() {
		if(CacheHelper.getAlias(context, "cityName")!=null){
			mCityName.setText(CacheHelper.getAlias(context, "cityName"));
		}
		if(CacheHelper.getAlias(context, "usersId")!=null){
			login_layout.setVisibility(View.INVISIBLE);
		}else {
			login_layout.setVisibility(View.VISIBLE);
		}
		//dialog弹出框
		signDialog =  AbDialogUtil.getAlertDialogWithoutRemove(context, R.layout.dialog_sign);
		// Dismissed at once so the dialog's views can be looked up and wired now while it stays
		// hidden until getSignDayData decides to show it.
		signDialog.dismiss();
		
		Window publicWindow = signDialog.getWindow();
		gdDate = (GridView) publicWindow.findViewById(R.id.gdDate);
		x = (ImageView) publicWindow.findViewById(R.id.x);
		sign = (Button) publicWindow.findViewById(R.id.sign);
		TextView txtNowDate = (TextView) publicWindow.findViewById(R.id.txtNowDate);
		more = (TextView) publicWindow.findViewById(R.id.more);
		//获取年月日
		t.setToNow();
		year  = t.year;
		// Time.month is zero-based, so January comes back as 0 and becomes 1 here.
		month = t.month + 1;
		day   = t.monthDay;
		
		//上个月补空
		calendar=Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        // DAY_OF_WEEK runs Sunday=1 to Saturday=7, so (dow+5)%7 gives Monday 0 and Sunday 6; a
        // month starting on Wednesday (4) gets (4+5)%7 = 2 leading cells.
        week=(calendar.get(Calendar.DAY_OF_WEEK)+5)%7;
		String date = year + "年" + month + "月";
		txtNowDate.setText(date);
		// Cleared so a repeated initData does not append a second month of cells.
		list.clear();
		
        // Padding entries hold numbers too, and the adapter receives week separately to tell them
        // apart from real days.
        for (int i = 0; i < week; i++) {
			list.add((i+1)+"");
		}
        dayMaxNum = getCurrentMonthDay();
        // For a 31-day month with week 2 the list ends with 33 entries.
        for (int i = 0; i < dayMaxNum; i++) {
			list.add((i+1)+"");
		}
		x.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				signDialog.dismiss();
			}
		});
		sign.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				signed();
			}
		});
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AbIntentUtil.startA(getActivity(), MyCenterRules.class);
			}
		});
		
		getSignDayData();//获取签到日期列表
		
		// 24-hour format, for example 14:05, while ampm carries the half-day label separately.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		calendar=Calendar.getInstance();
		timeFlag = calendar.get(Calendar.AM_PM);
		if(timeFlag == 0){
			ampm.setText("上午");
		}else if(timeFlag == 1){
			ampm.setText("下午");
		}
		String time = formatter.format(calendar.getTime());
		currentStr = time;
		currenttime.setText(currentStr);
		
		// Background loop that wakes every 60 seconds and posts to handler: what 3 or 2 only when
		// the half-day flips, then what 1 with the new time; it exits when interrupted by
		// onDestroy.
		thread = new Thread(new Runnable()  {
			@Override
			public void run() {
				while(true){
					try {
						Thread.sleep(60000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						// Returning here is what ends the loop, since an interrupt during sleep is
						// the only exit.
						return;
					}
					int timeFlag = calendar.get(Calendar.AM_PM);
					if(timeFlag == 0){
						if(Entry_Fragment.this.timeFlag != timeFlag){
							handler.sendMessage(handler.obtainMessage(3, timeFlag));
						}
					}else if(timeFlag == 1){
						if(Entry_Fragment.this.timeFlag != timeFlag)
							handler.sendMessage(handler.obtainMessage(2, timeFlag));
					}
					// Stored after the comparison so each half-day change is posted once.
					Entry_Fragment.this.timeFlag = timeFlag;
					calendar = Calendar.getInstance();
					String time = formatter.format(calendar.getTime());
					AbLogUtil.i("oye",time);
					currentStr = time;
					handler.sendMessage(handler.obtainMessage(1,currentStr));
				}
			}
		});
		
		// A Handler built with no Looper binds to the thread running initData, so all view changes
		// below happen there rather than on the clock thread.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what) {
					case 1:
						currenttime.setText(msg.obj.toString());
						break;
					case 2:
						ampm.setText("下午");
						break;
					case 3:
						ampm.setText("上午");
						break;
					// Case 4 comes from logMsg with the trimmed city name; a null city shows a
					// toast, labels the city unknown and sets temp to 2.
					case 4:
						city = (String) msg.obj;
						if(city == null){
							AbToastUtil.showToast(getActivity(), "定位失败，请手动选择");
							mCityName.setText("未知城市");
							temp = 2;
						}else{
							mCityName.setText(city);
						}
						break;

				}
			}
		};
		
		// Started only after handler is assigned, because the loop posts to handler after its
		// first sleep.
		thread.start();
		// Built with whatever signList holds now; getSignDayData replaces this adapter once the
		// server answers.
		mSignAdapter = new SignAdapter(week, signList, context, list);
		gdDate.setSelector(new ColorDrawable(0));
		gdDate.setAdapter(mSignAdapter);
		getAppVersion();
	}

	@OnClick({
		R.id.login_entry,//登录
		R.id.regist_entry,//注册
		R.id.findjob_entry,//找工作
		R.id.btn_findjob,//职位搜索
		R.id.findtalent_entry,//找人才
		R.id.btn_findtalent,//发布职位
		R.id.astutor,
		R.id.find_autor_Entry,
		R.id.findemployer_entry,//我的金币
		R.id.findnanny_entry,//我要打广告
		R.id.findintegral_entry,
		R.id.myvault_entry,//关于我们
		R.id.more_entry,//更多简章
		R.id.yj_layout,//简章、入驻流程
		R.id.about_layout,//关于
		R.id.set_layout,//设置
	})
		public void onClick(View v) {
		// Read once per click; null means no logged-in user and routes gated entries to the login
		// screen.
		LoginBean loginBean = CacheHelper.getUserDao(context);
		switch (v.getId()) {
		case R.id.login_entry:
			AbIntentUtil.startA(getActivity(), Login_Activity.class);
			break;
		case R.id.regist_entry:
			AbIntentUtil.startA(getActivity(), Regist_Activity.class);
			break;

		case R.id.findjob_entry://找工作
			Intent intent = new Intent(getActivity(), MainActivity.class);
			intent.putExtra("cityName", city);
			getActivity().startActivity(intent);
			break;
		case R.id.btn_findjob://职位搜索
			Intent intent1 = new Intent(getActivity(), MainActivity.class);
			intent1.putExtra("cityName", city);
			getActivity().startActivity(intent1);
			break;
		case R.id.findtalent_entry://找人才
			AbIntentUtil.startA(getActivity(), Corporate_MainActivity.class);
			break;
		case R.id.btn_findtalent://发布职位
			AbIntentUtil.startA(getActivity(), Corporate_MainActivity.class);
			break;
		// Both ids share this branch: logged-in users go to MyGoldActivity with temp 1, others to
		// Login_Activity with temp 7.
		case R.id.astutor:
		case R.id.findemployer_entry://金币
			if(loginBean!=null) {
				Intent i = new Intent(getActivity(), MyGoldActivity.class);
				i.putExtra("temp", 1);
				startActivity(i);
			}else {
				Intent i = new Intent(getActivity(), Login_Activity.class);
				i.putExtra("temp", 7);
				startActivity(i);
			}
			break;
		// Opens AdvertisingActivity with temp 1 whether or not a user is logged in.
		case R.id.find_autor_Entry:
		case R.id.findnanny_entry:
			Intent i = new Intent(getActivity(), AdvertisingActivity.class);
			i.putExtra("temp", 1);
			startActivity(i);
			break;
		case R.id.findintegral_entry:
			goLogin(loginBean,MyconterSetActivity.class);
			break;
		case R.id.myvault_entry://关于
			AbIntentUtil.startA(getActivity(), AboutActivity.class);
			break;
		case R.id.more_entry://更多简章
			goLogin(loginBean,IdentityHelpActivity.class);
			break;
		case R.id.yj_layout://简章、入住流程...
			goLogin(loginBean,IdentityHelpActivity.class);
			break;
		case R.id.about_layout://关于
			AbIntentUtil.startA(getActivity(), AboutActivity.class);
			break;
		case R.id.set_layout://设置
			goLogin(loginBean,MyconterSetActivity.class);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 判断是否登录
	 */
	private void goLogin(LoginBean loginBean,Class<?> classA){
		// Same gate as the gold branch: the target opens only with a cached LoginBean, otherwise
		// login opens with temp 7.
		if(loginBean!=null) {
			AbIntentUtil.startA(getActivity(), classA);
		}else {
			Intent i = new Intent(getActivity(), Login_Activity.class);
			i.putExtra("temp", 7);
			startActivity(i);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		locationService = ((MyApplication) getActivity().getApplication()).getLocationService();
		locationService.registerListener(mListener);
	
		// The "from" extra picks the location option: 0 or absent uses the default option, 1 uses
		// getOption, and any other value keeps the service's current option.
		int type = getActivity().getIntent().getIntExtra("from", 0);
		if (type == 0) {
			locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		} else if (type == 1) {
			locationService.setLocationOption(locationService.getOption());
		}
		// Listener is registered before start so the first fix reaches mListener.
		locationService.start();
	}
	
	/** 位置监听 */
	private BDLocationListener mListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			try {
				// The last character of the city name is dropped before caching; an empty name
				// makes substring throw, which skips the coordinate caching and lands in the
				// catch.
				String city = location.getCity();
				if (city!=null) {
					logMsg(city.substring(0,city.length()-1));
				}
				CacheHelper.setAlias(context, "longitude",location.getLongitude() + "");
				CacheHelper.setAlias(context, "latitude",location.getLatitude() + "");
				CacheHelper.setAlias(context, "street",location.getStreet() + "");
			} catch (Exception e) {
				MyUtlis.isWhatError(context);
				Log.i("TAG", e.getMessage() + "异常数据");
			}
			// 存储用户位置信息
			addUserLocation(location.getLongitude(),location.getLatitude());
			AbLogUtil.i("oye","正在定位  经度 = "+location.getLongitude()+"   纬度= "+location.getLatitude());
		}
	};
	public void logMsg(String string) {
		// Keeps the cached cityName equal to the latest fix: stored when absent, replaced when
		// different.
		if(CacheHelper.getAlias(context, "cityName")==null){
			CacheHelper.setAlias(context, "cityName",string);
		}
		if(!string.equals(CacheHelper.getAlias(context, "cityName"))){
			CacheHelper.delAlias(context, "cityName");
			CacheHelper.setAlias(context, "cityName",string);
		}
		// Once temp is 2 the label is no longer updated, though the cache above still follows each
		// fix.
		if (temp != 2) {
				Message m = new Message();
				m.obj = string;
				m.what = 4;
				handler.sendMessage(m);
			CacheHelper.setAlias(context, "cityName",string);
			}
		}

	/**
	 * 用户信息存储用户位置信息
	 */
	private void addUserLocation(double longitude, double latitude) {
		// Only a cached usersId triggers the upload; anonymous users send nothing.
		if (CacheHelper.getAlias(context, "usersId")!=null) {
			AbLogUtil.i("oye","用户id="+ CacheHelper.getAlias(context, "usersId"));
			AbLogUtil.i("oye","longitude="+ longitude);
			AbLogUtil.i("oye","latitude="+ latitude);
			RequestParams params = new RequestParams();
			params.addBodyParameter("userId", CacheHelper.getAlias(context, "usersId") );
			params.addBodyParameter("longitude", longitude+"");
			params.addBodyParameter("latitude", latitude+"");
			// Coordinates go as decimal strings in the POST body; success only logs the reply, and
			// failure reports only while the fragment is attached.
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/job/getUserLocation.action",params, new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							if(getActivity()!=null){
								MyUtlis.isWhatError(context);
							}
						}
						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							if(!TextUtils.isEmpty(arg0.result)){
								AbLogUtil.i("oye",arg0.result);
							}
						}
					});
		}
	}
	@Override
	public void onDestroy() {
		if (thread != null) {
			// Interrupting wakes the sleeping clock thread, whose catch returns and ends the loop.
			thread.interrupt();
		}
		if (handler != null) {
			// A null token removes every pending message, so no queued clock or city update
			// touches views after destroy.
			handler.removeCallbacksAndMessages(null);
		}
		locationService.unregisterListener(mListener);
		locationService.stop();
		if (bg != null) {
			bg.recycle();
		}
		// updateIntent is kept from getAppVersion so the update service is stopped along with the
		// screen.
		if(updateIntent != null){
			context.stopService(updateIntent);
			updateIntent = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Setting day 1 and rolling DATE by -1 wraps within the same month to its last day;
	 * getActualMaximum then gives the month's length, for example 30 for April or 29 for a leap
	 * February.
	 */
	public static int getCurrentMonthDay() {  
		  Calendar a = Calendar.getInstance(Locale.CHINA);  
		  a.set(Calendar.DATE, 1);
		  a.roll(Calendar.DATE, -1);
		  int maxDate = a.getActualMaximum(Calendar.DATE);  
		  return maxDate;  
	}  
	
	/**
	 * Dates the user has signed this month, as strings; filled from the server and by signed().
	 */
	private List<String> signList = new ArrayList<String>();
	/**
	 * 获取当月签到日期集合
	 * */
	private void getSignDayData(){
		if(getActivity()==null)return;
		// No request is sent for anonymous users, so the grid keeps no sign marks and the dialog
		// never shows.
		if(CacheHelper.getAlias(context, "usersId")!=null){
			RequestParams params = new RequestParams();
			params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/gold/currentMonthSignList.action",params,new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
				}
				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					if(getActivity()==null)return;
					if(arg0==null)return;
					Gson gs = new Gson();
					SingDateBean bean = gs.fromJson(arg0.result, SingDateBean.class);
					// Only code "4000" is handled; the dates are appended to signList and a new
					// adapter is set before the grid height is recomputed.
					if(bean!=null && bean.getCode().equals("4000")){
						//签到
						signList.addAll(bean.getCurrentMonthSignDateList());
						mSignAdapter = new SignAdapter(week, signList, context, list);
						gdDate.setSelector(new ColorDrawable(0));
						gdDate.setAdapter(mSignAdapter);
						MyUtlis.setListViewHeightBasedOnChildren(gdDate);
						mSignAdapter.notifyDataSetChanged();
						// The dialog pops up only when today is not yet signed; otherwise the
						// button is greyed and disabled.
						if(!bean.isHasSigned())
							signDialog.show();
						if (bean.isHasSigned()) {
							sign.setBackgroundColor(context.getResources().getColor(R.color.my_margin_text_fonts_huise));
							sign.setEnabled(false);//设为不可点击
							sign.setText("今日已签到");
						}else {
							// The button text includes the points the server says today's sign-in
							// will earn.
							sign.setText("今日签到可获取"+bean.getCanReceiveSignIntegral()+"积分");
						}
					}
				}
			});
		}
	}
	//签到
	private void signed(){
		if(getActivity()==null)return;
		// mDialog is shown for the request and dismissed in both callbacks, unless the fragment
		// has detached.
		mDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/gold/sign.action",params,
		new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if(getActivity()==null)return;
				mDialog.dismiss();
				MyUtlis.isWhatError(context);
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if(getActivity()==null)return;
				if(arg0==null)return;
				Gson gs = new Gson();
				RegistBean bean = gs.fromJson(arg0.result, RegistBean.class);
				mDialog.dismiss();
				if(bean!=null){
					AbToastUtil.showToast(context, bean.msg);
					if(bean.code.equals("4000")){
						// The contains check keeps today's day from being added twice, for example
						// after a repeated success.
						if(!signList.contains(day+""))
						signList.add(day+"");
						mSignAdapter.notifyDataSetChanged();
						sign.setBackgroundColor(context.getResources().getColor(R.color.my_margin_text_fonts_huise));
						// Disabled so the same day cannot be signed again from this dialog.
						sign.setEnabled(false);
						sign.setText("今日已签到");
						signDialog.dismiss();
					}
				}
			}
		});
	}
	
	@Override
	public void onResume() {
		// Rechecked on each resume so a login finished in another screen hides the login entry on
		// return.
		if(CacheHelper.getAlias(context, "usersId")!=null){
			login_layout.setVisibility(View.INVISIBLE);
		}else {
			login_layout.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}
	
	
	public void stopLocation () {
		// locationService is set only in onActivityCreated, so this can be called earlier without
		// failing.
		if (locationService != null) {
			locationService.stop();
		}
	}
	
	private void getAppVersion(){
		// The intent is kept so onDestroy can stop the same service.
		updateIntent = new Intent(context, UpdateService.class);
		context.startService(updateIntent);
	}
}
