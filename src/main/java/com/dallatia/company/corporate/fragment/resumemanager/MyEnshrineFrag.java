/*
 * Shows the user's collected talent resumes in a paged pull-to-refresh list, fetched by POST from
 * a collection endpoint, with a full-screen popup that holds two filter lists. initData builds the
 * empty lists and adapters, wires the listeners and calls downLoadData for the first page. That
 * first response is kept in bean and also fills the two filter lists. Later loads from a filter
 * pick, a pull-down or a pull-up go through loadingAgain, which sends the same parameters built
 * from pageNo, positionId and positionTypeId. All loads write into the shared mDatas list, and a
 * filter row can only be resolved once bean has been loaded.
 */
package com.dallatia.company.corporate.fragment.resumemanager;

import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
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
import com.dallatia.company.adapter.TalentEnshrineAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findcorporate.CorporateChanceBean;
import com.dallatia.company.corporate.activity.homepage.JobWanted_Act;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PullToRefreshView;
import com.dallatia.company.widget.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class MyEnshrineFrag extends BaseFragment {

	@ViewInject(R.id.back_action_bar)
	private LinearLayout mBack;
	@ViewInject(R.id.pull_view)
	private PullToRefreshView mPullToRefreshView;
	@ViewInject(R.id.title_action_bartext)
	private TextView mTvCount;
	@ViewInject(R.id.title_action_bar)
	private TextView title_action_bar;
	@ViewInject(R.id.rl_main)
	private RelativeLayout mLayout;
	private ListView mListView;
	/**
	 * Reset to 1 by a filter pick or a pull-down and incremented by a pull-up; a failed
	 * loadingAgain rolls it back by one.
	 */
	private int pageNo = 1;// 分页统一从1开始
	private View mPopView;
	private PopupWindow mPopWindow;
	private MyListView mLvOne;
	private MyListView mLvTwo;
	private TalentEnshrineAdapter mTalentEnshrineAdapter;
	/**
	 * Last response parsed by loadingAgain; it is only read inside that callback.
	 */
	private CorporateChanceBean mBeans;
	/**
	 * Backing list shared with mTalentEnshrineAdapter; it is cleared and filled in place so the
	 * adapter keeps the same reference.
	 */
	private List<CorporateChanceBean.DataBean> mDatas;
	/**
	 * Filter names kept in the same order as bean's poList and typeList, so a row index is also an
	 * index into those lists.
	 */
	private List<String> mPositionList;
	private List<String> mTypeList;
	private AutoMatch_Job_Adapter mAdapter;
	private AutoMatch_Job_Adapter mAdapter2;
	/**
	 * After a filter pick at most one of these two ids is non-null; each is sent only when set.
	 */
	private String positionId;
	private String positionTypeId;

	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.myenshrine_frag, null);
		ViewUtils.inject(this, view);
		// Runs after injection and before initData, because setAdapter needs mListView and both
		// popup lists to exist.
		bindViews(view);
		
		setContentShown(true);
		return view;
	}

	@Override
	protected void initData() {
		mTvCount.setText("筛选");
		// The filter label gets its text and colour but stays hidden; INVISIBLE still keeps its
		// space in the bar.
		mTvCount.setVisibility(View.INVISIBLE);
		mTvCount.setTextColor(getResources().getColor(R.color.green_color));
		title_action_bar.setText("人才收藏");
		mPositionList = new ArrayList<String>();
		mTypeList = new ArrayList<String>();
		mDatas = new ArrayList<CorporateChanceBean.DataBean>();
		// Adapters must exist before downLoadData, since its callback refreshes them and addDatas
		// uses mAdapter and mAdapter2.
		setAdapter();
		bindListeners();
		downLoadData();

	}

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

	private void showPopWindow() {
		// Drops the popup down from mLayout as its anchor.
		mPopWindow.showAsDropDown(mLayout);

	}

	private void bindViews(View view) {
		mListView = (ListView) view.findViewById(R.id.listview_id);
		mPopView = View.inflate(context, R.layout.popwindow_shaixuan, null);
		mLvOne = (MyListView) mPopView.findViewById(R.id.position_lv);
		mLvTwo = (MyListView) mPopView.findViewById(R.id.position_lv2);
		mPopWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// On older Android versions a PopupWindow only closes on an outside touch or the back key
		// when it has a background drawable.
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
	}

	private void setAdapter() {
		// The list adapter is created once; later calls only refresh it.
		if (mTalentEnshrineAdapter == null) {
			mTalentEnshrineAdapter = new TalentEnshrineAdapter(getActivity(), mDatas, R.layout.enshrine_talent_item);
			mListView.setAdapter(mTalentEnshrineAdapter);
		} else {
			mTalentEnshrineAdapter.notifyDataSetChanged();
		}
		mAdapter = new AutoMatch_Job_Adapter(getActivity(), mPositionList,
				R.layout.district_position_automatch);
		mLvOne.setAdapter(mAdapter);
		mLvOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A new filter restarts at page 1 and clears the other filter, so the request
				// carries exactly one filter id.
				pageNo = 1;
				positionTypeId = null;
				// The row index is resolved against bean; for example, tapping the third row sends
				// the id of poList.get(2).
				positionId = bean.getQueryCondition().getPoList().get(position).getId();
				AbLogUtil.i("oye", "positionId = "+positionId);
				mAdapter.setmPosition(position);
				mAdapter.notifyDataSetChanged();
				// Passing -1 removes the highlight from the other list, so only one row looks
				// selected.
				mAdapter2.setmPosition(-1);
				mAdapter2.notifyDataSetChanged();
				closePopupWindow();
				// Old rows are removed before the request, so they do not stay on screen even if
				// it fails.
				mDatas.clear();
				// loadingAgain dismisses this dialog but never shows it, so the caller shows it
				// here.
				mDialog.show();
				loadingAgain();
			}
		});
		mAdapter2 = new AutoMatch_Job_Adapter(getActivity(), mTypeList,
				R.layout.district_position_automatch);
		mLvTwo.setAdapter(mAdapter2);
		mLvTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pageNo = 1;
				positionId = null;
				positionTypeId = bean.getQueryCondition().getTypeList().get(position).getId();
				AbLogUtil.i("oye", "positionTypeId = "+positionTypeId);
				mAdapter2.setmPosition(position);
				mAdapter2.notifyDataSetChanged();
				mAdapter.setmPosition(-1);
				mAdapter.notifyDataSetChanged();
				closePopupWindow();
				mDatas.clear();
				mDialog.show();
				loadingAgain();
			}
		});
	}

	private void closePopupWindow() {
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
		}
	}

	private void bindListeners() {
		// The popup fills the screen, so a touch that reaches its root view closes it. Returning
		// false leaves the event unconsumed.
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
			public void onHeaderRefresh(final PullToRefreshView view) {
				// Waits 1000 ms. The header is marked complete right after the request is sent,
				// not when the response arrives.
				view.postDelayed(new Runnable() {

					@Override
					public void run() {
						// With pageNo at 1, a successful loadingAgain replaces mDatas instead of
						// appending to it.
						pageNo = 1;
						loadingAgain();
						mPullToRefreshView.onHeaderRefreshComplete();
					}
				}, 1000);
			}
		});
		mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(final PullToRefreshView view) {
				view.postDelayed(new Runnable() {

					@Override
					public void run() {
						// pageNo is raised before the request. If page 3 fails, pageNo falls back
						// to 2, so the next pull-up asks for page 3 again.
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
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), JobWanted_Act.class);
				// The clicked position indexes straight into mDatas to get the resume id for the
				// detail screen.
				intent.putExtra("id", mDatas.get(position).getResumeId());
				intent.putExtra("index", 1);
				getActivity().startActivity(intent);
			}
		});
	}

	private void downLoadData() {
		// Skips the load when the fragment is detached; the callbacks repeat this check because a
		// response can arrive after detach.
		if (getActivity() != null) {
		    // The first load starts from an empty list, whatever rows were there before.
		    mDatas.clear();
			String id = CacheHelper.getAlias(context, "usersId");
			mDialog.show();
			RequestParams params = new RequestParams();
			params.addBodyParameter("usersId", id);
			if (positionId != null) {
				params.addBodyParameter("positionId", positionId);
			}
			if (positionTypeId != null) {
				params.addBodyParameter("positionTypeId", positionTypeId);
			}
			params.addBodyParameter("pageNo", pageNo + "");
			HttpUtils utils = MyApplication.getHttpUtils();
			utils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/recruit/listMyCollection.action", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String arg1) {
					if (getActivity() != null) {
						mDialog.dismiss();
						MyUtlis.isWhatError(context);
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> s) {
					if (getActivity() != null) {
						if (s.result != null) {
							AbLogUtil.i("oye", s.result);
							mDialog.dismiss();
							try {
								// Kept in the field bean, because both filter listeners later read
								// the ids from it.
								bean = new Gson().fromJson(s.result, CorporateChanceBean.class);
							} catch (JsonSyntaxException e) {
								AbToastUtil.showToast(context, "系统异常");
								e.printStackTrace();
								return;
							}
							if (bean != null) {
								// temp counts successful parses here, and only the first one fills
								// the filter lists, so further calls do not add the names twice.
								temp++;
								if (temp==1) {
									if (bean.getQueryCondition()!=null) {
										addDatas();
									}
								}
								// A missing data list is reported as an error. An empty one keeps
								// the list and only shows the no-data toast.
								if (bean.getData()!=null) {
									mDatas.addAll(bean.getData());
									mTalentEnshrineAdapter.notifyDataSetChanged();
									if (bean.getData().size() == 0) {
										AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
									}
								}else {
									MyUtlis.isWhatError(context);
								}
								
							}
						}

					}
				}
			});
		}

	}

	private CorporateChanceBean bean;
	private int temp=0;
	/**
	 * Builds the same request as downLoadData but does not clear mDatas or show the dialog. A
	 * page-1 success replaces the rows and a later page appends to them.
	 */
	private void loadingAgain() {
		String id = CacheHelper.getAlias(context, "usersId");
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId", id);
		if (positionId!=null) {
			params.addBodyParameter("positionId", positionId);
		}
		if (positionTypeId!=null) {
			params.addBodyParameter("positionTypeId", positionTypeId);
		}
		params.addBodyParameter("pageNo", pageNo + "");	
		HttpUtils utils = MyApplication.getHttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/recruit/listMyCollection.action", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String arg1) {
				// The rollback never goes below page 1.
				if (pageNo > 1) {
					pageNo--;
				}
				if (getActivity() != null) {
					mDialog.dismiss();
					MyUtlis.isWhatError(context);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> s) {
				if (getActivity() != null) {
					if (s.result != null) {
						mDialog.dismiss();
						try {
							mBeans = new Gson().fromJson(s.result, CorporateChanceBean.class);
							if (mBeans != null) {
							    	try {
							    		// Clearing only on page 1 lets pull-up pages pile up below
							    		// the earlier ones.
							    		if (pageNo == 1) {
							    			mDatas.clear();
							    		}
								// A null or empty page shows the no-data toast and leaves the
								// current rows unchanged.
								if (mBeans.getData() != null && mBeans.getData().size() > 0) {
										mDatas.addAll(mBeans.getData());
									 }else {
										  AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
									 }
								  mTalentEnshrineAdapter.notifyDataSetChanged();
									mDialog.dismiss();
									} catch (Exception e) {
										mTalentEnshrineAdapter.notifyDataSetChanged();
										e.printStackTrace();
									}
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
	/**
	 * Copies the filter names in server order into the lists behind both popup adapters. It
	 * expects bean to be set and both adapters to exist.
	 */
	private void addDatas() {
		for (int i = 0; i < bean.getQueryCondition().getPoList().size(); i++) {
			mPositionList.add(bean.getQueryCondition().getPoList().get(i).getName());
		}
		mAdapter.notifyDataSetChanged();
		for (int i = 0; i < bean.getQueryCondition().getTypeList().size(); i++) {
			mTypeList.add(bean.getQueryCondition().getTypeList().get(i).getName());
		}
		mAdapter2.notifyDataSetChanged();
	}

}
