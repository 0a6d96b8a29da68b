/*
 * Shows an agreement or help page whose HTML comes from the server. initData sets the action-bar
 * title from the hosting activity's "title" extra, or a fixed registration-agreement label when
 * there is none. It then posts a request whose treatyType depends on that title. The JSON reply is
 * parsed into TreatyTypeBean, and its content is rendered in the WebView. The back button finishes
 * the hosting activity.
 */
package com.dallatia.company.fragment.login;

import android.view.LayoutInflater;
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
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.regist.TreatyTypeBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.MyUtlis;

/**
 *  使用说明/使用协议/注册协议  fragment
 */
public class UseProtocol_Fragment extends BaseFragment {

	@ViewInject(R.id.wv_useprotocol)
	private WebView mWebView;
	@ViewInject(R.id.back_action_bar)
	private LinearLayout back_action_bar;
	@ViewInject(R.id.title_action_bar)
	private TextView title_action_bar;

	private String title;

	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_useprotocol, null);
		// Injection must run before initData, which writes to title_action_bar and later to
		// mWebView.
		ViewUtils.inject(this, view);
		setContentShown(true);

		return view;
	}

	@Override
	protected void initData() {
		// WebView加载web资源
		title = getActivity().getIntent().getStringExtra("title");
		// A missing extra shows the default label, and the request below then asks for
		// "RegisterRule".
		if (title != null) {
			title_action_bar.setText(title);
		} else {
			title_action_bar.setText("注册协议");
		}

		// Must run after title is assigned, because doloadData picks the treaty type from it.
		doloadData();
	}

	/**
	 * 加载webview
	 */
	private void loadWebView() {
		// 设置WebView属性，能够执行JavS脚本
		WebSettings Wsettings = mWebView.getSettings();
		Wsettings.setJavaScriptEnabled(true);

		WebSettings settings = mWebView.getSettings();
		// 显示放大缩小按钮
		settings.setBuiltInZoomControls(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(false);
		settings.setJavaScriptEnabled(true);

		// 设置Web视图
		mWebView.setWebViewClient(new WebViewClient());
	}

	@OnClick({ R.id.back_action_bar })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	private void doloadData() {

		RequestParams params = new RequestParams();

		// Calling equals on the literal also covers a null title. Only the exact title "帮助"
		// selects "Helping"; any other title, null included, selects "RegisterRule".
		if ("帮助".equals(title)) {
			params.addBodyParameter("treatyType", "Helping");
		} else {
			params.addBodyParameter("treatyType", "RegisterRule");
		}

		MyApplication
				.getHttpUtils()
				.send(HttpRequest.HttpMethod.POST,
						"http://203.0.113.10/front/treaty/getTreatyByTreatyType.action", params,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException error,
									String msg) {
								// The reply can arrive after the fragment has left its activity,
								// so error handling is skipped then.
								if (getActivity() != null) {
									MyUtlis.isWhatError(context);
								}
							}

							@Override
							public void onSuccess(ResponseInfo<String> info) {
								// Same guard: no UI work once the fragment is detached.
								if (getActivity() != null) {
									if (info.result != null) {
										TreatyTypeBean mTreatyTypeBean = new Gson()
												.fromJson(info.result,
														TreatyTypeBean.class);
										// With null content the WebView keeps whatever it already
										// showed.
										if (mTreatyTypeBean.getContent() != null) {
											// The content is loaded as an HTML string in UTF-8,
											// with no base URL or history URL, so it is not
											// fetched as a page.
											mWebView.loadDataWithBaseURL(null,
													mTreatyTypeBean
															.getContent(),
													"text/html", "UTF-8", null);
										}
									}
								}
							}
						});
	}
}
