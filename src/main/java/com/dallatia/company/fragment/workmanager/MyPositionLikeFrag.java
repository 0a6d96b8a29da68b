/*
 * Lists the user's saved jobs as a paged, pull-to-refresh list and opens the job detail screen on
 * tap. initData shows the dialog and requests page 1. downLoadData posts usersId and pageNo and
 * parses the body as a JSON array of MyShengQBean into mDatas. Header refresh resets pageNo to 1
 * so the list is replaced, footer refresh increments it so results are appended, and a failed
 * request steps it back.
 */
package com.dallatia.company.fragment.workmanager;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallatia.company.R;
import com.dallatia.company.activity.homepage.Recruit_Activity;
import com.dallatia.company.adapter.MyPositionLikeAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.bean.workschance.MyShengQBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 我收藏的职位
 * 
 * 
 */
public class MyPositionLikeFrag extends BaseFragment {

	@ViewInject(R.id.mListView)
	private ListView mListView;
	@ViewInject(R.id.mPullRefreshView)
	private PullToRefreshView mPullRefreshView;

	private int pageNo = 1;

	/**
	 * Shared with mAdapter and filled in place by downLoadData.
	 */
	private List<MyShengQBean> mDatas ;

	private MyPositionLikeAdapter mAdapter ;

	@Override
	protected View initView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.frag_public_layout, null);
		ViewUtils.inject(this, v);
		setContentShown(true);
		return v;
	}

	@Override
	protected void initData() {
		mDatas = new ArrayList<MyShengQBean>();
		mAdapter = new MyPositionLikeAdapter(getActivity(), mDatas, R.layout.fragment_homepage_listitem);

		mListView.setAdapter(mAdapter);

		// Page 1 is requested before the refresh listeners are bound; the request is asynchronous,
		// so its callback runs later.
		mDialog.show();
		downLoadData();
		bindListeners();
	}

	private void bindListeners() {
		mPullRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// After one second, restart at page 1. The indicator closes as soon as the request
				// is dispatched, not when the response arrives.
				view.postDelayed(new Runnable() {

					@Override
					public void run() {
						pageNo = 1;
						downLoadData();
						mPullRefreshView.onHeaderRefreshComplete();
					}
				}, 1000);
			}
		});
		mPullRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Next page; if it fails, onFailure returns pageNo to its previous value,
						// for example 4 back to 3.
						pageNo++;
						downLoadData();
						mPullRefreshView.onFooterRefreshComplete();
					}
				}, 1000);
			}
		});
		mPullRefreshView.setFooter(true);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, Recruit_Activity.class);
				// The detail screen receives the item's getId as "id" and no flag extra.
				String jobId = mDatas.get(position).getId();
				intent.putExtra("id", jobId);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 请求服务器下载数据
	 */
	private void downLoadData() {
		if(getActivity()==null){
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
		params.addBodyParameter("pageNo", pageNo + "");
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/job/myFavorites.action", params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Roll back the footer's increment so the same page is retried; page 1
						// stays at 1.
						if (pageNo > 1) {
							pageNo--;
						}
						if(getActivity()==null){
							return;
						}else{
							mDialog.dismiss();
							MyUtlis.isWhatError(context);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if(getActivity()==null||arg0.result==null){
							return;
						}
						else{
							mDialog.dismiss();
							Type type = new TypeToken<List<MyShengQBean>>() {
							}.getType();
							try {
								// On page 1 the list is cleared and redrawn before parsing, so a
								// body that fails to parse leaves it empty.
								if(pageNo==1){
									mDatas.clear();
									mAdapter.notifyDataSetChanged();
								}
								mDatas.addAll(new Gson().fromJson(arg0.result, type));
							} catch (JsonSyntaxException e) {
								// A body that is not a job array is parsed as a RegistBean and the
								// trace is printed. No message is shown and pageNo keeps its
								// value.
								RegistBean registBean = new Gson().fromJson(arg0.result, RegistBean.class);
								e.printStackTrace();
							}
							// Redraws only when items exist; an empty page-1 result was already
							// redrawn above.
							if (mDatas.size() > 0) {
								mAdapter.notifyDataSetChanged();
							} 
						}
					}
				});
	}
}
