/*
 * Loads a paged list of resumes from the listAlternative endpoint into a ListView, with a popup
 * holding two filter lists whose choices narrow the request. Two request paths share pageNo,
 * positionId, positionTypeId and mDatas. downLoadData clears the list before fetching and fills
 * the filter lists from its first successful response. loadingAgain serves pull-to-refresh, paging
 * and EventBus reloads, and replaces the data only on page 1. Tapping a row opens JobWanted_Act
 * for that resume, and the fragment registers with EventBus when its view is built and unregisters
 * in onDestroy.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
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
import com.dallatia.company.adapter.AutoMatch_Job_Adapter;
import com.dallatia.company.adapter.OptionalResumeAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findcorporate.CorporateChanceBean;
import com.dallatia.company.corporate.activity.homepage.JobWanted_Act;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PullToRefreshView;
import com.dallatia.company.widget.view.MyListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe:我的备选简历列表页面
 */
public class MyAlternativeFrag extends BaseFragment {
	@ViewInject(R.id.back_action_bar)
	private LinearLayout mBack;
	@ViewInject(R.id.title_action_bartext)
	private TextView mTvCount;
	@ViewInject(R.id.pull_view)
	private PullToRefreshView mPullToRefreshView;// 下拉刷新
	@ViewInject(R.id.title_action_bar)
	private TextView title_action_bar;
	@ViewInject(R.id.rl_main)
	private RelativeLayout mLayout;
	private ListView mListView;// 我的观望简历
	private OptionalResumeAdapter mOptionalResumeAdapter;// 我的观望简历适配器
	/**
	 * Holds the latest parsed response from either request path; the filter click handlers read
	 * their ids from it by row position.
	 */
	private CorporateChanceBean mBeans;// bean
	/**
	 * Backing list shared with the resume adapter; both request paths mutate it in place so the
	 * adapter keeps the same reference.
	 */
	private List<CorporateChanceBean.DataBean> mDatas;// 数据列表
	private View mPopView;// 弹出的view
	private PopupWindow mPopWindow;// pop
	private AutoMatch_Job_Adapter mAdapter;// 一级适配器
	private MyListView mLvOne;
	private AutoMatch_Job_Adapter mAdapter2;// 二级适配器
	private MyListView mLvTwo;
	private List<String> mPositionList;
	private List<String> mTypeList;
	private String positionId;
	private String positionTypeId;
	private List<String> mListDate = new ArrayList<String>();
	/**
	 * Page requested next: reset to 1 on refresh or filter change, incremented by a footer pull,
	 * and lowered again by loadingAgain's failure handler when above 1, so a failed load of page 3
	 * leaves it at 2.
	 */
	private int pageNo = 1;// 加载更多
	/**
	 * Counts successful parses in downLoadData only; addDatas runs when it first reaches 1, so the
	 * filter lists are filled once and later responses do not append duplicate names.
	 */
	private int temp = 0;// 筛选条件只加载一次

	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.myalternative_frag, null);
		ViewUtils.inject(this, view);// 该代码必须，否则无法使用注解
		// Runs after injection and before initData, which needs mListView, mLvOne and mLvTwo to
		// exist when it sets the adapters.
		bindViews(view);
		setContentShown(true);
		EventBus.getDefault().register(this);// 注册EventBus
		return view;
	}

	@Override
	protected void initData() {
		mTvCount.setText("筛选");
		mTvCount.setTextColor(getResources().getColor(R.color.green_color));
		title_action_bar.setText("备选简历");
		mPositionList = new ArrayList<String>();
		mTypeList = new ArrayList<String>();
		mDatas = new ArrayList<CorporateChanceBean.DataBean>();
		// Adapters must exist before downLoadData, which calls notifyDataSetChanged on the resume
		// adapter straight away.
		setAdapter();
		bindListeners();
		// 请求网络
		downLoadData();
	}

	private void bindViews(View view) {
		mListView = (ListView) view.findViewById(R.id.listview_id);
		// 弹出
		mPopView = View.inflate(context, R.layout.popwindow_shaixuan, null);
		mLvOne = (MyListView) mPopView.findViewById(R.id.position_lv);
		mLvTwo = (MyListView) mPopView.findViewById(R.id.position_lv2);
		// Full-screen focusable popup built once and reused; the empty BitmapDrawable background
		// together with outside touch enabled lets touches outside the popup dismiss it.
		mPopWindow = new PopupWindow(mPopView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
	}

	@OnClick({ R.id.back_action_bar, R.id.title_action_bartext })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			getActivity().finish();
			break;
		case R.id.title_action_bartext:
			// 弹出pop
			showPopWindow();
			break;

		}
	}

	/*** 弹出筛选 **/
	private void showPopWindow() {
		mPopWindow.showAsDropDown(mLayout);
	}

	private void setAdapter() {
		if (mOptionalResumeAdapter == null) {
			mOptionalResumeAdapter = new OptionalResumeAdapter(getActivity(), mDatas, R.layout.optional_resume_item);
			mListView.setAdapter(mOptionalResumeAdapter);
		} else {
			mOptionalResumeAdapter.notifyDataSetChanged();
		}
		// adapter填充数据
		mAdapter = new AutoMatch_Job_Adapter(getActivity(), mPositionList, R.layout.district_position_automatch);
		mLvOne.setAdapter(mAdapter);
		mLvOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The two filters are exclusive: choosing a position clears positionTypeId and the
				// type list highlight (-1), then restarts at page 1 through downLoadData, which
				// empties the current rows first.
				pageNo = 1;
				positionTypeId = null;
				// 赋值

				positionId = mBeans.getQueryCondition().getPoList().get(position).getId();
				AbLogUtil.i("oye", "positionId = " + positionId);
				mAdapter.setmPosition(position);
				mAdapter.notifyDataSetChanged();
				mAdapter2.setmPosition(-1);// 等于-1时就没有背景颜色了
				mAdapter2.notifyDataSetChanged();
				// 关闭pop
				closePopupWindow();
				// 刷新数据
				downLoadData();
			}
		});

		// adapter填充数据
		mAdapter2 = new AutoMatch_Job_Adapter(getActivity(), mTypeList, R.layout.district_position_automatch);
		mLvTwo.setAdapter(mAdapter2);
		mLvTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Mirror of the position filter: clears positionId and the position highlight, so
				// a request carries at most one filter id.
				pageNo = 1;
				positionId = null;
				// 赋值
				positionTypeId = mBeans.getQueryCondition().getTypeList().get(position).getId();
				AbLogUtil.i("oye", "positionTypeId = " + positionTypeId);
				mAdapter2.setmPosition(position);
				mAdapter2.notifyDataSetChanged();
				mAdapter.setmPosition(-1);
				mAdapter.notifyDataSetChanged();
				// 关闭pop
				closePopupWindow();
				// 刷新数据

				downLoadData();
			}
		});

	}

	private void bindListeners() {
		// Any touch on the popup's root view dismisses it; returning false leaves the event
		// unconsumed.
		mPopView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mPopWindow != null && mPopWindow.isShowing()) {
					closePopupWindow();
				}
				return false;
			}
		});
		mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// Waits 1000 ms, then requests page 1 through loadingAgain; the header is marked
				// complete as soon as the request is sent, not when the response arrives.
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						pageNo = 1;
						loadingAgain();
						mPullToRefreshView.onHeaderRefreshComplete();
					}
				}, 1000);
			}
		});
		// 设置上拉加载
		mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Advances the page before requesting, so loadingAgain appends the result
						// because pageNo is above 1.
						pageNo++;
						loadingAgain();
						mPullToRefreshView.onFooterRefreshComplete();
					}
				}, 1000);
			}
		});

		// 设置上后拉加载打开
		mPullToRefreshView.setFooter(true);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// 进入求职简历投递状态
				Intent intent = new Intent(getActivity(), JobWanted_Act.class);
				intent.putExtra("id", mDatas.get(position).getResumeSnapshotId());// 简历ID
				intent.putExtra("index", 1);
				getActivity().startActivity(intent);

			}
		});
	}

	/**
	 * @describe:关闭popupwindow
	 */
	private void closePopupWindow() {
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
		}
	}

	/**
	 * @describe:下载数据
	 */
	private void downLoadData() {
		// Nothing happens once the fragment has no activity. The rows are emptied and redrawn
		// before the request, so the results are appended to an empty list whatever pageNo is.
		if (getActivity() != null) {
			mDatas.clear();
			mOptionalResumeAdapter.notifyDataSetChanged();
			String id = CacheHelper.getAlias(context, "usersId");
			// Only this path shows mDialog; the callbacks dismiss it.
			mDialog.show();
			RequestParams params = new RequestParams();
			params.addBodyParameter("usersId", id);
			// Filter ids are sent only when set, so with neither chosen the server receives just
			// usersId and pageNo.
			if (positionId != null) {
				params.addBodyParameter("positionId", positionId);
			}
			if (positionTypeId != null) {
				params.addBodyParameter("positionTypeId", positionTypeId);
			}
			params.addBodyParameter("pageNo", pageNo + "");// 页数
			// 发送网络请求
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
					"http://203.0.113.10/front/recruit/listAlternative.action",
					params, new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							if (getActivity() != null) {
								mDialog.dismiss();
								MyUtlis.isWhatError(context);
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							// Each callback checks getActivity() because the response can arrive
							// after the fragment has left its activity.
							if (getActivity() != null) {
								if (arg0.result != null) {
									AbLogUtil.i("oye", arg0.result);
									mDialog.dismiss();
									try {
										mBeans = new Gson().fromJson(arg0.result, CorporateChanceBean.class);
										if (mBeans != null) {
											temp++;
											if (temp == 1) {
												addDatas();
											}
											// An empty data list still shows the no-data toast,
											// and addAll then adds nothing.
											if (mBeans.getData().size() == 0) {
												AbToastUtil.showToast(context,
														context.getResources().getString(R.string.no_data));
											}
											mDatas.addAll(mBeans.getData());
											mOptionalResumeAdapter.notifyDataSetChanged();
										}
									} catch (JsonSyntaxException e) {
										AbToastUtil.showToast(context, "系统异常");
										mDialog.dismiss();
										e.printStackTrace();
									}
								}
							}

						}
					});
		}
	}

	/**
	 * 添加数据
	 */
	private void addDatas() {
		// Copies only the names from poList and typeList, in response order, which the click
		// handlers rely on to map a row back to its id.
		for (int i = 0; i < mBeans.getQueryCondition().getPoList().size(); i++) {
			mPositionList.add(mBeans.getQueryCondition().getPoList().get(i).getName());
		}
		mAdapter.notifyDataSetChanged();
		for (int i = 0; i < mBeans.getQueryCondition().getTypeList().size(); i++) {
			mTypeList.add(mBeans.getQueryCondition().getTypeList().get(i).getName());
		}
		mAdapter2.notifyDataSetChanged();
	}

	/**
	 * @describe:再次加载数据
	 */
	private void loadingAgain() {
		// 请求数据
		String id = CacheHelper.getAlias(context, "usersId");
		// Same request as downLoadData, but it does not clear the rows first or show mDialog. On
		// success page 1 replaces the rows, later pages are appended, and an empty page shows a
		// toast.
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId", id);
		if (positionId != null) {
			params.addBodyParameter("positionId", positionId);
		}
		if (positionTypeId != null) {
			params.addBodyParameter("positionTypeId", positionTypeId);
		}
		params.addBodyParameter("pageNo", pageNo + "");// 页数
		// 发送网络请求
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/recruit/listAlternative.action", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Rolls back the page increment so the next footer pull asks for the same
						// page again; page 1 is never lowered.
						if (pageNo > 1) {
							pageNo--;
						}
						if (getActivity() != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(context);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (getActivity() != null) {
							if (arg0.result != null) {
								try {
									mBeans = new Gson().fromJson(arg0.result, CorporateChanceBean.class);
									if (mBeans != null) {
										if (pageNo == 1) {
											mDatas.clear();
										}
										if (mBeans.getData().size() > 0) {
											mDatas.addAll(mBeans.getData());
										} else {
											AbToastUtil.showToast(context,
													context.getResources().getString(R.string.no_data));
										}
										mOptionalResumeAdapter.notifyDataSetChanged();
									}
								} catch (JsonSyntaxException e) {
									AbToastUtil.showToast(context, "系统异常");
									mDialog.dismiss();
									e.printStackTrace();
								}
							}

						}
					}
				});

	}

	// 接收 EventBus 事件
	public void onEventMainThread(String event) {
		// The string "beixuan" reloads page 1. A numeric string is taken as a row index and that
		// row is removed locally with no server request, so "2" removes the third entry.
		if (event.equals("beixuan")) {
			if (event != null) {
				pageNo = 1;
				loadingAgain();
			}
		}
		if (event != null) {
			if (MyUtlis.isNumeric(event)) {
				// 当为数字时 需要删除
				mDatas.remove(Integer.parseInt(event));
				mOptionalResumeAdapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);// 注销EventBus
		super.onDestroy();
	}

}
