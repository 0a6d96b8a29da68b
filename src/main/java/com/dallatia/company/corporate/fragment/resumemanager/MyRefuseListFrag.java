/*
 * Shows a paged list of refused resumes in a pull-to-refresh list, with a filter popup whose
 * options come from the server. initData loads page 1 with no filter. A header pull resets pageNo
 * to 1, a footer pull raises it, and picking a filter stores search and reloads page 1.
 * downLoadData posts usersId, pageNo and the optional search; a page-1 response replaces both the
 * rows and the filter options, while later pages append. clearData posts the process ids of every
 * loaded row and empties the list when the server answers code "4000".
 */
package com.dallatia.company.corporate.fragment.resumemanager;

import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dallatia.company.R;
import com.dallatia.company.adapter.AutoMatch_MoneyAdapter;
import com.dallatia.company.adapter.ResumePublicAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findcorporate.CorporateBlackBean;
import com.dallatia.company.bean.findcorporate.CorporateChanceBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.corporate.activity.homepage.JobWanted_Act;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PullToRefreshView;
import com.dallatia.company.widget.percent.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class MyRefuseListFrag extends BaseFragment implements android.view.View.OnClickListener {

	private ListView mListView = null;
	private ResumePublicAdapter mAdapter;
	private List<CorporateChanceBean.DataBean> mDatas;
	private CorporateBlackBean mBeans;
	private PullToRefreshView mPullToRefreshView;
	private PopupWindow popupwindow;
	/**
	 * Filter options shown in the popup, refilled from the response's condition list on every
	 * page-1 load.
	 */
	private ArrayList<String> mList = new ArrayList<>();
	private TextView mTvSx;
	private PercentRelativeLayout screenRelative;
	private AutoMatch_MoneyAdapter adapter;
	/**
	 * One-based page number; it is raised before a footer request and lowered again by onFailure.
	 */
	private int pageNo = 1;
	/**
	 * Current filter value; when it is null no search parameter is sent, and both pull refreshes
	 * reuse it.
	 */
	private String search=null;
	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.refuse_public_frag, null);
		bindViews(view);
		setContentShown(true);
		getlistDate();
		return view;
	}

	@Override
	protected void initData() {
		// mDatas has to exist before setAdapter hands it to the adapter and before downLoadData
		// appends to it.
		mDatas=new ArrayList<>();
		setAdapter();
		downLoadData(null);

	}

	private void getlistDate() {

	}

	/**
	 * @Description: FindViewById
	 * @param view
	 */
	private void bindViews(View view) {
		mListView = (ListView) view.findViewById(R.id.listview);
		mTvSx=(TextView) view.findViewById(R.id.shaixuan);
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pull_to_refresh);
		screenRelative = (PercentRelativeLayout) view.findViewById(R.id.screen);
		screenRelative.setOnClickListener(this);
	}

	private void setAdapter() {
		// The first call creates the adapter; any later call only refreshes it.
		if (mAdapter == null) {
			mAdapter = new ResumePublicAdapter(getActivity(), mDatas, R.layout.myblack_list_item);
			mListView.setAdapter(mAdapter);
		}else {
			mAdapter.notifyDataSetChanged();
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(getActivity(),JobWanted_Act.class);
				// Opens the detail screen with the resume snapshot id of the tapped row and a
				// fixed index extra of 1.
				intent.putExtra("id", mDatas.get(position).getResumeSnapshotId());
				intent.putExtra("index", 1);
				AbLogUtil.i("oye", mDatas.get(position).getResumeSnapshotId());
				getActivity().startActivity(intent);
			}
		});
		// 下拉刷新数据加载
		mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// The reload starts after a one-second delay, and onHeaderRefreshComplete runs
				// right after the request is sent rather than when its response arrives.
				view.postDelayed(new Runnable() {

					@Override
					public void run() {
						pageNo=1;
						downLoadData(search);
						mPullToRefreshView.onHeaderRefreshComplete();

					}
				}, 1 * 1000);

			}
		});

		// 上拉刷新加载更多
		mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				view.postDelayed(new Runnable() {

					@Override
					public void run() {
						// The page is raised before the request, for example from 2 to 3; if the
						// request fails, onFailure lowers it back to 2.
						pageNo++;
						downLoadData(search);
						mPullToRefreshView.onFooterRefreshComplete();
					}

				}, 1 * 1000);

			}
		});
		mPullToRefreshView.setFooter(true);
	}
	// 筛选项
	private void initmPopupWindowView(View view) {
		// The popup is built lazily on the first click of the screen area, and its adapter reads
		// mList as filled by the last page-1 load.
		View popupWindow_view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_automatch, null, false);
		ListView listview = (ListView) popupWindow_view.findViewById(R.id.lv_dialog_automatch);
		adapter = new AutoMatch_MoneyAdapter(getActivity(), mList, R.layout.item_dialog_automatch);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Choosing an option stores it as the filter, restarts at page 1, marks the row as
				// selected, closes the popup and reloads.
				search=mList.get(position);
				pageNo=1;
				adapter.setmSelectPosition(position);
				adapter.notifyDataSetChanged();
				setpopupWindowdismiss();
				downLoadData(search);
			}
		});
		//设置popwindow的宽跟高全屏
		popupwindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupwindow != null && popupwindow.isShowing()) {
					setpopupWindowdismiss();
				}
				return false;
			}
		});
		//设置popwindow点击空白处消失
		popupwindow.setBackgroundDrawable(new BitmapDrawable());
		popupwindow.setFocusable(true);
		popupwindow.setOutsideTouchable(true);

	}

	public void setpopupWindowdismiss() {
		if (popupwindow != null && popupwindow.isShowing()) {
			popupwindow.dismiss();
		}
	}

	/**
	 * Clicking the screen area toggles the popup, creating it on the first click.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.screen:
			if (popupwindow != null) {
				if (popupwindow.isShowing()) {
					popupwindow.dismiss();
				} else {

					popupwindow.showAsDropDown(v);
				}

			} else {
				initmPopupWindowView(v);
				popupwindow.showAsDropDown(v);
			}
			break;

		default:
			break;
		}
	}
	/**
	 * 清空列表
	 */
	public void clearData() {
		if (getActivity()!=null) {
			if (mDatas.size()!=0) {
				mDialog.show();
				StringBuilder builder=new StringBuilder();
				for (int i = 0; i < mDatas.size(); i++) {
					builder.append(mDatas.get(i).getProcessId());
					builder.append(",");
				}
				RequestParams params=new RequestParams();
				params.addBodyParameter("processIds", builder.toString());
				MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/recruit/clearRefuse.action",
						params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// The callback can arrive after the fragment has detached, so it returns
						// before touching the dialog or the context.
						if (getActivity() == null)
							return;
						mDialog.dismiss();
						MyUtlis.isWhatError(context);
					}

					@Override
					public void onSuccess(ResponseInfo<String> s) {
						if (getActivity() == null) {
							return;
						}
						if (s.result != null) {
							RegistBean bean=new Gson().fromJson(s.result,RegistBean.class);
							if (bean!=null) {
								mDialog.dismiss();
								AbToastUtil.showToast(context, bean.msg);
								// Only code "4000" clears the local rows; any other code just
								// shows the server's message.
								if (bean.code.equals("4000")) {
									mDatas.clear();
									mAdapter.notifyDataSetChanged();
								}
							}
						}
					}
				});
			}else {
				
				AbToastUtil.showToast(context, "暂无数据");
			}
		
		}
	}
	private void downLoadData(String search) {
		if (getActivity() == null) {
			return;
		}
		// A missing usersId and a non-company user both end with the same login toast and send no
		// request.
		if (CacheHelper.getAlias(context, "usersId") == null) {
			AbToastUtil.showToast(context, "请先登录");
		} else if (!MyApplication.isCompanyUser) {
			AbToastUtil.showToast(context, "请先登录");
		} else {
			mDialog.show();
			RequestParams params = new RequestParams();
			params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
			params.addBodyParameter("pageNo", pageNo + "");
			if (search!=null) {
				params.addBodyParameter("search", search);
			}
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/recruit/listMyRefuse.action",
					params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					// Undoes the footer's increment so the next pull asks for the same page again;
					// page 1 is never lowered.
					if (pageNo > 1) {
						pageNo--;
					}
					if (getActivity() == null) {
						return;
					}
					mDialog.dismiss();
					MyUtlis.isWhatError(context);
				}

				@Override
				public void onSuccess(ResponseInfo<String> s) {
					if (getActivity() == null) {
						return;
					}
					if (s.result != null) {
						mDialog.dismiss();
						mBeans = new Gson().fromJson(s.result, CorporateBlackBean.class);
						if (mBeans != null) {
							try {
								// Page 1 replaces the rows and the filter options, and later pages
								// append, so a page-3 response adds to rows from pages 1 and 2.
								if (pageNo == 1) {
									mDatas.clear();
									mList.clear();
									mList.addAll(mBeans.getCondition());
								}
								// An empty page only shows the no-data toast; the adapter refresh
								// and the screen-area reveal still run.
								if (mBeans.getData().size() == 0) {
									AbToastUtil.showToast(context,
											context.getResources().getString(R.string.no_data));
								}
								mDatas.addAll(mBeans.getData());
								mAdapter.notifyDataSetChanged();
								screenRelative.setVisibility(View.VISIBLE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			});

		}
	}

}
