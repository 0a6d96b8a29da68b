/*
 * Shows the personal center screen for a logged-in individual user and hides the profile area for
 * guests and company accounts. On creation the views are injected, the activity registers with
 * EventBus and initData decides between the guest and logged-in layouts. For a logged-in user,
 * downLoadData posts the cached usersId and, on a response with code "4000", addDatas fills the
 * name, phone, avatar, membership badge, level, grade icon rows and photo strip from mBean.
 * EventBus messages and results from the phone, member pay and privilege screens each trigger the
 * same reload.
 */
package com.dallatia.company.activity.mycenter;

import ab.util.AbDialogUtil;
import ab.util.AbIntentUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.activity.homepage.ImagePagerActivity;
import com.dallatia.company.activity.login.Login_Activity;
import com.dallatia.company.activity.mycenter.identity.MemberPayActivity;
import com.dallatia.company.activity_two.PrivilegeActivity;
import com.dallatia.company.adapter.MainPhotoAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.mycenter.MyCenterBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;
import com.dallatia.company.widget.view.HorizontalListView;
import com.dallatia.company.widget.view.RoundImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 个人中心
 *
 */
@ContentView(R.layout.activity_myconter_main)
public class MyconterMainActivity extends BaseActivity {

	@ViewInject(R.id.myconter_phone)
	private HorizontalListView hlv_companyintro;
	/**
	 * Latest parsed profile response; it is replaced on each successful request and read by
	 * addDatas and parseList.
	 */
	private MyCenterBean mBean;


	@Override
	protected void addFragment() {

	}

	/**
	 * Picture URLs for the horizontal photo list; parseList clears and refills this same list
	 * object rather than replacing it.
	 */
	private ArrayList<String> datas = new ArrayList<String>();
	/**
	 * Created on the first parseList call and only notified on later calls.
	 */
	private MainPhotoAdapter mAdapter;

	@ViewInject(R.id.back_action_bar)
	private LinearLayout mBackLayout;

	@ViewInject(R.id.auther_txt)
	private TextView mTvName;

	@ViewInject(R.id.auther_txt_)
	private TextView mTvLogin;

	@ViewInject(R.id.auther_logo)
	private RoundImageView mLogo;

	@ViewInject(R.id.auther_dengji_)
	private ImageView mIvMember;

	@ViewInject(R.id.no_login)
	private RelativeLayout mNoLogin;

	@ViewInject(R.id.login)
	private RelativeLayout mLogin;

	@ViewInject(R.id.name2)
	private TextView mTvUserName;

	@ViewInject(R.id.auther_dengji)
	private ImageView auther_dengji;

	@ViewInject(R.id.renzheng)
	private TextView mTvRz;

	@ViewInject(R.id.dengji)
	private TextView mTvDj;

	@ViewInject(R.id.mlayout)
	private LinearLayout mLayout;

	@ViewInject(R.id.rules)//使用规则
	private TextView rules;

	@ViewInject(R.id.green_apple)
	private LinearLayout mGreenAppleLayout;

	@ViewInject(R.id.red_apple)
	private LinearLayout mRedAppleLayout;

	@ViewInject(R.id.yellow_flower)
	private LinearLayout mYellowFlowerLayout;

	@ViewInject(R.id.red_flower)
	private LinearLayout mRedFlowerLayout;

	@ViewInject(R.id.yellow_leaf)
	private LinearLayout mYellowLeafLayout;

	@ViewInject(R.id.green_leaf)
	private LinearLayout mGreenLeafLayout;

	@ViewInject(R.id.my_gold_shenji)
	private TextView mTvSj;

	@ViewInject(R.id.my_center_go)
	private LinearLayout mLayoutGo;

	private CustomProgressDialog mDialog;
	@ViewInject(R.id.no_photo_text)
	private TextView no_photo_text;

	@ViewInject(R.id.title_action_bartext)
	private ImageView title_action_bartext;// 顶部设置按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before initData, which reads the injected views.
		ViewUtils.inject(this);
		EventBus.getDefault().register(this);
		initData();
	}

	@ViewInject(R.id.title_action_bar)
	private TextView title_action_bar;


	private void initData() {
		// The loading dialog is created here and dismissed in either request callback.
		mDialog = AbDialogUtil.showLoadingDialog(MyconterMainActivity.this);
		title_action_bar.setText("个人中心");
		// A missing usersId or a set isCompanyUser flag both count as not logged in for this
		// screen, so the profile, login and settings views are hidden.
		if (CacheHelper.getAlias(this, "usersId")==null || CacheHelper.getBoolean(this, "isCompanyUser")) {//判断是否登录
			mLayout.setVisibility(View.GONE);
			mLogin.setVisibility(View.GONE);

			title_action_bartext.setVisibility(View.GONE);
		} else {
			mNoLogin.setVisibility(View.GONE);
			downLoadData(false);// 更新
			mDialog.show();
		}
	}


	/**
	 * Number of times addDatas has run in this activity instance; only the first run builds the
	 * grade icon rows.
	 */
	private int count = 0;

	/**
	 * The profile views are made visible before the request, so they show even while data is
	 * loading or if the request fails.
	 */
	private void downLoadData(boolean isShowDialog) {
		title_action_bartext.setVisibility(View.VISIBLE);
		mLayout.setVisibility(View.VISIBLE);
		mLogin.setVisibility(View.VISIBLE);
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId", CacheHelper.getAlias(this, "usersId"));

		// The request sends usersId as a POST body parameter and handles the reply asynchronously
		// in the callbacks below.
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/usercenter/getUserInfo.action",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						if (MyconterMainActivity.this != null) {
							mDialog.dismiss();
							// check the net work
							MyUtlis.isWhatError(MyconterMainActivity.this);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						if (MyconterMainActivity.this == null || result == null) {
							return;
						}
						// Gson throws JsonSyntaxException if the body is not valid JSON for
						// MyCenterBean.
						mBean = new Gson().fromJson(result.result, MyCenterBean.class);
						mDialog.dismiss();
						// Views are filled only for code "4000"; any other code just dismisses the
						// dialog and leaves the current views unchanged.
						if ((mBean != null) && (mBean.getCode().equals("4000"))) {
							addDatas();
						}
					}
				});
	}

	private void addDatas() {
		// Because count keeps rising, later successful reloads skip the grade row rebuild below
		// and only refresh text, badge, avatar and photos.
		count++;
		if (count == 1) {
			// Each row is emptied before icons are added so the icons are not doubled.
			mRedAppleLayout.removeAllViews();
			mGreenAppleLayout.removeAllViews();
			mYellowFlowerLayout.removeAllViews();
			mRedFlowerLayout.removeAllViews();
			mYellowLeafLayout.removeAllViews();
			mGreenLeafLayout.removeAllViews();
			// The third argument picks the icon drawable in addPoint: 6 for red apple down to 1
			// for green leaf.
			addPoint(mBean.getRedApple(), mRedAppleLayout, 6);
			addPoint(mBean.getGreenApple(), mGreenAppleLayout, 5);
			addPoint(mBean.getYellowFlower(), mYellowFlowerLayout, 4);
			addPoint(mBean.getRedFlower(), mRedFlowerLayout, 3);
			addPoint(mBean.getYellowLeaf(), mYellowLeafLayout, 2);
			addPoint(mBean.getGreenLeaf(), mGreenLeafLayout, 1);
		}

		// A null or empty avatar URL falls back to the local no_regist image.
		if (mBean.getHeadPhoto() != null && !mBean.getHeadPhoto().equals("")) {
			ImageLoader.getInstance().displayImage(mBean.getHeadPhoto(), mLogo);
		} else {
			(mLogo).setImageResource(R.drawable.no_regist);
		}

		// The four known grade strings map to badge images; any other value leaves the badge image
		// as it was.
		if (mBean.getPayUserGrade().equals("黄金会员")) {
			mIvMember.setImageResource(R.drawable.group_hjmember);
		} else if (mBean.getPayUserGrade().equals("白金会员")) {
			mIvMember.setImageResource(R.drawable.baijinhuiyuan);
		} else if (mBean.getPayUserGrade().equals("钻石会员")) {
			mIvMember.setImageResource(R.drawable.zuanshihuiyuan);
		} else if (mBean.getPayUserGrade().equals("普通会员")) {
			mIvMember.setImageResource(R.drawable.putong_member);
		}
		// The grade text is cached under "MemberType" for reading elsewhere.
		CacheHelper.setAlias(this, "MemberType", mBean.getPayUserGrade());
		if (TextUtils.isEmpty(mBean.getName())) {
			// Empty values are shown as three spaces instead of blank text.
			mTvName.setText("   ");
		} else {
			mTvName.setText(mBean.getName());
		}
		if (TextUtils.isEmpty(mBean.getMobile())) {
			mTvUserName.setText("   ");
		} else {
			mTvUserName.setText(mBean.getMobile());
		}
		if (mBean.isIsAuthenticated()) {
			mTvRz.setText("认证用户");
		} else {
			mTvRz.setText("未认证");
		}
		// For example, a growGrade of 3 shows "Lv 3".
		mTvDj.setText("Lv " + mBean.getGrowGrade());
		// 添加图片列表
		parseList();
	}



	@OnClick({ R.id.my_center_go,R.id.noNearby_job, R.id.published, R.id.them, R.id.workchance, R.id.interviewer,
			R.id.auther_txt_, R.id.rules, R.id.my_gold_shenji, R.id.title_action_bartext, R.id.myconter_phone,R.id.back_action_bar,R.id.auther_logo,R.id.nearby_job,R.id.publish,R.id.auther_dengji_})
	public void onClick(View view) {
		// Each case either opens another screen, shows a toast or starts login; request codes 2
		// and 3 are handled in onActivityResult.
		switch (view.getId()) {
		case R.id.back_action_bar:
			finish();
			break;
		case R.id.title_action_bartext:
			AbIntentUtil.startA(MyconterMainActivity.this, MyconterSetActivity.class);// 设置
			break;
		case R.id.auther_logo:
			AbIntentUtil.startA(MyconterMainActivity.this, MyResumeActivity.class);
			break;
		case R.id.myconter_phone:
			AbIntentUtil.startAR(MyconterMainActivity.this, MyPhoneActivity.class, 2);//我的手机
			break;
		case R.id.workchance:
			AbIntentUtil.startA(MyconterMainActivity.this, MyGoldActivity.class);// 我的金币
			break;
		case R.id.nearby_job:
			Intent intent11=new Intent(MyconterMainActivity.this,AdvertisingActivity.class);
			// The extra "temp" set to 1 is passed to the advertising screen as it is to the login
			// screen.
			intent11.putExtra("temp",1);
			startActivity(intent11);//广告活动投递
			break;
		case R.id.noNearby_job:
			AbToastUtil.showToast(this,getResources().getString(R.string.please_wait));//职位推荐
			break;
		case R.id.interviewer:
			AbToastUtil.showToast(this,getResources().getString(R.string.please_wait));//我的打赏
			break;
		case R.id.blackList:
			AbToastUtil.showToast(this,getResources().getString(R.string.please_wait));//我的黑名单
			break;
		case R.id.publish:
			AbIntentUtil.startA(MyconterMainActivity.this,MyComplaintsActivity.class);//问题吐槽
			break;
		case R.id.published:
			AbIntentUtil.startA(MyconterMainActivity.this, MyCenterFriendActivity.class);// 我的人脉
			break;
		case R.id.auther_txt_:
			Intent intent = new Intent(MyconterMainActivity.this, Login_Activity.class);// 点击登录
			intent.putExtra("temp",1);
			startActivity(intent);
			break;
		case R.id.rules://使用规则
			AbToastUtil.showToast(this,"查看用户规则");
			break;
		case R.id.my_gold_shenji:// 会员充值
			// Request code 3 makes onActivityResult reload the profile when the member pay screen
			// returns.
			AbIntentUtil.startAR(this, MemberPayActivity.class, 3);
			break;

		case R.id.auther_dengji_://特权
			AbIntentUtil.startAR(this, PrivilegeActivity.class,3);//特权
			break;
		case R.id.my_center_go:
			AbIntentUtil.startA(MyconterMainActivity.this,MyCenterRules.class);//晋升规则
			break;
		}
	}

	/**
	 * Called by EventBus on the main thread for any posted String; null messages are ignored.
	 */
	public void onEventMainThread(String msg) {
		// Any message other than "member" goes through this branch: company accounts get a toast
		// asking for a personal login, other users get the profile loaded.
		if(msg !=null  && !msg.equals("member")){

			if (CacheHelper.getBoolean(this, "isCompanyUser")) {
				AbToastUtil.showToast(MyconterMainActivity.this, "请登录个人账号");
			} else {
				mNoLogin.setVisibility(View.GONE);
				downLoadData(false);// 更新
			}
		}else if(msg !=null && msg.equals("member")){
			// A "member" message reloads the profile, for example after the membership grade
			// changes.
			downLoadData(false);// 更新
		}else if(msg !=null && msg.equals("ResumeChange")){
			downLoadData(false);// 更新
		}
	}

	/**
	 * Copies each picture URL from the response photo list into datas in order.
	 */
	private void parseList() {
		datas.clear();
		for (int i = 0; i < mBean.getPList().size(); i++) {
			datas.add(mBean.getPList().get(i).getPicture());
		}
		if (mAdapter == null) {
			mAdapter = new MainPhotoAdapter(this, datas, R.layout.list_item_photo);
			hlv_companyintro.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}


		// The "no photo" text shows only when the response carried no pictures.
		if (datas.size() == 0) {
			no_photo_text.setVisibility(View.VISIBLE);
		} else {
			no_photo_text.setVisibility(View.GONE);
		}

	}

	// 图片浏览
	protected void imageBrower(int position, ArrayList<String> urls) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes reload the profile whatever resultCode the returning screen set.
		if (requestCode == 2) {
			downLoadData(false);// 更新
		} else if (requestCode == 3) {
			downLoadData(false);// 更新
		}
	}

	/**
	 * Adds one 60 by 60 pixel icon per unit of the count string jinbi to mLayout, and i picks the
	 * icon image.
	 */
	private void addPoint(String jinbi, LinearLayout mLayout, int i) {
		// The count comes from a string, so a null or non-numeric value throws
		// NumberFormatException and zero or a negative number adds no icons.
		int count = Integer.parseInt(jinbi);
		for (int j = 0; j < count; j++) {
			ImageView view = new ImageView(this);
			// Weight 1 shares the row width equally among the icons.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(60, 60, 1);
			layoutParams.gravity = Gravity.CENTER_VERTICAL;
			view.setLayoutParams(layoutParams);
			// For example, i of 6 with jinbi "3" falls through to the last branch and adds three
			// grade_sex icons; any i outside 1 to 5 also lands there.
			if (i == 1) {
				view.setBackgroundResource(R.drawable.group_dengji);
			} else if (i == 2) {
				view.setBackgroundResource(R.drawable.grade_two);
			} else if (i == 3) {
				view.setBackgroundResource(R.drawable.grade_three);
			} else if (i == 4) {
				view.setBackgroundResource(R.drawable.grade_four);
			} else if (i == 5) {
				view.setBackgroundResource(R.drawable.grade_five);
			} else {
				view.setBackgroundResource(R.drawable.grade_sex);
			}
			mLayout.addView(view);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering here stops EventBus from holding and calling into the destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();

	}
}
