/*
 * Shows the resumes a company user has received in a paged list, which can be narrowed by a
 * position or a position type picked from a full-screen popup. downLoadData does a fresh load: it
 * clears the list, needs a cached usersId and a company account, and on its first successful parse
 * fills both filter lists from the response's query condition. loadingAgain serves pull-to-refresh
 * and the "beixuan" event, replacing rows for page 1 and appending rows for later pages. pageNo,
 * the two filter ids, mDatas and the last response mBeans are shared by all these paths. String
 * events from EventBus either reload the list or remove a row by index.
 */
package com.dallatia.company.corporate.fragment.resumemanager;

import ab.util.AbToastUtil;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.dallatia.company.adapter.ReceiveResumeAdapter;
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
 * 我的求职机会
 */

public class MyworkChanceFrag extends BaseFragment {
	@ViewInject(R.id.back_action_bar)
	private LinearLayout mBack;

	@ViewInject(R.id.pull_view)
	private PullToRefreshView mPullToRefreshView;

	/**
	 * One-based page sent to the server. A filter choice or a header refresh resets it to 1, a
	 * footer refresh raises it, and a failed load of a later page lowers it again.
	 */
	private int pageNo = 1;

	/**
	 * Adapters for the two popup lists. Each one highlights a row set through setmPosition, and -1
	 * clears that highlight.
	 */
	private AutoMatch_Job_Adapter mAdapter;
	private AutoMatch_Job_Adapter mAdapter2;
	private ListView mListView;
	private View mPopView;
	private MyListView mLvOne;
	private MyListView mLvTwo;
	private List<String> mPositionList;
	private List<String> mTypeList;
	private PopupWindow mPopWindow;
	/**
	 * Bound to the same view as mtextview. initData relabels it as the filter trigger, and onClick
	 * opens the popup from it.
	 */
	@ViewInject(R.id.title_action_bartext)
	private TextView mTvCount;

	@ViewInject(R.id.rl_main)
	private RelativeLayout mLayout;
	private ReceiveResumeAdapter mReceiveResumeAdapter;
	/**
	 * Last parsed response. The popup click handlers look up filter ids in its query condition by
	 * row index.
	 */
	private CorporateChanceBean mBeans;
	/**
	 * Backing list shared with mReceiveResumeAdapter. It is changed in place and the adapter is
	 * notified, so the reference must not be swapped after setAdapter runs.
	 */
	private List<CorporateChanceBean.DataBean> mDatas;
	/**
	 * After a popup choice at most one of these is set: picking a position clears the type, and
	 * picking a type clears the position. A null value leaves that parameter out of the request.
	 */
	private String positionId;
	private String positionTypeId;

	@ViewInject(R.id.spinner_linear)
	LinearLayout linearSpinner;
	@ViewInject(R.id.title_action_bartext)
	TextView mtextview;
	@ViewInject(R.id.title_action_bar)
	private TextView title_action_bar;
	private String usersId;
	private PopupWindow popupWindow;
	private PopupWindow mPopupWindow;

	@SuppressWarnings("deprecation")
	@Override
	protected View initView(LayoutInflater inflater) {
		View mView =  inflater.inflate(R.layout.myworkchance_mange_frag, null);
		ViewUtils.inject(this, mView);
		bindViews(mView);
		setContentShown(true);
		// Matched by the unregister call in onDestroy; onEventMainThread receives the String
		// events.
		EventBus.getDefault().register(this);
		return mView;
	}

	@Override
	protected void initData() {
		mTvCount.setText("筛选");
		mTvCount.setTextColor(getResources().getColor(R.color.green_color));
		title_action_bar.setText("收到简历");
		mPositionList = new ArrayList<String>();
		mTypeList = new ArrayList<String>();
		mDatas = new ArrayList<CorporateChanceBean.DataBean>();
		// The lists above must exist before setAdapter passes them to adapters. setAdapter must
		// run before downLoadData, because downLoadData notifies mReceiveResumeAdapter at once.
		setAdapter();
		bindListeners();
		downLoadData();
	}

	private void bindViews(View mView) {
		mListView = (ListView) mView.findViewById(R.id.listview_id);
		mPopView = View.inflate(context, R.layout.popwindow_shaixuan, null);
		mLvOne = (MyListView) mPopView.findViewById(R.id.position_lv);
		mLvTwo = (MyListView) mPopView.findViewById(R.id.position_lv2);

		// 初始化PopupWindow
		mPopWindow = new PopupWindow(mPopView, -1, -1, true);
		// 设置背景后点击外部才能关闭
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);

	}

	private void bindListeners() {
		// A touch that reaches the popup's root view closes the popup. Returning false leaves the
		// event unconsumed.
		mPopView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mPopWindow != null && mPopWindow.isShowing()) {
					closePopupWindow();
				}
				return false;
			}
		});

		mPullToRefreshView
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						// The one-second delay keeps the header visible before the request is
						// sent. Completion is signalled as soon as the request is queued, not when
						// its response arrives.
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
		mPullToRefreshView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						view.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Moves to the next page. If that request fails, loadingAgain
								// steps pageNo back, so a retry asks for the same page.
								pageNo++;
								loadingAgain();
								mPullToRefreshView.onFooterRefreshComplete();
							}
						}, 1000);
					}
				});
		mPullToRefreshView.setFooter(true);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position indexes mDatas directly, so mDatas must match what the adapter
				// displays.
				Intent intent = new Intent(getActivity(), JobWanted_Act.class);
				intent.putExtra("id", mDatas.get(position).getResumeSnapshotId());
				intent.putExtra("index", 1);
				getActivity().startActivity(intent);
				
			}
		});
		
	}

	private void closePopupWindow() {
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
		}
	}

	private void setAdapter() {
		if (mReceiveResumeAdapter == null) {
			mReceiveResumeAdapter = new ReceiveResumeAdapter(getActivity(), mDatas,
					R.layout.receive_resume_item);
			mListView.setAdapter(mReceiveResumeAdapter);
		} else {
			mReceiveResumeAdapter.notifyDataSetChanged();
		}

		// Both filter adapters wrap mPositionList and mTypeList, which stay empty until addDatas
		// fills them from the first response.
		mAdapter = new AutoMatch_Job_Adapter(getActivity(), mPositionList,
				R.layout.district_position_automatch);

		mLvOne.setAdapter(mAdapter);
		mLvOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				pageNo = 1;
				positionTypeId = null;
				// addDatas filled mPositionList from poList in the same order, so the clicked row
				// index points to the same entry's id.
				positionId = mBeans.getQueryCondition().getPoList().get(position).getId();
				mAdapter.setmPosition(position);
				mAdapter.notifyDataSetChanged();
				// The highlight moves to this row and the other list's highlight is cleared,
				// matching the single filter id that is kept.
				mAdapter2.setmPosition(-1);
				mAdapter2.notifyDataSetChanged();
				closePopupWindow();
				downLoadData();
			}
		});

		mAdapter2 = new AutoMatch_Job_Adapter(getActivity(), mTypeList,
				R.layout.district_position_automatch);
		mLvTwo.setAdapter(mAdapter2);
		mLvTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				pageNo = 1;
				positionId = null;
				positionTypeId = mBeans.getQueryCondition().getTypeList().get(position).getId();
				mAdapter2.setmPosition(position);
				mAdapter2.notifyDataSetChanged();
				mAdapter.setmPosition(-1);
				mAdapter.notifyDataSetChanged();
				closePopupWindow();
				downLoadData();
			}
		});
	}

	private void showPopWindow() {
		// 底部显示
		mPopWindow.showAsDropDown(mLayout);
	}

	private void bindView() {
	}

	/**
	 * xUtils wires this handler to both ids. The title text serves as the filter button.
	 */
	@OnClick({ R.id.back_action_bar, R.id.title_action_bartext })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			getActivity().finish();
			break;
		case R.id.title_action_bartext:
			showPopWindow();
			break;

		default:
			break;
		}
	}

	/**
	 * Counts the responses parsed by downLoadData. Only the first one (temp == 1) fills the filter
	 * lists, so later filtered loads do not append the names again.
	 */
	private int temp = 0;
	private void downLoadData() {
		if (getActivity() == null) {
			return;
		} else {
			mDatas.clear();
			mReceiveResumeAdapter.notifyDataSetChanged();
			String id = CacheHelper.getAlias(context, "usersId");
			// Without a cached id the load stops here with a login prompt, and the list stays
			// empty.
			if(id == null){
				AbToastUtil.showToast(context, "请先登录");
				return;
			}
			
			if(MyApplication.isCompanyUser){
				mDialog.show();
				RequestParams params = new RequestParams();
				params.addBodyParameter("usersId", id);
				if(positionId!=null){
					params.addBodyParameter("positionId", positionId);
				}
				if(positionTypeId!=null){
					params.addBodyParameter("positionTypeId", positionTypeId);
				}
				params.addBodyParameter("pageNo", pageNo + "");
				MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
						"http://203.0.113.10/front/recruit/listReceiveResume.action", params,
						new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException error, String msg) {
								// The fragment may be detached while the request is in flight. In
								// that case the callback returns without touching any views.
								if (getActivity() == null) {
									return;
								} else {
									mDialog.dismiss();
									MyUtlis.isWhatError(context);
								}
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								if (getActivity() == null) {
									return;
								} else {
									
									String jsonase = responseInfo.result;
									Gson gson = new Gson();
									try {
										if(jsonase!=null){
											mBeans = gson.fromJson(responseInfo.result,CorporateChanceBean.class);
											if(mBeans!=null){
												temp++;
												// 筛选条件只在首次加载时填充
												if(temp==1){
													try {
														// Failures in the filter lists are caught
														// separately, so the resume rows below still load
														// even if the query condition is absent.
														addDatas();
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
												if(mBeans.getData().size()==0){
													AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
												}
												// mDatas was cleared when the request started, so
												// these rows normally make up the whole list.
												mDatas.addAll(mBeans.getData());
												mReceiveResumeAdapter
														.notifyDataSetChanged();
												mDialog.dismiss();
											}
											
										}
									} catch (JsonSyntaxException e) {
										mDialog.dismiss();
										e.printStackTrace();
									}
								
								}
							}
						});
			}else{
				AbToastUtil.showToast(context, "请先登录");
			}

		}
	}

	/**
	 * Loads used by refresh, paging and events, without the login checks or showing the dialog.
	 * For example, a footer refresh from page 2 requests page 3; if that request fails, pageNo
	 * goes back to 2.
	 */
	private void loadingAgain() {
		if (getActivity() == null) {
			return;
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
			if(positionId!=null){
				params.addBodyParameter("positionId", positionId);
			}
			if(positionTypeId!=null){
				params.addBodyParameter("positionTypeId", positionTypeId);
			}
			params.addBodyParameter("pageNo", pageNo + "");
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
					"http://203.0.113.10/front/recruit/listReceiveResume.action", params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String msg) {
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
						public void onSuccess(
								ResponseInfo<String> responseInfo) {
							if (getActivity() == null) {
								return;
							} else {
								String jsonase = responseInfo.result;
								// A null body returns before the dialog is dismissed or the list
								// is changed.
								if (jsonase == null) {
									return;
								}
								mDialog.dismiss();
								Gson gson = new Gson();
								try {
									mBeans = gson.fromJson(responseInfo.result,CorporateChanceBean.class);
									if(mBeans!=null){
										// Clearing only when page 1 arrives keeps the old rows on
										// screen while a header refresh is in progress.
										if (pageNo == 1) {
											mDatas.clear();
										}
										if(mBeans.getData().size()>0){
											mDatas.addAll(mBeans.getData());
											mReceiveResumeAdapter
											.notifyDataSetChanged();
										}else{
											AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
										}
										mReceiveResumeAdapter
												.notifyDataSetChanged();
									}
									
								} catch (JsonSyntaxException e) {
									mDialog.dismiss();
									e.printStackTrace();
								}
							}
						}
					});
		}
	}
	/**
	 * Copies filter names in server order, so a list row index equals the index into poList or
	 * typeList. Each call appends, which is why downLoadData guards it with temp.
	 */
	private void addDatas() {
		for(int i =0 ;i<mBeans.getQueryCondition().getPoList().size();i++){
			mPositionList.add(mBeans.getQueryCondition().getPoList().get(i).getName());
		}
		mAdapter.notifyDataSetChanged();
		for(int i = 0 ;i<mBeans.getQueryCondition().getTypeList().size();i++){
			mTypeList.add(mBeans.getQueryCondition().getTypeList().get(i).getName());
		}
		mAdapter2.notifyDataSetChanged();
		
	}
	//更新内容
		public void onEventMainThread(String event){
			// "beixuan" reloads page 1. The list is cleared immediately, before the response
			// arrives.
			if(event!= null && event.equals("beixuan")){
				mDatas.clear();
				pageNo = 1;
				loadingAgain();
			}
			// A numeric event is treated as a row index. The int overload of List.remove removes
			// by position, not by value.
			if(event!=null&&MyUtlis.isNumeric(event)){
				mDatas.remove(Integer.parseInt(event));
				mReceiveResumeAdapter.notifyDataSetChanged();
			}
		}
		@Override
		public void onDestroy() {
			// Unregistering before super.onDestroy stops EventBus from delivering events to a
			// fragment that is being destroyed.
			EventBus.getDefault().unregister(this);
			super.onDestroy();
		}
}
