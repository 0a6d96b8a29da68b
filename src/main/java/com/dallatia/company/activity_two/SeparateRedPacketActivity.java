/*
 * Claims an advertisement-wall red packet and offers to share it. onCreate decodes a downsampled
 * background, reads the advert id from the "id" extra, then chains two POSTs. The first asks the
 * server to generate a packet; only on code "4000" does the second post that reply's amounts back
 * to receive it, with one loading dialog spanning both. After a successful receive the share
 * button appears. Tapping it fetches share content and opens OnekeyShare with this activity as
 * callback, and a completed share reports success to the server.
 */
package com.dallatia.company.activity_two;

import ab.util.AbDialogUtil;
import ab.util.AbImageUtil;
import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.ShareBean;
import com.dallatia.company.bean.getmoney.BornRedPacket;
import com.dallatia.company.bean.regist.LoginBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;

import java.util.HashMap;

public class SeparateRedPacketActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {

	@ViewInject(R.id.share)
	private TextView share;
	@ViewInject(R.id.tv_myRedPacket)
	private TextView mTvRed;
	
	/**
	 * Kept so onDestroy can recycle the decoded background.
	 */
	private Bitmap bitmap;
	/**
	 * Reply from the generate request; its data value is both sent to the receive call and shown
	 * in the success text.
	 */
	private BornRedPacket bornRedPacket;
	private CustomProgressDialog mDialog;
	private String advertId;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_separate_red_packet);
		// Initialises ShareSDK before any share UI can be opened.
		ShareSDK.initSDK(SeparateRedPacketActivity.this);
		ViewUtils.inject(this);
		View view = findViewById(R.id.rel);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A sample size of 4 decodes a quarter of the width and height, or 1/16 of the pixels; for
		// example, a 1080x1920 image becomes 270x480.
		opts.inSampleSize = 4;
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.chaihongbao1, opts);
		if (bitmap != null) {
			// If decoding fails, the layout keeps its own background.
			view.setBackgroundDrawable(AbImageUtil.bitmapToDrawable(bitmap));
		}
		Intent intent = getIntent();
		advertId =  intent.getStringExtra("id");
		// Created here and shown in RequestRedPacketData; on the success path it stays up until
		// the receive request answers.
		mDialog = AbDialogUtil.showLoadingDialog(this);
		findViewById(R.id.fragment_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});
		RequestRedPacketData();
	}

	
	private void RequestRedPacketData() {

		mDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("advertId", advertId);
		params.addBodyParameter("usersId",CacheHelper.getAlias(SeparateRedPacketActivity.this, "usersId"));
		params.addBodyParameter("redPacketType", "AdvertisementWallRedPackage");
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,"http://203.0.113.10/front/advert/redPacket.action",params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (SeparateRedPacketActivity.this != null) {
					if (!TextUtils.isEmpty(responseInfo.result)) {	
						bornRedPacket = new Gson().fromJson(responseInfo.result,BornRedPacket.class);
						// On "4000" the dialog is deliberately left showing because the chain
						// continues; any other code dismisses it and toasts the server's msg.
						if(bornRedPacket.getCode().equals("4000")){
							RequestGetRedPacket(bornRedPacket);
						}else{
							mDialog.dismiss();
							AbToastUtil.showToast(SeparateRedPacketActivity.this, bornRedPacket.getMsg());
						}
					}else{
						mDialog.dismiss();
						AbToastUtil.showToast(SeparateRedPacketActivity.this, "系统异常");
					}
				}
			}
			
			@Override
			public void onFailure(HttpException e, String s) {
				// Dismisses and reports the error only if the dialog is still showing.
				if (mDialog.isShowing() && SeparateRedPacketActivity.this != null) {
					mDialog.dismiss();
					MyUtlis.isWhatError(SeparateRedPacketActivity.this);
				}
			}

		});
	}
	
	/**
	 * 领取广告墙红包
	 */
	protected void RequestGetRedPacket(BornRedPacket bornRed) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("advertId", advertId);
		// Both amounts from the generate reply are forwarded as received.
		params.addBodyParameter("parentRedPacketMoney",bornRed.getParentRedPacketMoney());
		params.addBodyParameter("parentParentRedPacketMoney",bornRed.getParentParentRedPacketMoney());
		params.addBodyParameter("usersId",CacheHelper.getAlias(SeparateRedPacketActivity.this, "usersId"));
		params.addBodyParameter("redPacketType", "AdvertisementWallRedPackage");
		params.addBodyParameter("redPacket", bornRed.getData());
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,"http://203.0.113.10/front/advert/receiveRedPacket.action", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (SeparateRedPacketActivity.this != null) {
					// Cancelled before the body is checked, so an empty reply also closes the
					// dialog, but with no text change and no toast.
					if (mDialog.isShowing() && SeparateRedPacketActivity.this != null ) {
						mDialog.cancel();
					}
					if (!TextUtils.isEmpty(responseInfo.result)) {
						
						BornRedPacket getRedPacket = new Gson()
								.fromJson(responseInfo.result,BornRedPacket.class);
						if(getRedPacket.getCode().equals("4000")){
							// The amount comes from the generate reply held in bornRedPacket, not
							// from this receive reply; the share button is revealed only on this
							// path.
							mTvRed.setText("恭喜您，成功领取"+bornRedPacket.getData() +    " 元红包");
							share.setVisibility(View.VISIBLE);
						}else{
							// A refused claim still shows a zero amount, plus the server's msg as
							// a toast.
							mTvRed.setText("恭喜您，成功领取0.00 元红包");
							AbToastUtil.showToast(SeparateRedPacketActivity.this, getRedPacket.getMsg());
						}
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				if (mDialog.isShowing() && SeparateRedPacketActivity.this != null ) {
					mDialog.cancel();
					AbToastUtil.showToast(SeparateRedPacketActivity.this, "系统异常");
				}
			}
		});

	}

	@Override
	@OnClick({R.id.share})
	public void onClick(View view) {
		// Only the share view is bound, so no id check is needed.
		getShareData();
	}

	private void getShareData() {

		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "RedPackage");
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,"http://203.0.113.10/front/share/getShareBody.action", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Checks the body for null only; a failed fetch does nothing, so no share UI
				// appears.
				if (SeparateRedPacketActivity.this != null && responseInfo.result != null) {
					ShareBean shareBean = new Gson().fromJson(responseInfo.result,ShareBean.class);
					if (shareBean != null) {
						showShare(shareBean);
					}
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}



	private void showShare(ShareBean shareBean) {

		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setTitle(shareBean.getTitle());
		LoginBean userBean = CacheHelper.getUserDao(this);
		// The share link is the server URL with the user's inviteCode appended; the same string is
		// used for the title URL, the URL and the site URL.
		oks.setTitleUrl(shareBean.getUrl()+userBean.inviteCode);
		oks.setText(shareBean.getContent());
		oks.setUrl(shareBean.getUrl()+userBean.inviteCode); 
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(shareBean.getUrl()+userBean.inviteCode);
		oks.setImageUrl(shareBean.getImage());
		// Routes share outcomes to onComplete, onCancel and onError below.
		oks.setCallback(this);
		// 启动分享GUI
		oks.show(SeparateRedPacketActivity.this);
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		AbToastUtil.showToast(SeparateRedPacketActivity.this, getResources().getString(R.string.share_cancle));
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		// Only a completed share is reported to the server; cancel and error just toast.
		postShareSuccess();
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		AbToastUtil.showToast(SeparateRedPacketActivity.this, getResources().getString(R.string.intenet_error));

	}

	private void postShareSuccess() {
		RequestParams params = new RequestParams();
		// Uses the id from the cached user object, whereas the red packet requests use the cached
		// "usersId" alias.
		params.addBodyParameter("usersId", CacheHelper.getUserDao(this).id);
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/share/shareSuccess.action", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// A successful report's body is only logged.
						AbLogUtil.i("oye",responseInfo.result);
					}

					@Override
					public void onFailure(HttpException e, String s) {
						if (SeparateRedPacketActivity.this != null ) {
							MyUtlis.isWhatError(SeparateRedPacketActivity.this);
						}
					}
				});
	}

	@Override
	protected void addFragment() {

	}
	@Override
	protected void onDestroy() {
		// Frees the pixels of the bitmap decoded in onCreate, if decoding succeeded.
		if(bitmap != null){
			bitmap.recycle();
		}
		super.onDestroy();
	}

}
