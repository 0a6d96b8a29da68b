/*
 * Loads a paged list of search results from a server with a POST request and shows them in a
 * pull-to-refresh list. Each request sends a city name, the logged-in user's id when there is one,
 * the search text and the page number. The typed text is used if there is any, otherwise the
 * "content" argument. Every load, whether first shown, pulled down, pulled up or started by the
 * search button, goes through downLoadData. The shared pageNo decides whether the response
 * replaces the list (page 1) or is added to it. Tapping a row opens JobWanted_Act for that row's
 * resume and position.
 */
package com.dallatia.company.corporate.fragment.homepage;

import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.adapter.findcorporate.CorporateSystemAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findcorporate.CorporateSystemBean;
import com.dallatia.company.bean.findcorporate.CorporateZiZhuBean;
import com.dallatia.company.bean.regist.LoginBean;
import com.dallatia.company.corporate.activity.homepage.JobWanted_Act;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class SearchCorptorFragment extends BaseFragment {
	@ViewInject(R.id.edittext)
	private EditText edittext;
	@ViewInject(R.id.search)
	private ImageButton search;
	@ViewInject(R.id.back_searchihp)
	private LinearLayout mBack;
	@ViewInject(R.id.pull_view)
	private PullToRefreshView mPullToRefreshView;
	
	private CorporateSystemAdapter mAdapter;
	private List<CorporateSystemBean> mDatas;

	@ViewInject(R.id.search_lv)
	private ListView mLv;
	
	/**
	 * Shared by every load path: 1 makes the next response replace the list, higher values make it
	 * append.
	 */
	private int pageNo=1;
	/**
	 * Fallback query, sent whenever the search box is empty.
	 */
	private String content;
	@Override
	protected View initView(LayoutInflater inflater) {
		View v=inflater.inflate(R.layout.activity_job_search, null);
		setContentShown(true);
		// Binds the @ViewInject fields and the @OnClick handler to views in v; initData relies on
		// these fields being set.
		ViewUtils.inject(this, v);
		return v;
	}
	@Override
	protected void initData() {
		// Needs an arguments bundle; calling getString on a missing bundle throws
		// NullPointerException.
		content=getArguments().getString("content");
		mDatas=new ArrayList<CorporateSystemBean>();
		// mDatas is later cleared and filled in place, then notifyDataSetChanged tells the adapter
		// to redraw.
		mAdapter=new CorporateSystemAdapter(getActivity(), mDatas, R.layout.frag_homepage_listitem);
		mLv.setAdapter(mAdapter);
		mDialog.show();
		downLoadData();
		bindListeners();
	}
	
	private void bindListeners() {
		mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// Reloads after 1000 ms; completion is signalled as soon as the request is sent,
				// not when its response arrives.
				view.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						pageNo=1;
						downLoadData();
						mPullToRefreshView.onHeaderRefreshComplete();
					}
				}, 1000);
			}
		});
		mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				view.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// Example: with page 1 shown, a pull-up sets pageNo to 2 and the response
						// is appended; if it fails, onFailure puts it back to 1.
						pageNo++;
						downLoadData();
						mPullToRefreshView.onFooterRefreshComplete();
					}
				}, 1000);
			}
		});
		mPullToRefreshView.setFooter(true);
		mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(getActivity(), JobWanted_Act.class);
				// The clicked position indexes mDatas directly, so list order and mDatas must
				// match.
				intent.putExtra("id", mDatas.get(position).getResumeId());
				intent.putExtra("positionId", mDatas.get(position).getPositionId());
				getActivity().startActivity(intent);
			}
		});
	}

	@OnClick({R.id.search,R.id.back_searchihp})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.back_searchihp:
			getActivity().finish();
			break;
		case R.id.search:
			// Input of only spaces counts as empty and sends no request.
			if(edittext.getText().toString().trim().length()==0){
				AbToastUtil.showToast(context, "请输入搜索类容");
				return;
			}
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);  
			// 得到InputMethodManager的实例 
			imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
			mDialog.show();
			mDialog.show();
			// Back to page 1 so the new query's results replace the old list instead of being
			// appended.
			pageNo=1;
			downLoadData();
		break;
		
		}
	}
	
	
	private void downLoadData() {
		RequestParams params = new RequestParams();// 创建请求参数对象
		String city = CacheHelper.getAlias(context, "cityName"); // 获取定位城市
		String chooseCity = CacheHelper.getAlias(context, "chooseCityName"); // 获取选择的城市
		// The chosen city wins over the located one; if both are null, a null cityName is still
		// added.
		if (chooseCity != null) {
			params.addBodyParameter("cityName", chooseCity);
		} else {
			params.addBodyParameter("cityName", city);
		}
		LoginBean bean = CacheHelper.getUserDao(context);
		// userId is sent only for a stored user with a non-empty id.
		if (bean != null && bean.id != null && !bean.id.equals("")) {
			params.addBodyParameter("userId", bean.id);
		}
		// Unlike the search button, this check is not trimmed, so the typed text is sent exactly
		// as entered.
		if(edittext.getText().toString().length()==0){
			params.addBodyParameter("content",content);
		}else{
			params.addBodyParameter("content",edittext.getText().toString());
		}
		params.addBodyParameter("pageNo", String.valueOf(pageNo));
		
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.74/front/companyMathchResume/fuzzyFindByCompany.action", params,
				new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String arg1) {
				// Undoes a pull-up increment so the next pull-up asks for the same page again,
				// e.g. a failed page 3 drops to 2 and the next pull-up retries 3.
				if (pageNo > 1) {
					pageNo--;
				}
				// A null activity means the fragment is detached, so the UI is not touched.
				if (getActivity() != null) {
					if (mDialog != null && mDialog.isShowing())
						mDialog.dismiss();
					MyUtlis.isWhatError(context);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> paramResponseInfo) {
				if (getActivity() != null && paramResponseInfo.result != null) {
					AbLogUtil.i("oye", paramResponseInfo.result);
					CorporateZiZhuBean mBeans;
					try {
						// On a parse error the dialog closes, an error toast shows and the list
						// keeps its current rows.
						mBeans = new Gson().fromJson(paramResponseInfo.result, CorporateZiZhuBean.class);
					} catch (JsonParseException e) {
						e.printStackTrace();
						if (mDialog != null && mDialog.isShowing())
							mDialog.dismiss();
						AbToastUtil.showToast(context, context.getResources().getString(R.string.intenet_error));
						return;
					}
					// Page 1 replaces the rows; later pages are appended after them.
					if (pageNo == 1) {
						mDatas.clear();
					}
					mDatas.addAll(mBeans.getResumeList());
					if (mDatas != null) {
						mAdapter.notifyDataSetChanged();
					}
					if (mDialog != null && mDialog.isShowing())
						mDialog.dismiss();
					try {
						// An empty page shows the no-data toast; on later pages the rows already
						// loaded stay in place.
						if (mBeans.getResumeList().size() == 0) {
							AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						AbToastUtil.showToast(context, context.getResources().getString(R.string.intenet_error));
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
						AbToastUtil.showToast(context, context.getResources().getString(R.string.intenet_error));
					}
				}
			}

		});
		
		
	}
	
}
