/*
 * Shows the current user's membership privileges. On creation it posts the cached user id, parses
 * the JSON reply into mBean and fills four views: the header texts, the badge image, a horizontal
 * list of grade tiers and a vertical list of ten privilege rows. Tapping a tier posts that tier's
 * startIntegral, parses the reply into diffentBean, and replaces the vertical list with that
 * tier's rows. The upgrade button opens MemberPayActivity. When it returns result 3, the first
 * request runs again with isChangeMemberImage set, so only the header and tiers refresh, and
 * result 3 is passed on to this activity's caller.
 */
package com.dallatia.company.activity_two;

import ab.util.AbDialogUtil;
import ab.util.AbIntentUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.activity.mycenter.identity.MemberPayActivity;
import com.dallatia.company.adapter.MyPrivliege;
import com.dallatia.company.adapter.mycenter.Privilege_Adapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.mycenter.UserGrowPrivilege;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;
import com.dallatia.company.widget.view.HorizontalListView;
import com.dallatia.company.widget.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.back_action_bar)
	private LinearLayout back_action_bar;
	@ViewInject(R.id.title_action_bar)
	private TextView title_action_bar;
	@ViewInject(R.id.my_center_privilege)
	private MyListView mLv;
	@ViewInject(R.id.privilege_tv_Upgradeday)
	private TextView mUpgradeTv;
	@ViewInject(R.id.Privilege_ScrollView)
	private ScrollView mScrollView;
	@ViewInject(R.id.privlide_lv_hy)
	private HorizontalListView mHorLv;
	@ViewInject(R.id.privide_tv_PanmyName)
	private TextView mPanmyName;
	@ViewInject(R.id.privilde_tv_level)
	private TextView mUserLevel;
	@ViewInject(R.id.privilege_iv_hy)
	private ImageView mImageHy;
	/**
	 * Once set true by onActivityResult, addDatas stops rebuilding the privilege list, so whatever
	 * rows are shown stay in place while the header and tiers refresh.
	 */
	private boolean isChangeMemberImage;//判断是否升级
	private MyPrivliege mAdapter;
	private Privilege_Adapter mAdapter1;
	private UserGrowPrivilege mBean;
	/**
	 * Latest reply for a tapped tier; it has the same shape as mBean, so FillList can read either
	 * one.
	 */
	private UserGrowPrivilege diffentBean;
	private CustomProgressDialog mDialog;
	/**
	 * Set by addDatas and indexed by the tapped position in RequestItemDatas.
	 */
	private List<UserGrowPrivilege.GradeAndIntegrals> gradeAndIntegralList;
	/**
	 * Rows for the user's own grade; tier taps build a separate list, so this one is never
	 * overwritten by them.
	 */
	private List<UserGrowPrivilege.DataBean> mDatas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privilege);
		ViewUtils.inject(this);
		// The request starts before the tier listener is registered, but the horizontal list has
		// no adapter, and so no items, until addDatas runs.
		initData();
		initListen();
	}

	private void initData() {
		mScrollViewMove();
		title_action_bar.setText("会员特权");
		// The same dialog is dismissed by the callbacks of both RequestData and RequestItemDatas.
		mDialog = AbDialogUtil.showLoadingDialog(this);
        mDialog.show();
		RequestData();
	}

	/**
	 * Giving the badge image focus makes the enclosing ScrollView scroll to keep it visible; it
	 * runs on start and again after each tier tap.
	 */
	private void mScrollViewMove() {
		mImageHy.setFocusable(true);
		mImageHy.setFocusableInTouchMode(true);
		mImageHy.requestFocus();
	}


	private void RequestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId", CacheHelper.getAlias(this, "usersId"));
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                "http://203.0.113.10/front/gold/payUserGrowPrivilege.action",params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String s) {
						if(PrivilegeActivity.this!=null){
							if (mDialog != null && mDialog.isShowing()) {
		                        mDialog.dismiss();
		                    }
		                    MyUtlis.isWhatError(PrivilegeActivity.this);
						}
						
					}


					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if(PrivilegeActivity.this!=null){
							// On an empty body mBean is not reassigned, so a refresh re-renders
							// the previous reply, and a first load renders nothing.
							if (!TextUtils.isEmpty(responseInfo.result)) {
		                        mBean = new Gson().fromJson(responseInfo.result, UserGrowPrivilege.class);
		                    }
		                    if (mDialog != null && mDialog.isShowing()) {
		                        mDialog.dismiss();
		                    }
		                    // Besides errors from addDatas, this also swallows a null code,
		                    // because code.equals would throw.
		                    try {
		                        if (mBean != null && mBean.code.equals("4000")) {
		                            addDatas();
		                        }
		                    } catch (Exception e) {
		                        e.printStackTrace();
		                    }
						}
						
					}
				});
	}

	private void addDatas() {
		gradeAndIntegralList = mBean.gradeAndIntegralList;
		mAdapter1 = new Privilege_Adapter(PrivilegeActivity.this, gradeAndIntegralList, R.layout.item_my_center);
		mHorLv.setAdapter(mAdapter1);
		mUpgradeTv.setText(mBean.daysRemain);
		mPanmyName.setText(mBean.name);
		mUserLevel.setText("Lv " + mBean.growGrade);
        // Four known grade names pick a badge. Any other non-empty value leaves the image
        // unchanged, and an empty or null grade uses the putong drawable.
        if(!TextUtils.isEmpty(mBean.payUserGrade)){
            if ("普通会员".equals(mBean.payUserGrade)) {
                mImageHy.setImageResource(R.drawable.putong_huiyuan);
            } else if ("黄金会员".equals(mBean.payUserGrade)) {
                mImageHy.setImageResource(R.drawable.huangjin);
            } else if ("白金会员".equals(mBean.payUserGrade)) {
                mImageHy.setImageResource(R.drawable.baijin);
            } else if ("钻石会员".equals(mBean.payUserGrade)) {
                mImageHy.setImageResource(R.drawable.zuanshi);
            }
        }else{
            mImageHy.setImageResource(R.drawable.putong);
        }


		// True only on the first load, which creates mDatas and its adapter and fills them once.
		if (!isChangeMemberImage) {
			mDatas = new ArrayList<>();
			mAdapter = new MyPrivliege(mDatas, PrivilegeActivity.this);
			mLv.setAdapter(mAdapter);
			FillList(mBean, mDatas);
		}
	}

	/**
	 * Copies ten fixed DataBean fields, in this order, into list, setting each one's title label.
	 * The order becomes the row order on screen. The beans themselves are modified, not copied.
	 * Both callers point mAdapter at an adapter over list before calling, which is what the
	 * closing notify relies on.
	 */
	private void FillList(UserGrowPrivilege bean, List<UserGrowPrivilege.DataBean> list) {
		UserGrowPrivilege.DataBean mDataBean = bean.redPacketNumEachday;
		mDataBean.title = "红包数";
		list.add(mDataBean);
		mDataBean = bean.redPacketUpperLimitEachday;
		mDataBean.title = "红包最高额度";
		list.add(mDataBean);
		mDataBean = bean.recommendUserUpgradeAward;
		mDataBean.title = "好友升级奖励";
		list.add(mDataBean);
		mDataBean = bean.advertGainAsUpHome;
		mDataBean.title = "共享好友收益一级";
		list.add(mDataBean);
		mDataBean = bean.advertGainAsUpUpHome;
		mDataBean.title = "共享好友收益二级";
		list.add(mDataBean);
		mDataBean = bean.withdrawUpperLimit;
		mDataBean.title = "提现上限";
		list.add(mDataBean);
		mDataBean = bean.withdrawLowLimit;
		mDataBean.title = "提现下限";
		list.add(mDataBean);
		mDataBean = bean.integralShoppingMallDiscount;
		mDataBean.title = "商城折扣";
		list.add(mDataBean);
		mDataBean = bean.withdrawNumEachMonth;
		mDataBean.title = "提现次数月";
		list.add(mDataBean);
		mDataBean = bean.increaseGrowGrade;
		mDataBean.title = "提高经验值";
		list.add(mDataBean);
		mAdapter.notifyDataSetChanged();
	}

	private void initListen() {
		// The tapped position matches the index in gradeAndIntegralList, because Privilege_Adapter
		// was built from that list.
		mHorLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RequestItemDatas(position);
				mScrollViewMove();
				// Marks the tapped tier in the adapter; the notify redraws the strip so the mark
				// moves.
				mAdapter1.setSelestPositiom(position);
				mAdapter1.notifyDataSetChanged();
			}
		});

	}


	/**
	 * Builds a fresh list and adapter on every tap rather than reusing mDatas, so the user's own
	 * rows are kept apart.
	 */
	private void addItemDatas() {
        List<UserGrowPrivilege.DataBean> datas = new ArrayList<>();
        mAdapter = new MyPrivliege(datas, PrivilegeActivity.this);
        mLv.setAdapter(mAdapter);
        FillList(diffentBean, datas);
        mAdapter.notifyDataSetChanged();
	}

	private void RequestItemDatas(int position) {
		String startIntegral = gradeAndIntegralList.get(position).startIntegral;
		RequestParams params = new RequestParams();
		params.addBodyParameter("startIntegral", startIntegral);
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/gold/getPayUserGrowPrivilegeByDiffentIntegeral.action", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String s) {
						if(PrivilegeActivity.this!=null){
							mDialog.dismiss();
		                    MyUtlis.isWhatError(PrivilegeActivity.this);
						}
						
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if(PrivilegeActivity.this!=null){
							if (!TextUtils.isEmpty(responseInfo.result)) {
								diffentBean = new Gson().fromJson(responseInfo.result, UserGrowPrivilege.class);
							}
							mDialog.dismiss();
							try {
								// Unlike the first request, a failure here, including a null code,
								// shows a toast.
								if (diffentBean != null && diffentBean.code.equals("4000")) {
									addItemDatas();
								}
							} catch (Exception e) {
								AbToastUtil.showToast(PrivilegeActivity.this, "系统异常");
								e.printStackTrace();
							}
						}
						
					}
				});

	}

	@Override
	@OnClick({R.id.back_action_bar,R.id.shengji})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_action_bar:
			finish();
			break;
		case R.id.shengji:
			// Request code 3; onActivityResult checks only the result code.
			AbIntentUtil.startAR(this, MemberPayActivity.class, 3);
			break;
		default:
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request returning result 3 triggers this. The flag makes the refetch skip the
		// privilege list, and setResult(3) tells this activity's caller that the grade changed.
		if (resultCode == 3) {
			isChangeMemberImage = true;
			RequestData();
			setResult(3);
		}
	}

	/**
	 * Empty override of BaseActivity's hook; this screen adds no fragment.
	 */
	@Override
	protected void addFragment() {

	}
}
