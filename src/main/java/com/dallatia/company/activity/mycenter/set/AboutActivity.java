/*
 * Shows the "About us" page. After the views are injected, it configures the embedded WebView. It
 * then posts treatyType=About to the treaty endpoint and renders the returned HTML string in the
 * WebView. The title bar's back area closes the screen. Layout and field binding come from the
 * xUtils annotations, so nothing here calls findViewById.
 */
package com.dallatia.company.activity.mycenter.set;

import ab.util.AbToastUtil;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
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
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.regist.TreatyTypeBean;

@ContentView(R.layout.activity_about_me)
public class AboutActivity extends BaseActivity {
	@ViewInject(R.id.back_action_bar)
	private LinearLayout mLayout;
	@ViewInject(R.id.title_action_bar)
	private TextView mTvTitle;
	@ViewInject(R.id.tv_about)
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to run before initView and initData, because mWebView and mTvTitle stay
		// null until ViewUtils fills the @ViewInject fields.
		ViewUtils.inject(this);
		initView();
		initData();
		loadData();
	}

	private void initView() {
		// 设置WebView属性，能够执行Javascript脚本
		WebSettings Wsettings = mWebView.getSettings();
		Wsettings.setJavaScriptEnabled(true);
		WebSettings settings = mWebView.getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(false);
		settings.setJavaScriptEnabled(true);
		settings.setDisplayZoomControls(false);
		// With a plain WebViewClient attached, links tapped inside the page open in this WebView
		// instead of being handed to an external browser.
		mWebView.setWebViewClient(new WebViewClient());
	}

	private void initData() {
		mTvTitle.setText("关于我们");
	}

	/**
	 * xUtils binds this method to the listed view id through the annotation, so no listener is set
	 * by hand.
	 */
	@OnClick({ R.id.back_action_bar })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The server reply is parsed as a TreatyTypeBean. Only a code string equal to "4000" leads to
	 * the content being shown. Any other code shows the bean's msg as a toast.
	 */
	private void loadData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("treatyType", "About");
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/treaty/getTreatyByTreatyType.action", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				TreatyTypeBean bean = new Gson().fromJson(arg0.result, TreatyTypeBean.class);
				if (bean.getCode().equals("4000")) {
					// The content is an HTML fragment rather than a URL, so it is loaded as data
					// with no base URL and UTF-8 encoding.
					mWebView.loadDataWithBaseURL(null, bean.getContent(), "text/html", "UTF-8", null);
				} else {
					AbToastUtil.showToast(AboutActivity.this, bean.getMsg());
				}
			}
		});
	}

	@Override
	protected void addFragment() {

	}
}
