/*
 * Lists the jobs the user has applied to as a paged, pull-to-refresh list that opens the job
 * detail screen on tap. downLoad posts usersId and pageNo and parses the body as a JSON array of
 * MyShengQBean into mDatas, which applyAdapter displays. Page 1 replaces the list and higher pages
 * append. Header refresh resets pageNo, footer refresh increments it, and a failed request steps
 * it back. When the body is not an array, it is read as a RegistBean and its msg is shown as a
 * toast.
 */
package com.dallatia.company.fragment.workmanager;

import ab.util.AbToastUtil;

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
import com.dallatia.company.adapter.WorkChanceMeApplyAdapter;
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
 * 我申请的fragment
 * 
 * 
 */
public class MyShengQFrag extends BaseFragment {

	@ViewInject(R.id.mListView)
	private ListView mListView;
	@ViewInject(R.id.mPullRefreshView)
	private PullToRefreshView mPullRefreshView;

	/**
	 * Shared with applyAdapter and changed in place by downLoad.
	 */
	private List<MyShengQBean> mDatas;

	private WorkChanceMeApplyAdapter applyAdapter;

	private int pageNo = 1;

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
		applyAdapter = new WorkChanceMeApplyAdapter(getActivity(), mDatas, R.layout.me_apply_item);

		mListView.setAdapter(applyAdapter);
		mDialog.show();
		downLoad();
		bindListeners();

		// Lets the list show over-scroll effects even when its contents fit without scrolling.
		mListView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
	}

	private void bindListeners() {
		mPullRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				view.postDelayed(new Runnable() {

					@Override
					public void run() {
						// After one second, restart at page 1; the indicator closes right after
						// the request is sent.
						pageNo = 1;
						downLoad();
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
						// Next page. For example, 1 becomes 2, and onFailure turns it back to 1 if
						// the request fails.
						pageNo++;
						downLoad();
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
				// The detail screen gets the item's processId as "id" plus flag set to true.
				String jobId = mDatas.get(position).getProcessId();
				intent.putExtra("id", jobId);
				intent.putExtra("flag", true);
				startActivity(intent);

			}
		});
	}

	private void downLoad() {
		if (getActivity() == null) {
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
		params.addBodyParameter("pageNo", pageNo + "");
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/job/myApply.action", params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Step back the footer's increment so the failed page is requested again;
						// pageNo never drops below 1.
						if (pageNo > 1) {
							pageNo--;
						}
						if (getActivity() == null) {
							return;
						} else {
							mDialog.dismiss();
							MyUtlis.isWhatError(context);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (getActivity() == null || arg0.result == null) {
							return;
						} else {
							mDialog.dismiss();
							Type type = new TypeToken<List<MyShengQBean>>() {
							}.getType();
							try {
								// The list is cleared before parsing, so a failed parse on page 1
								// leaves it empty.
								if (pageNo == 1) {
									mDatas.clear();
								}
								mDatas.addAll(new Gson().fromJson(arg0.result, type));
							} catch (JsonSyntaxException e) {
								// A non-array body is read as a RegistBean and its msg is toasted;
								// pageNo is not rolled back here.
								RegistBean registBean = new Gson().fromJson(arg0.result, RegistBean.class);
								AbToastUtil.showToast(context, registBean.msg);
								e.printStackTrace();
							}
							// Page 1 always redraws, so a cleared list with no new items is shown
							// empty. Later pages redraw only when the list has items.
							if (mDatas.size() > 0 || pageNo == 1) {
								applyAdapter.notifyDataSetChanged();
							}
						}
					}
				});
	}
}
