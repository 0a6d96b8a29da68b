/*
 * Runs the splash advert screen. initData shows the advert cached by an earlier launch and starts
 * a six-second countdown to Entry_Activity, or goes to Entry_Activity at once when no advert is
 * cached or flagged. Either way it then fetches the current advert, and that reply updates the
 * cached image URL, link and IsHaveAdvert flag for the next launch. A tap on the image or title
 * cancels the countdown and leaves early, with the image tap also opening the cached link in
 * WebActitivy.
 */
package com.dallatia.company.fragment;

import ab.util.AbIntentUtil;
import ab.util.AbLogUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.dallatia.company.R;
import com.dallatia.company.activity.Entry_Activity;
import com.dallatia.company.activity.WebActitivy;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.AdvertBean;
import com.dallatia.company.util.CacheHelper;

public class StartFragemnt extends BaseFragment {
	@ViewInject(R.id.imageview)
	private ImageView imageview;

	@ViewInject(R.id.count)
	private TextView countText;



	/**
	 * Held so onClick can cancel it; stays null when no advert was shown.
	 */
	CountDownTimer mCountDownTimer;

	/**
	 * Cache key for the advert's link, read back by onClick for the web page.
	 */
	private static final String URL = "URL";

	Thread mThread = null;
	int count = 0;


	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_advert_layout, null);
		ViewUtils.inject(this, view);
		setContentShown(true);
		return view;
	}

	@Override
	protected void initData() {

		// Both a cached image URL and a true IsHaveAdvert flag, written by downLoadData on an
		// earlier run, are needed to show the advert.
		if (CacheHelper.getAlias(context, "ImageUrl") != null) {
			if (CacheHelper.getBoolean(context, "IsHaveAdvert")) {
				ImageLoader.getInstance().displayImage(CacheHelper.getAlias(context, "ImageUrl"), imageview);
				SleepThread();
			} else {
				// This path starts Entry_Activity without finishing this activity.
				AbIntentUtil.startA(getActivity(), Entry_Activity.class);
			}
		} else {
			AbIntentUtil.startA(getActivity(), Entry_Activity.class);
		}
		// Runs on every launch, so the cache read above reflects the previous fetch.
		downLoadData();

	}

	private void goToActivity(AdvertBean bean) {
		// The link is stored on every successful fetch, even when the image is unchanged.
		CacheHelper.setAlias(context, URL, bean.url);
		final String ImageUrl = CacheHelper.getAlias(context, "ImageUrl");
		if (ImageUrl == null) {
			CacheHelper.setAlias(context, "ImageUrl", bean.image);
			setImageBitmap(bean);
		} else {
			// Reloads the image only when its URL changed; an equal URL keeps the image already
			// shown.
			if (!ImageUrl.equals(bean.image)) {
				CacheHelper.setAlias(context, "ImageUrl", bean.image);
				setImageBitmap(bean);
			}
		}

	}


	private void SleepThread() {
		// 倒计时结束后进入主界面
		mCountDownTimer = new CountDownTimer(6000, 1000) {

			public void onTick(long millisUntilFinished) {
				// Integer division truncates, e.g. 4500 ms left shows "4s".
				countText.setText(millisUntilFinished / 1000 + "s");
			}

			public void onFinish() {
				// Finishes this activity so back does not return to the splash.
				if (getActivity() != null) {
					AbIntentUtil.startA(getActivity(), Entry_Activity.class);
					getActivity().finish();
				}
			}
		}.start();

	}

	private void setImageBitmap(final AdvertBean bean) {
		ImageLoader.getInstance().displayImage(bean.image, imageview, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if (getActivity() != null) {
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// Skips setting the bitmap once the fragment is detached.
				if (getActivity() != null) {
					imageview.setImageBitmap(loadedImage);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
	}

	private void downLoadData() {
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.GET, "http://203.0.113.10/front/advert/appScreenAdvert.action", new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String message) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				if (StartFragemnt.this.getActivity() != null && response != null) {
					AbLogUtil.i("oye", response.result);
					// An empty body changes no cache entry.
					if (response.result != null && !TextUtils.isEmpty(response.result)) {
						AdvertBean bean;
						try {
							bean = new Gson().fromJson(response.result, AdvertBean.class);
						} catch (JsonParseException e) {
							return;
						}
						// Only code "4000" stores the advert and sets the flag; a parsed reply
						// with another code, or a null bean, clears the flag so the next launch
						// skips the advert.
						if (bean != null && "4000".equals(bean.code)) {
							goToActivity(bean);
							CacheHelper.setBoolean(context, "IsHaveAdvert", true);

						} else {
							CacheHelper.setBoolean(context, "IsHaveAdvert", false);
						}
					}
				}
			}
		});
	}

	@OnClick({R.id.imageview, R.id.title})
	public void onClick(View view) {
		// Cancels first so the countdown cannot start Entry_Activity a second time after this tap.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		if (view.getId() == R.id.title) {
			AbIntentUtil.startA(getActivity(), Entry_Activity.class);
			getActivity().finish();
		} else if (view.getId() == R.id.imageview) {
			// Entry_Activity is started before WebActitivy, so the web page is started last and
			// sits above it.
			AbIntentUtil.startA(getActivity(), Entry_Activity.class);
			Intent intent = new Intent(getContext(), WebActitivy.class);
			intent.putExtra("url", CacheHelper.getAlias(context, URL));
			startActivity(intent);
			getActivity().finish();
		}
	}
}
