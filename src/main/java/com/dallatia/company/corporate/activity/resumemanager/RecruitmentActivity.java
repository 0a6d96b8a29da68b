/*
 * Screen with four items the user can mark, each tracked by an int flag that is 1 when unmarked
 * and 0 when marked. Clicking an item flips its flag and its background, while each item's second
 * text view opens another activity or shows a toast. The confirm button counts the marked items
 * and warns when fewer than two are marked, and cancel closes the screen. xUtils injection must
 * run in onCreate before initData, because it supplies the layout, the view fields and the click
 * binding.
 */
package com.dallatia.company.corporate.activity.resumemanager;

import ab.util.AbIntentUtil;
import ab.util.AbToastUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;

@ContentView(R.layout.activity_member_recruitment)
public class RecruitmentActivity extends BaseActivity{
	@ViewInject(R.id.title_action_bar)
	private TextView mTvTitle;
	@ViewInject(R.id.tv_lufei)
	private TextView mTvLufei;
	@ViewInject(R.id.tv_adress_xieyi)
	private TextView mTvAdressXy;
	@ViewInject(R.id.tv_lufei_xieyi)
	private TextView mTvLufeiXy;
	@ViewInject(R.id.tv_address)
	private TextView mTvAdress;
	@ViewInject(R.id.tv_take_photo_xieyi)
	private TextView mTvPhtotXy;
	@ViewInject(R.id.tv_shanggang_xieyi)
	private TextView mTvSgangXy;
	@ViewInject(R.id.tv_take_photo)
	private TextView mTvPhoto;
	@ViewInject(R.id.tv_shanggang)
	private TextView mTvSgang;
	@ViewInject(R.id.my_margin_serivce_cancle)
	private Button mBtnCancle;
	@ViewInject(R.id.my_margin_serivce_sure)
	private Button mBtnSure;
	/**
	 * All four flags start at 1, meaning unmarked. Only the setBackground methods change them,
	 * each switching its own flag between 1 and 0.
	 */
	private int temp = 1,temp2 = 1,temp3 = 1,temp4 = 1;
	/**
	 * Number of flags at 0. It is reset and recounted on every confirm press, so earlier presses
	 * leave nothing behind.
	 */
	private int tempAll;
	@Override
	protected void addFragment() {

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @ViewInject fields and binds OnClick. initData must come after this line,
		// because before it mTvTitle is still null.
		ViewUtils.inject(this);
		initData();
	}
	private void initData() {
		mTvTitle.setText("远程招聘保障服务");
		
	}
	/**
	 * Only the ids listed here reach the switch below. A case whose id is not in this list would
	 * never run.
	 */
	@OnClick({R.id.my_margin_serivce_sure,R.id.tv_lufei,R.id.tv_lufei_xieyi,R.id.tv_address,R.id.tv_adress_xieyi,R.id.tv_take_photo,R.id.tv_take_photo_xieyi,R.id.tv_shanggang,R.id.tv_shanggang_xieyi,R.id.my_margin_serivce_cancle})
	public void OnClick(View v){
		switch (v.getId()) {
		case R.id.my_margin_serivce_sure:
			sure();
			break;
		case R.id.tv_lufei:
			setBackgroundOne();
			break;
		case R.id.tv_lufei_xieyi:
			AbIntentUtil.startA(RecruitmentActivity.this, TripServiceActivity.class);
			break;
		case R.id.tv_address:
			setBackgroundTwo();
			break;
		case R.id.tv_adress_xieyi:
			AbToastUtil.showToast(RecruitmentActivity.this, "真实地址");
			break;
		case R.id.tv_take_photo:
			setBackgroundThree();
			break;
		case R.id.tv_take_photo_xieyi:
			AbIntentUtil.startA(RecruitmentActivity.this, CompanyActivity.class);
			break;
		case R.id.tv_shanggang:
			setBackgroundFour();
			break;
		case R.id.tv_shanggang_xieyi:
			AbToastUtil.showToast(RecruitmentActivity.this, "保证上岗");
			break;
		case R.id.my_margin_serivce_cancle:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * For example, with items one and three marked, temp and temp3 are 0, so tempAll is 2 and no
	 * toast appears. With one item marked, tempAll is 1 and the warning toast is shown.
	 */
	private void sure(){
		tempAll=0;
		if(temp==0){
			tempAll++;
		}
		if(temp2==0){
			tempAll++;
		}
		if(temp3==0){
			tempAll++;
		}
		if(temp4==0){
			tempAll++;
		}
		if(tempAll<2){
			AbToastUtil.showToast(RecruitmentActivity.this, "至少同意两项");
			tempAll=0;
		}
		
	}
	/**
	 * Each press changes the flag and the drawable together, so after any press the background
	 * matches temp: the first press shows remind and sets 0, the second restores
	 * shape_remind_normal and sets 1.
	 */
	private void setBackgroundOne(){
		if(temp==1){
			mTvLufei.setBackgroundResource(R.drawable.remind);
			temp=0;
		}else{
			mTvLufei.setBackgroundResource(R.drawable.shape_remind_normal);
			temp=1;
		}
	}
	/**
	 * The same toggle as setBackgroundOne, applied to mTvAdress and temp2.
	 */
	private void setBackgroundTwo(){
		if(temp2==1){
			mTvAdress.setBackgroundResource(R.drawable.remind);
			temp2=0;
		}else{
			mTvAdress.setBackgroundResource(R.drawable.shape_remind_normal);
			temp2=1;
		}
	}
	/**
	 * The same toggle, applied to mTvPhoto and temp3.
	 */
	private void setBackgroundThree(){
		if(temp3==1){
			mTvPhoto.setBackgroundResource(R.drawable.remind);
			temp3=0;
		}else{
			mTvPhoto.setBackgroundResource(R.drawable.shape_remind_normal);
			temp3=1;
		}
	}
	/**
	 * The same toggle, applied to mTvSgang and temp4.
	 */
	private void setBackgroundFour(){
		if(temp4==1){
			mTvSgang.setBackgroundResource(R.drawable.remind);
			temp4=0;
		}else{
			mTvSgang.setBackgroundResource(R.drawable.shape_remind_normal);
			temp4=1;
		}
	}
	
}
