/*
 * Shows the user's gold account screen and its daily sign-in calendar. onCreate posts the cached
 * user id, parses the reply into MyGoldBean and, on code "4000", addDatas fills the header, growth
 * icons, balances and reward texts, then getIsSign builds the calendar dialog and fetches this
 * month's signed days. Signing posts to another endpoint and, on success, swaps the
 * signed/unsigned labels and disables the dialog's button. Sharing fetches a share body, opens
 * OnekeyShare with the user's invite code appended to the link, and reports completion back.
 * Returning from the exchange, withdraw or member screens reloads the data.
 */
package com.dallatia.company.activity.mycenter;

import ab.util.AbDialogUtil;
import ab.util.AbIntentUtil;
import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.activity.mycenter.identity.ConvertActivity;
import com.dallatia.company.activity.mycenter.identity.MemberPayActivity;
import com.dallatia.company.activity.mycenter.identity.RechargeActivity;
import com.dallatia.company.activity.mycenter.set.MyCenterWalletActivity;
import com.dallatia.company.activity_two.PrivilegeActivity;
import com.dallatia.company.adapter.mycenter.SignAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.ShareBean;
import com.dallatia.company.bean.mycenter.my_gold.MyGoldBean;
import com.dallatia.company.bean.regist.LoginBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.bean.regist.SingDateBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;
import com.dallatia.company.widget.view.RoundImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 找找小金库
 */
@ContentView(R.layout.activity_my_gold)
public class MyGoldActivity extends BaseActivity implements View.OnClickListener,
		PlatformActionListener {
	/**
	 * Loading dialog shown before the index and sign requests and dismissed in both their success
	 * and failure callbacks.
	 */
	private CustomProgressDialog mDialog;
	/**
	 * Latest parsed index reply; addDatas reads it and a successful sign marks it as signed.
	 */
	private MyGoldBean mBean;
	/**
	 * addDatas appends growth icons only while this is 1, so reloads after onActivityResult
	 * refresh the texts without adding a second row of icons.
	 */
	private int count = 1;

	@ViewInject(R.id.title_action_bar)
	private TextView mTvTitle;
	@ViewInject(R.id.back_action_bar)
	private LinearLayout back_action_bar;
	@ViewInject(R.id.dengji)
	private TextView mTvDj;
	@ViewInject(R.id.auther_txt)
	private TextView mTvName;
	@ViewInject(R.id.renzheng)
	private TextView mTvRz;
	@ViewInject(R.id.red_apple)
	private LinearLayout mRedAppleLayout;
	@ViewInject(R.id.green_apple)
	private LinearLayout mGreenAppleLayout;
	@ViewInject(R.id.yellow_flower)
	private LinearLayout mYellowFlowerLayout;
	@ViewInject(R.id.red_flower)
	private LinearLayout mRedFlowerLayout;
	@ViewInject(R.id.yellow_leaf)
	private LinearLayout mYellowLeafLayout;
	@ViewInject(R.id.green_leaf)
	private LinearLayout mGreenLeafLayout;
	@ViewInject(R.id.wei_txt)
	private TextView mTvQianDao;
	@ViewInject(R.id.my_gold_shenji)
	private TextView mTvSj;
	@ViewInject(R.id.auther_dengji_)
	private ImageView mIvMember;

	@ViewInject(R.id.todayProfit)
	private TextView todayProfit;
	@ViewInject(R.id.canReceive)
	private TextView canReceive;
	@ViewInject(R.id.accountBalance)
	private TextView accountBalance;
	@ViewInject(R.id.my_center_go)
	private LinearLayout layout;
	@ViewInject(R.id.layout)
	private LinearLayout layout_;
	@ViewInject(R.id.gg_shouyi)
	private TextView mTvGgSy;
	@ViewInject(R.id.zhaobi_coin)
	private TextView zhaozhaoCoin;
	@ViewInject(R.id.zl)
	private TextView mTvZl;
	@ViewInject(R.id.hy)
	private TextView mTvHy;
	@ViewInject(R.id.jifen)
	private TextView mTvJf;
	@ViewInject(R.id.go_make_wanshang)
	private RelativeLayout mRelativeLayout;
	@ViewInject(R.id.name2)
	private TextView mTvUserName;
	@ViewInject(R.id.txt_shoukan_)
	private TextView txt_shoukan_;
	@ViewInject(R.id.go_make_money)
	private RelativeLayout go_make_money;
	@ViewInject(R.id.friend)
	private RelativeLayout friend;
	@ViewInject(R.id.auther_logo)
	private RoundImageView mLogo;

	/**
	 * Sign-in calendar dialog, rebuilt by getIsSign after each successful load; the already-signed
	 * label shows it, and the close icon or a successful sign hides it.
	 */
	private AlertDialog signDialog;
	// 我的钱包
	@ViewInject(R.id.myWallet)
	private LinearLayout mLayoutWallet;
	// 签到dialog里面的控件
	private GridView gdDate;
	private ImageView x;
	private Button sign;
	private TextView more;
	/**
	 * Date parts filled by getIsSign from the system time; week is the number of leading cells
	 * before day 1 in the calendar grid.
	 */
	private int year;
	private int month;
	private int day;
	private int week;
	/**
	 * Calendar cell labels: week padding entries followed by 1 up to the month's length.
	 */
	private List<String> list = new ArrayList<String>();
	/**
	 * Filled from the server's month list and, after a successful sign, extended with today's day
	 * number.
	 */
	private List<String> signList = new ArrayList<String>();// 装有已签到的几天字符串：如“1,2,3,4”
	private SignAdapter mSignAdapter;
	/**
	 * Reused by getIsSign to read the current date.
	 */
	Time t = new Time();
	private TextView txt_recharge, txt_tixian, txt_conversion;
	private LinearLayout my_wallet;
	/**
	 * Days in the current month, from getCurrentMonthDay.
	 */
	private int dayMaxNum;
	@ViewInject(R.id.yi_txt)
	private TextView yi_txt;
	@ViewInject(R.id.wei_txt)
	private TextView wei_txt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注入
		ViewUtils.inject(this);
		// ShareSDK is initialised here, before any share can be started from the friend row.
		ShareSDK.initSDK(this);
		// Must follow ViewUtils.inject, because initData writes to injected views and starts the
		// load whose callback fills them.
		initData();
		bindListeners();

		initView();
	}

	// 初始化数据
	private void initData() {
		mTvTitle.setText("找找小金库");
		// The dialog is dismissed in either downLoadData callback, so every path hides it again.
		mDialog = AbDialogUtil.showLoadingDialog(this);
		mDialog.show();

		downLoadData();
	}

	/**
	 * Builds the sign-in dialog and its calendar data for the current month; called at the end of
	 * each successful addDatas.
	 */
	private void getIsSign() {
		signDialog = AbDialogUtil.getAlertDialogWithoutRemove(this,
				R.layout.dialog_sign);
		// Dismissed right after creation so its views can be looked up while the dialog stays
		// hidden until the already-signed label is tapped.
		signDialog.dismiss();
		Window publicWindow = signDialog.getWindow();

		gdDate = (GridView) publicWindow.findViewById(R.id.gdDate);
		x = (ImageView) publicWindow.findViewById(R.id.x);
		TextView txtNowDate = (TextView) publicWindow
				.findViewById(R.id.txtNowDate);
		sign = (Button) publicWindow.findViewById(R.id.sign);
		more = (TextView) publicWindow.findViewById(R.id.more);

		t.setToNow(); // 取得系统时间
		year = t.year;
		// Time.month counts from 0, so one is added for display and for the heading.
		month = t.month + 1;
		day = t.monthDay;
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DATE, 1);
		// DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so (x + 5) % 7 maps Monday to 0 and Sunday
		// to 6; for a month starting on Wednesday (4) this gives 9 % 7 = 2 leading cells.
		week = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;

		String date = year + "年" + month + "月";
		txtNowDate.setText(date);
		int i;
		// Cleared because getIsSign runs again after every reload and would otherwise keep
		// appending cells.
		list.clear();
		// Padding cells also carry labels 1..week; SignAdapter is handed week separately alongside
		// this list.
		for (i = 0; i < week; i++)
			list.add(i + 1 + "");
		dayMaxNum = getCurrentMonthDay();// 这个月的总天数
		for (i = 0; i < dayMaxNum; i++)
			list.add(i + 1 + "");
		// Asynchronous; the grid adapter and button text are set only when this request succeeds.
		getSignDayData();

		// 跳到签到规则
		more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AbIntentUtil.startA(MyGoldActivity.this, MyCenterRules.class);
			}
		});

		// 关闭dialog
		x.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				signDialog.dismiss();
			}
		});
	}

	/**
	 * Wallet and upgrade clicks are routed to the shared onClick switch below.
	 */
	private void bindListeners() {
		mLayoutWallet.setOnClickListener(this);
		mTvSj.setOnClickListener(this);
	}

	private void initView() {
		txt_recharge = (TextView) findViewById(R.id.txt_recharge);
		txt_recharge.setOnClickListener(this);
		txt_tixian = (TextView) findViewById(R.id.txt_tixian);
		txt_tixian.setOnClickListener(this);
		txt_conversion = (TextView) findViewById(R.id.txt_conversion);
		txt_conversion.setOnClickListener(this);
		my_wallet = (LinearLayout) findViewById(R.id.myWallet);
		my_wallet.setOnClickListener(this);
		// Company users, flagged in the cache, do not see the complete-resume row.
		if (CacheHelper.getBoolean(this, "isCompanyUser")) {
			mRelativeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Clicks registered through the annotation and through setOnClickListener all arrive here and
	 * are dispatched by view id.
	 */
	@Override
	@OnClick({ 2131231109, 2131231120, 2131232658, 2131232659, 2131232660,
			2131230751, 2131231126, 2131231110, 2131231132 })
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.back_action_bar:// 返回
			this.finish();
			break;
		case R.id.wei_txt:// 签到
			signed();
			break;
		case R.id.yi_txt:// 已经签到
			signDialog.show();
			break;
		case R.id.myWallet:// 进入我的钱包
			AbIntentUtil.startA(this, MyCenterWalletActivity.class);
			break;
		case R.id.txt_conversion:// 兑换
			// Request codes 1, 2 and 3 used here are checked in onActivityResult to decide on a
			// reload.
			AbIntentUtil.startAR(this, ConvertActivity.class, 1);
			break;
		case R.id.txt_tixian:// 提现
			AbIntentUtil.startAR(this, ComplaintsTixianActivity.class, 2);
			break;
		case R.id.txt_recharge:// 充值
			AbIntentUtil.startA(this, RechargeActivity.class);
			break;
		case R.id.go_make_money:// 点击赚钱,广告中间页
			intent = new Intent(this, AdvertisingActivity.class);
			// The advertising screen receives extra "temp" set to 1.
			intent.putExtra("temp", 1);
			startActivity(intent);
			break;
		case R.id.go_make_wanshang:// 完善简历
			AbIntentUtil.startA(this, MyResumeActivity.class);
			break;
		case R.id.friend:// 分享好友
			getShareData();
			break;
		case R.id.my_gold_shenji:// 立即升级，查看会员
			AbIntentUtil.startAR(this, MemberPayActivity.class, 3);
			break;
		case R.id.auther_dengji_:// 升级领取会员特权
			AbIntentUtil.startA(this, PrivilegeActivity.class);
			break;
		case R.id.my_center_go:// 跳转到小金库规则
			AbIntentUtil.startA(this, MyCenterRules.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the cached user id to the gold index endpoint; the reply drives addDatas.
	 */
	private void downLoadData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId",
				CacheHelper.getAlias(this, "usersId"));
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/gold/myGoldIndex.action", params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						if (MyGoldActivity.this != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(MyGoldActivity.this);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						if (this != null) {
							// Parsed before the dialog is dismissed; any code other than "4000"
							// leaves the screen unchanged.
							mBean = new Gson()
									.fromJson(response.result, MyGoldBean.class);
							mDialog.dismiss();
							try {
								if (mBean != null
										&& mBean.getCode().equals("4000")) {
									addDatas();
								}
							} catch (Exception e) {
								AbToastUtil.showToast(MyGoldActivity.this,
										"系统异常");
								e.printStackTrace();
							}
						}
					}
				});
	}

	// 赋值
	private void addDatas() {
		if (count == 1) {
			// 1,由红苹果增长值，添加进去
			addPoint(mBean.getRedApple(), mRedAppleLayout, 6);
			addPoint(mBean.getGreenApple(), mGreenAppleLayout, 5);
			addPoint(mBean.getYellowFlower(), mYellowFlowerLayout, 4);
			addPoint(mBean.getRedFlower(), mRedFlowerLayout, 3);
			addPoint(mBean.getYellowLeaf(), mYellowLeafLayout, 2);
			addPoint(mBean.getGreenLeaf(), mGreenLeafLayout, 1);
		}
		count++;
		// A null or empty photo URL falls back to the unregistered placeholder image.
		if (mBean.getHeadPhoto() != null && !mBean.getHeadPhoto().equals("")) {
			ImageLoader.getInstance().displayImage(mBean.getHeadPhoto(), mLogo);
		} else {
			mLogo.setImageResource(R.drawable.no_regist);
		}
		// 2,设置企业/用户名字
		if (CacheHelper.getBoolean(this, "isCompanyUser")) {
			mTvName.setText(mBean.getCompanyName());
		} else {
			mTvName.setText(mBean.getName());
		}

		// 用户认证、保证金企业
		if (CacheHelper.getBoolean(this, "isCompanyUser")) {
			if (mBean.isConfidence()) {
				mTvRz.setText("保证金企业");
			} else {
				mTvRz.setText("未交保证金");
			}
		} else {
			if (mBean.isIsAuthenticated()) {
				mTvRz.setText("认证用户");
			} else {
				mTvRz.setText("未认证");
			}
		}
		// 是否签到
		if (mBean.isHasSigned()) {
			wei_txt.setVisibility(View.GONE);
			yi_txt.setVisibility(View.VISIBLE);
		} else {
			wei_txt.setVisibility(View.VISIBLE);
			yi_txt.setVisibility(View.GONE);
		}
		// 设置会员等级图标
		if (mBean.getPayUserGrade().equals("黄金会员")) {
			mIvMember.setImageResource(R.drawable.group_hjmember);
		} else if (mBean.getPayUserGrade().equals("白金会员")) {
			mIvMember.setImageResource(R.drawable.baijinhuiyuan);
		} else if (mBean.getPayUserGrade().equals("钻石会员")) {
			mIvMember.setImageResource(R.drawable.zuanshihuiyuan);
		} else if (mBean.getPayUserGrade().equals("普通会员")) {
			mIvMember.setImageResource(R.drawable.putong_member);
		}

		mTvDj.setText("Lv " + mBean.getGrowGrade());
		todayProfit.setText(mBean.getTodayProfit() + "");
		canReceive.setText("还可领取" + mBean.getCanReceive());
		accountBalance.setText(mBean.getAccountBalance() + "元");
		zhaozhaoCoin.setText("找币" + mBean.getZhaozhaoCoin());

		// 用户账号
		if (MyApplication.isCompanyUser) {
			mTvUserName.setText(mBean.getUserName());
		} else {
			mTvUserName.setText(mBean.getMobile());
		}

		txt_shoukan_.setText("完善资料  (已完成" + mBean.getPerfectDegree());

		mTvGgSy.setText("得" + mBean.getWatchAdvertisementGainZhaoZhaoCoin()
				+ "找币收益 + " + mBean.getWatchAdvertisementGainIntegral()
				+ "成长值");
		// 完善资料找币
		mTvZl.setText("得" + mBean.getPerfectInformationGainZhaoZhaoCoin()
				+ "找币 + " + mBean.getPerfectInformationGainIntegral() + "成长值");

		// 推荐好友
		mTvHy.setText("得" + mBean.getRecommendFriendsGainZhaoZhaoCoin()
				+ "找币 + " + mBean.getRecommendFriendsGainIntegral() + "积分"
				+ "  并获得好友奖励");
		mTvJf.setText("会员专享,返" + mBean.getMallConsumptionGainIntegralPercent()
				+ "成长值");

		// Rebuilding here keeps the calendar in step with the freshly loaded sign state.
		getIsSign();
	}

	/**
	 * Posts a sign request; only code "4000" updates the labels, signList, mBean and the dialog
	 * button.
	 */
	private void signed() {
		mDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId",
				CacheHelper.getAlias(this, "usersId"));
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/gold/sign.action", params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						if (MyGoldActivity.this != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(MyGoldActivity.this);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						if (this != null) {
							RegistBean bean = new Gson().fromJson(
									response.result, RegistBean.class);
							mDialog.dismiss();
							if (bean != null && bean.code.equals("4000")) {
								// day comes from the most recent getIsSign call.
								signList.add(day + "");
								AbToastUtil.showToast(MyGoldActivity.this,
										bean.msg);

								yi_txt.setVisibility(View.VISIBLE);
								wei_txt.setVisibility(View.GONE);
								if (bean.code.equals("4000")) {
									mBean.setHasSigned(true);
									sign.setBackgroundColor(getResources()
											.getColor(
													R.color.my_margin_text_fonts_huise));
									sign.setEnabled(false);
									sign.setText("今日已签到");
									signDialog.dismiss();
								}
							}
						}
					}
				});

	}

	@Override
	protected void addFragment() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Exchange is recognised by resultCode 1, while withdraw and member are recognised by
		// requestCode 2 and 3.
		if (resultCode == 1) {// 兑换，刷新
			downLoadData();
		}
		if (requestCode == 2) {// 提现,刷新
			downLoadData();
		}
		if (requestCode == 3) { // 会员
			downLoadData();

			// Other EventBus subscribers are told that membership may have changed.
			EventBus.getDefault().post("member");
		}
	}

	/**
	 * Parses size as an icon count and appends that many 60x60 icons with equal weight, choosing
	 * the drawable by grade; e.g. "3" with grade 6 adds three grade_sex icons.
	 */
	private void addPoint(String size, LinearLayout mLayout, int grade) {
		// A null or non-numeric size throws here; the caller's catch turns it into a toast.
		int pointCount = Integer.parseInt(size);
		for (int i = 0; i < pointCount; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(60, 60, 1f);
			params.gravity = Gravity.CENTER_VERTICAL;
			imageView.setLayoutParams(params);
			if (grade == 1) {
				imageView.setBackgroundResource(R.drawable.group_dengji);
			} else if (grade == 2) {
				imageView.setBackgroundResource(R.drawable.grade_two);
			} else if (grade == 3) {
				imageView.setBackgroundResource(R.drawable.grade_three);
			} else if (grade == 4) {
				imageView.setBackgroundResource(R.drawable.grade_four);
			} else if (grade == 5) {
				imageView.setBackgroundResource(R.drawable.grade_five);
			} else
				imageView.setBackgroundResource(R.drawable.grade_sex);
			mLayout.addView(imageView);
		}
	}

	/**
	 * 返回这个月的总天数
	 */
	public static int getCurrentMonthDay() {
		// Computes the month length without table lookups by moving to the month's first day and
		// rolling back one day.
		Calendar a = Calendar.getInstance();
		a.set(Calendar.DATE, 1);// 把日期设置为当月第一天
		// roll wraps inside the month without changing it, so day 1 becomes the last day, e.g. 28
		// for February in a non-leap year.
		a.roll(Calendar.DATE, -1);// 日期回滚一天，也就是最后一天
		int maxDate = a.get(Calendar.DATE);
		return maxDate;
	}

	/*
	 * 获取本月已签到的日期，并刷新签到日历
	 */
	private void getSignDayData() {
		// Skipped when no user id is cached, leaving the calendar grid without an adapter.
		if (CacheHelper.getAlias(this, "usersId") != null) {
			RequestParams params = new RequestParams();
			params.addBodyParameter("usersId",
					CacheHelper.getAlias(this, "usersId"));
			MyApplication.getHttpUtils().send(
					HttpRequest.HttpMethod.POST,
					"http://203.0.113.10/front/gold/currentMonthSignList.action", params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {

						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							if (MyGoldActivity.this != null) {
								AbLogUtil.i("oye", response.result);
								SingDateBean bean = new Gson().fromJson(
										response.result, SingDateBean.class);
								if (bean.getCode().equals("4000")) {
									// Server dates are added on top of any days already in
									// signList.
									signList.addAll(bean
											.getCurrentMonthSignDateList());
									mSignAdapter = new SignAdapter(week,
											signList, MyGoldActivity.this, list);
									// 清除GridView默认的点击效果
									gdDate.setSelector(new ColorDrawable(0));
									gdDate.setAdapter(mSignAdapter);
									// Sizes the grid to its rows so the whole month shows inside
									// the dialog.
									MyUtlis.setListViewHeightBasedOnChildren(gdDate);
									mSignAdapter.notifyDataSetChanged();

									// An already-signed day greys out and disables the button;
									// otherwise it shows the points a sign would earn.
									if (bean.isHasSigned()) {
										sign.setBackgroundColor(getResources()
												.getColor(
														R.color.my_margin_text_fonts_huise));
										sign.setEnabled(false);
										sign.setText("今日已签到获取积分");
									} else {
										sign.setText("今日签到可获取"
												+ bean.getCanReceiveSignIntegral()
												+ "积分");
									}
								}
							}
						}
					});
		}
	}

	/*
	 * 获取分享信息
	 */
	private void getShareData() {
		RequestParams params = new RequestParams();
		// Requests the share body of type "Friends"; a non-null parsed reply opens the share
		// panel.
		params.addBodyParameter("type", "Friends");
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/share/getShareBody.action", params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						MyUtlis.isWhatError(MyGoldActivity.this);
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						if (this != null && response.result != null) {
							ShareBean shareBean = new Gson().fromJson(
									response.result, ShareBean.class);
							if (shareBean != null) {
								showShare(shareBean);
							}
						}
					}
				});
	}

	private void showShare(ShareBean shareBean) {
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		oks.setTitle(shareBean.getTitle());
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		LoginBean bean = CacheHelper.getUserDao(this);
		// The user's invite code is appended to the share URL so the shared link carries it; the
		// same URL is used for title, link and site.
		oks.setTitleUrl(shareBean.getUrl() + bean.inviteCode);
		// text是分享文本，所有平台都需要这个字段
		oks.setText(shareBean.getContent());

		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(shareBean.getUrl() + bean.inviteCode);
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment("我是测试评论文本");
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(shareBean.getUrl() + bean.inviteCode);
		oks.setImageUrl(shareBean.getImage());
		// 分享回调
		oks.setCallback(this);
		oks.show(this);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		AbToastUtil.showToast(this,
				getResources().getString(R.string.share_cancle));
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// 分享成功
		postShareSuccess();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		AbToastUtil.showToast(this,
				getResources().getString(R.string.intenet_error));
	}

	/*
	 * 分享成功回调
	 */
	private void postShareSuccess() {
		// Reports a finished share for the cached user; the reply is only logged.
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId",
				CacheHelper.getUserDao(this).id);
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/share/shareSuccess.action", params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						if (MyGoldActivity.this != null) {
							MyUtlis.isWhatError(MyGoldActivity.this);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						AbLogUtil.i("oye", response.result);
					}
				});
	}
}
