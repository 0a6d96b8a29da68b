/*
 * Full-screen web view for the URL passed in the "url" intent extra. The base class's mDialog is
 * shown when a page starts loading and hidden when it finishes or fails. Every link is loaded
 * inside the same WebView. The action-bar back button finishes with result 77 and the system back
 * key with result 99; both put "back" = "WebActivity" in the result intent.
 */
package com.dallatia.company.activity;

import ab.util.AbLogUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.getmoney.VideoFullScreenActivity;
import com.dallatia.company.activity.mycenter.MyCenterAdvertisingActivity;

@ContentView(R.layout.activity_webview)
public class WebActitivy extends BaseActivity {
	@ViewInject(R.id.webview)
	private WebView mWebView;
	@ViewInject(R.id.back_action_bar)
	private LinearLayout mlayout;
	@ViewInject(R.id.title_action_bar)
	private TextView mTvTitle;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before initData, because the @ViewInject fields are only filled in
		// here.
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		mTvTitle.setSingleLine();
		mTvTitle.setText("");
		url = getIntent().getStringExtra("url");
		AbLogUtil.i("TAG", url);
		WebSettings webSettings = mWebView.getSettings();
		webSettings = mWebView.getSettings();
		// Wide viewport, overview mode and zoom controls together let a desktop-width page start
		// fully zoomed out and be pinched in.
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		// 支持JavaScript
		webSettings.setJavaScriptEnabled(true);
		// 支持JavaScript的window.open()方法
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 使用预览模式加载页面
		webSettings.setLoadWithOverviewMode(true);
		// 设置WebViewClient处理网页状态信息及网页请求，实现页面跳转功能
		mWebView.setWebViewClient(new WebViewClient() {
			// 所有链接跳转都在当前WebView中完成，并没有打开系统浏览器
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
			 // The link is loaded into this WebView and true is returned, so the system does not
			 // hand the link to another app.
			 mWebView.loadUrl(url);
			 Log.i("TAG", "获取到url");
			 return true;
			 }

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The dialog comes from the base class and shows again on each page start,
				// including redirects.
				if (WebActitivy.this != null && mDialog != null) {
					mDialog.show();
				}
				Log.i("TAG", "开始");
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// isShowing is checked so that a page that finishes after an error has already
				// closed the dialog does not dismiss it twice.
				if (WebActitivy.this != null && mDialog != null
						&& mDialog.isShowing()) {
					mDialog.dismiss();
				}
				Log.i("TAG", "结束");
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				Log.i("TAG", "失败");
				// On a failed load the dialog is also closed, because onPageFinished is not relied
				// on here.
				if (WebActitivy.this != null && mDialog != null
						&& mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}
		});
		 // The first load happens after the client is set, so the first page also drives the
		 // dialog callbacks.
		 mWebView.loadUrl(url);
	}

	@Override
	protected void addFragment() {

	}

	@OnClick({ R.id.back_action_bar })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_action_bar:
			Intent mIntent = new Intent(this, VideoFullScreenActivity.class);
			mIntent.putExtra("back", "WebActivity");
			// Result code 77 tells the caller that the action-bar back button was used. The
			// intent's target class only serves as a carrier for the "back" extra.
			setResult(77, mIntent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Intent mIntent = new Intent(this, MyCenterAdvertisingActivity.class);
		mIntent.putExtra("back", "WebActivity");
		// Result code 99 marks an exit through the system back key; it is set before finish so the
		// caller receives it.
		setResult(99, mIntent);
		finish();
		super.onBackPressed();
	}
}
