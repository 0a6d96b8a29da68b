/*
 * Shows a paged list of resume records fetched by POST for the "type" passed in the arguments,
 * with a filter bar of three dropdowns and a "more" panel. initData starts an unfiltered load
 * (downLoadData); the first successful response is kept in mBean, fills every option list and
 * reveals the filter bar. Each later filter choice or "sure" tap calls downLoadDataItem, which
 * maps the displayed labels back to ids through mBean. It also sets temp2 so that later pull
 * refreshes stay filtered. pageNo, isPullResush and listData are shared by both loaders, the
 * pull-to-refresh handlers and the adapter.
 */
package com.dallatia.company.corporate.fragment.homepage;

import ab.util.AbDialogUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.adapter.Age_Adapter;
import com.dallatia.company.adapter.AutoMatch_Job_Adapter;
import com.dallatia.company.adapter.AutoMatch_MoneyAdapter;
import com.dallatia.company.adapter.findcorporate.CorporateSystemAdapter;
import com.dallatia.company.adapter.findjob.JobSectionedAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findcorporate.CorporateSystemBean;
import com.dallatia.company.bean.findcorporate.CorporateZiZhuBean;
import com.dallatia.company.corporate.activity.homepage.JobWanted_Act;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PinnedHeaderListView;
import com.dallatia.company.widget.PullToRefreshView;
import com.dallatia.company.widget.PullToRefreshView.OnFooterRefreshListener;
import com.dallatia.company.widget.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FullTime_Frag extends BaseFragment {

	private ListView lv_Cautomatch;
	/**
	 * Read from the fragment arguments under "type"; shown as the title and sent as the "Type"
	 * body parameter by both loaders.
	 */
	private String type;
	/**
	 * The one dropdown shared by the position, work-time and education tabs; it is rebuilt on
	 * every open and set to null by closePopupWindow.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Option names for the first tab, filled by addPosition from the response's native-place list.
	 */
	private List<String> mPosition = new ArrayList<String>();
	@ViewInject(R.id.position_Cautomatch)
	private LinearLayout position_Cautomatch;
	@ViewInject(R.id.worktime_Cautomatch)
	private LinearLayout worktime_Cautomatch;
	@ViewInject(R.id.education_Cautomatch)
	private LinearLayout education_Cautomatch;
	@ViewInject(R.id.position_Cbottombar)
	private View position_Cbottombar;
	@ViewInject(R.id.worktime_Cbottombar)
	private View worktime_Cbottombar;
	@ViewInject(R.id.education_Cbottombar)
	private View education_Cbottombar;
	@ViewInject(R.id.position_Crightview)
	private ImageView position_Crightview;
	@ViewInject(R.id.worktime_Crightview)
	private ImageView worktime_Crightview;
	@ViewInject(R.id.education_Crightview)
	private ImageView education_Crightview;
	@ViewInject(R.id.more_Cautomatch)
	private LinearLayout more_Cautomatch;
	@ViewInject(R.id.more_Cbottombar)
	private View more_Cbottombar;
	@ViewInject(R.id.more_Crightview)
	private ImageView more_Crightview;
	private List<String> mWorkTime = new ArrayList<String>();
	private List<String> mEducation = new ArrayList<String>();
	private PopupWindow mPopupWindowMore;
	private View popupWindow_view;
	private Button mBtnSure;
	private Button mBtnReset;
	private LinearLayout age_Csearchmore;
	private TextView mTvAge;
	private LinearLayout pay_Csearchmore;
	private TextView mTvScary;
	private LinearLayout sex_Csearchmore;
	private TextView mTvSex;
	private LinearLayout nowjob_Csearchmore;
	private TextView mTvPosition;
	private LinearLayout constellation_Csearchmore;
	private TextView mTvCon;
	private LinearLayout jobstatus_Csearchmore;
	private TextView mTvStaus;
	private LinearLayout refresh_Csearchmore;
	private TextView mTvTime;
	/**
	 * Backing list owned here and shared with mAdapter; loaders clear it when pageNo is 1 and
	 * append to it otherwise.
	 */
	private List<CorporateSystemBean> listData = new ArrayList<CorporateSystemBean>();
	private PullToRefreshView mPullToRefreshView;
	private CorporateSystemAdapter mAdapter;
	private List<String> ages = new ArrayList<String>();
	private List<String> pays = new ArrayList<String>();
	private List<String> sexs = new ArrayList<String>();
	private List<String> positions = new ArrayList<String>();
	private List<String> constellations = new ArrayList<String>();
	private List<String> status = new ArrayList<String>();
	private List<String> refreshs = new ArrayList<String>();
	private LinearLayout mLayout;
	/**
	 * The first successful unfiltered response, kept as the lookup table that downLoadDataItem
	 * uses to turn a selected label into its id.
	 */
	private CorporateZiZhuBean mBean;
	/**
	 * The latest parsed response from either loader; supplies the option lists and the position
	 * tree used by the position dialog.
	 */
	private CorporateZiZhuBean mBe;
	/**
	 * Counts non-null unfiltered responses from 1 upward, so the one-time option-list setup in
	 * downLoadData fires only when it first reaches 2.
	 */
	private int temp = 1;
	/**
	 * First-level position group names in response order; each one is also a key of mJoBMap.
	 */
	private List<String> mJobList = new ArrayList<String>();
	/**
	 * Maps each first-level group name to its second-level names, for the sectioned list in the
	 * position dialog.
	 */
	private Map<String, List<String>> mJoBMap = new HashMap<String, List<String>>();
	@ViewInject(R.id.title_action_bar)
	private TextView mTvTitle;
	@ViewInject(R.id.back_action_bar)
	private LinearLayout mBackLayOut;
	@ViewInject(R.id.value_position_Cautomatch)
	private TextView value_position_Cautomatch;
	@ViewInject(R.id.value_worktime_Cautomatch)
	private TextView value_worktime_Cautomatch;
	@ViewInject(R.id.value_education_Cautomatch)
	private TextView value_education_Cautomatch;
	/**
	 * False right after a new filter is applied, so the next non-empty filtered result scrolls the
	 * list to the top once; pull refreshes set it true.
	 */
	private boolean isPullResush;
	/**
	 * 1-based page sent to the server; reset to 1 on header refresh or any new filter and
	 * incremented on footer refresh.
	 */
	private int pageNo = 1;
	/**
	 * Section and row of the last second-level tap in the position dialog; both start at 0,
	 * matching the dialog's default selection, and locate the third-level ids.
	 */
	private int mGroupIndex;
	private int mChildIndex;
	private String mPositionOne;
	private String mPositiontwo;
	/**
	 * Number of times the position dialog has been opened; only the first opening seeds
	 * level2Datas.
	 */
	private int count;
	/**
	 * Third-level adapter, recreated on each dialog opening; addLevel2Datas refreshes it after
	 * refilling level2Datas in place.
	 */
	private AutoMatch_Job_Adapter adapter2;
	private List<String> level2Datas = new ArrayList<String>();
	/**
	 * Id sent as "CurrentPosition"; when null the parameter is left out. The reset button clears
	 * it.
	 */
	private String positionId;
	/**
	 * -1 until a filtered request is made, then 1, so later pull refreshes go through
	 * downLoadDataItem and keep the filters.
	 */
	private int temp2 = -1;

	@Override
	protected View initView(LayoutInflater inflater) {
		// ViewUtils.inject fills the @ViewInject fields from this layout; lv_Cautomatch must also
		// be set here, since initData attaches the adapter and listeners to it.
		View v = inflater.inflate(R.layout.frag_fulltime, null);
		ViewUtils.inject(this, v);
		initViews(v);
		setContentShown(true);
		lv_Cautomatch = (ListView) v.findViewById(R.id.lv_Cautomatch);
		return v;
	}

	/**
	 * May return null: mPopupWindow is set to null each time closePopupWindow dismisses it.
	 */
	public PopupWindow getmPopupWindow() {
		return mPopupWindow;
	}

	/**
	 * Null until the "more" tab is first tapped; after that the same window is reused.
	 */
	public PopupWindow getmPopupWindowMore() {
		return mPopupWindowMore;
	}

	/**
	 * The "more" panel content is inflated once here and reused by mPopupWindowMore. Its value
	 * TextViews exist from the start, so downLoadDataItem can read them before the panel is ever
	 * opened.
	 */
	private void initViews(View v) {
		mLayout = (LinearLayout) v.findViewById(R.id.layout);
		mPullToRefreshView = (PullToRefreshView) v.findViewById(R.id.pull_view);
		mLayout = (LinearLayout) v.findViewById(R.id.layout);
		// The filter bar stays hidden until the first successful load has filled the option lists
		// it depends on.
		mLayout.setVisibility(View.GONE);
		popupWindow_view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_csearchmore, null, false);
		mBtnSure = (Button) popupWindow_view.findViewById(R.id.ensure);
		mBtnReset = (Button) popupWindow_view.findViewById(R.id.reset);
		age_Csearchmore = (LinearLayout) popupWindow_view.findViewById(R.id.age_Csearchmore);
		mTvAge = (TextView) popupWindow_view.findViewById(R.id.value_age_Csearchmore);
		pay_Csearchmore = (LinearLayout) popupWindow_view.findViewById(R.id.pay_Csearchmore);
		mTvScary = (TextView) popupWindow_view.findViewById(R.id.value_pay_Csearchmore);
		sex_Csearchmore = (LinearLayout) popupWindow_view.findViewById(R.id.sex_Csearchmore);
		mTvSex = (TextView) popupWindow_view.findViewById(R.id.value_sex_Csearchmore);
		nowjob_Csearchmore = (LinearLayout) popupWindow_view.findViewById(R.id.nowjob_Csearchmore);
		mTvPosition = (TextView) popupWindow_view.findViewById(R.id.value_nowjob_Csearchmore);
		constellation_Csearchmore = (LinearLayout) popupWindow_view.findViewById(R.id.constellation_Csearchmore);
		mTvCon = (TextView) popupWindow_view.findViewById(R.id.value_constellation_Csearchmore);
		jobstatus_Csearchmore = (LinearLayout) popupWindow_view.findViewById(R.id.jobstatus_Csearchmore);
		mTvStaus = (TextView) popupWindow_view.findViewById(R.id.value_jobstatus_Csearchmore);
		refresh_Csearchmore = (LinearLayout) popupWindow_view.findViewById(R.id.refresh_Csearchmore);
		mTvTime = (TextView) popupWindow_view.findViewById(R.id.value_refresh_Csearchmore);
	}

	@Override
	protected void initData() {
		type = getArguments().getString("type");

		if ("兼职".equals(type)) {
			mTvTitle.setText(type);
		} else {
			mTvTitle.setText(type);
		}
		// The progress dialog is dismissed by the request callbacks.
		mDialog.show();
		downLoadData();
		// Listeners are registered after the request is sent; the response callback arrives
		// asynchronously and uses mAdapter, which is created just below.
		addListDatas();

		mAdapter = new CorporateSystemAdapter(getActivity(), listData, R.layout.frag_homepage_listitem);
		lv_Cautomatch.setAdapter(mAdapter);
	}

	/**
	 * Wires pull-to-refresh, row taps and the "more" panel's sure and reset buttons; initViews
	 * must already have set mBtnSure and mBtnReset.
	 */
	private void addListDatas() {
		mPullToRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// After a 1000 ms delay, the header refresh restarts at page 1 so the loader
				// clears listData. Completion is signalled right after the request is sent, not
				// when its response arrives.
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						isPullResush = true;
						pageNo = 1;
						if (temp2 == 1) {
							downLoadDataItem();
						} else {
							downLoadData();
						}
						mPullToRefreshView.onHeaderRefreshComplete();
					}
				}, 1000);
			}
		});
		mPullToRefreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(final PullToRefreshView view) {
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						isPullResush = true;
						// Footer refresh asks for the next page; because pageNo is no longer 1,
						// results are appended. Example: two footer pulls from page 1 request page
						// 3.
						pageNo++;
						if (temp2 == 1) {
							downLoadDataItem();
						} else {
							downLoadData();
						}
						mPullToRefreshView.onFooterRefreshComplete();
					}
				}, 1000);
			}
		});
		mPullToRefreshView.setFooter(true);

		lv_Cautomatch.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position indexes listData directly, which is the adapter's own list;
				// the resume id and position id are passed as the "id" and "positionId" extras.
				Intent intent = new Intent(getActivity(), JobWanted_Act.class);
				intent.putExtra("id", listData.get(position).getResumeId());
				intent.putExtra("positionId", listData.get(position).getPositionId());
				getActivity().startActivity(intent);
			}
		});

		mBtnSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Applying the panel restarts at page 1 and clears isPullResush so the new results
				// scroll to the top; any open dropdown and the panel are then closed.
				pageNo = 1;
				mDialog.show();
				isPullResush = false;
				downLoadDataItem();
				closePopupWindow();
				mPopupWindowMore.dismiss();
			}
		});
		mBtnReset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset only puts every "more" label back to 不限 and clears positionId; it sends no
				// request and leaves the three tab labels untouched, so a later "sure" drops only
				// these filters.
				mTvAge.setText("不限");
				mTvScary.setText("不限");
				mTvSex.setText("不限");
				mTvPosition.setText("不限");
				mTvCon.setText("不限");
				mTvStaus.setText("不限");
				mTvTime.setText("不限");
				positionId = null;
			}
		});
	}

	/**
	 * Each tab first resets all four underlines and arrows, then highlights itself and shows its
	 * window below the tapped view. The three list tabs share mPopupWindow, rebuilt each time;
	 * "more" uses its own window, built once.
	 */
	@OnClick({ R.id.back_action_bar, R.id.position_Cautomatch, R.id.worktime_Cautomatch, R.id.education_Cautomatch,
			R.id.more_Cautomatch })
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_action_bar:
			getActivity().finish();
			break;
		case R.id.position_Cautomatch:
			resetBottomBar();
			resetRightView();
			position_Cbottombar.setBackgroundColor(getActivity().getResources().getColor(R.color.blackgreen));
			position_Crightview.setImageResource(R.drawable.xiasanjiao);
			getPopWindow_position();
			mPopupWindow.showAsDropDown(v);
			break;
		case R.id.worktime_Cautomatch:
			resetBottomBar();
			resetRightView();
			worktime_Cbottombar.setBackgroundColor(getActivity().getResources().getColor(R.color.blackgreen));
			worktime_Crightview.setImageResource(R.drawable.xiasanjiao);
			getPopWindow_worktime();
			mPopupWindow.showAsDropDown(v);
			break;
		case R.id.education_Cautomatch:
			resetBottomBar();
			resetRightView();
			education_Cbottombar.setBackgroundColor(getActivity().getResources().getColor(R.color.blackgreen));
			education_Crightview.setImageResource(R.drawable.xiasanjiao);
			getPopWindow_education();
			mPopupWindow.showAsDropDown(v);
			break;
		case R.id.more_Cautomatch:
			resetBottomBar();
			resetRightView();
			more_Cbottombar.setBackgroundColor(getActivity().getResources().getColor(R.color.blackgreen));
			more_Crightview.setImageResource(R.drawable.xiasanjiao);
			getPopWindow_more();
			mPopupWindowMore.showAsDropDown(v);
			break;
		default:
			break;
		}
	}

	private void resetBottomBar() {
		position_Cbottombar.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_dark));
		worktime_Cbottombar.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_dark));
		education_Cbottombar.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_dark));
		more_Cbottombar.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_dark));
	}

	private void resetRightView() {
		position_Crightview.setImageResource(R.drawable.triangle);
		worktime_Crightview.setImageResource(R.drawable.triangle);
		education_Crightview.setImageResource(R.drawable.triangle);
		more_Crightview.setImageResource(R.drawable.triangle);
	}

	/**
	 * Dismisses and clears the reference only while the window is showing; a window that is not
	 * showing keeps its reference.
	 */
	private void closePopupWindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	/**
	 * Any previous dropdown is discarded first, so the shared window is always rebuilt around this
	 * tab's option list.
	 */
	private void getPopWindow_position() {
		if (mPopupWindow != null) {
			closePopupWindow();
		}
		initPopupWindow_position();
	}

	private void getPopWindow_worktime() {
		if (mPopupWindow != null) {
			closePopupWindow();
		}
		initPopupWindow_worktime();
	}

	private void getPopWindow_education() {
		if (mPopupWindow != null) {
			closePopupWindow();
		}
		initPopupWindow_education();
	}

	/**
	 * The panel and its row listeners are built on the first call only; later calls reuse them,
	 * keeping the selected labels.
	 */
	private void getPopWindow_more() {
		if (null == mPopupWindowMore) {
			initPopupWindow_more();
		}

	}

	/**
	 * Lists mPosition. A tap copies the name into the tab label and starts a filtered load from
	 * page 1; downLoadDataItem then finds the matching native-place id in mBean.
	 */
	private void initPopupWindow_position() {
		View popupWindow_view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_automatch, null, false);
		ListView listview = (ListView) popupWindow_view.findViewById(R.id.lv_dialog_automatch);
		AutoMatch_MoneyAdapter adapter = new AutoMatch_MoneyAdapter(getActivity(), mPosition,
				R.layout.item_dialog_automatch);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				value_position_Cautomatch.setText(mPosition.get(position));
				pageNo = 1;
				mDialog.show();
				isPullResush = false;
				downLoadDataItem();
				closePopupWindow();
			}
		});

		mPopupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// A touch that reaches the root view, outside the list, closes the dropdown; returning
		// false leaves the event unconsumed.
		popupWindow_view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					closePopupWindow();
				}
				return false;
			}
		});
		// On older Android releases a PopupWindow only closes on outside touches when it has a
		// background drawable, so an empty one is set together with outside touchability.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
	}

	/**
	 * Same structure as the position dropdown, over mWorkTime; the chosen label is later matched
	 * against mBean's work-time names.
	 */
	private void initPopupWindow_worktime() {
		View popupWindow_view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_automatch, null, false);
		ListView listview = (ListView) popupWindow_view.findViewById(R.id.lv_dialog_automatch);
		AutoMatch_MoneyAdapter adapter = new AutoMatch_MoneyAdapter(getActivity(), mWorkTime,
				R.layout.item_dialog_automatch);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				value_worktime_Cautomatch.setText(mWorkTime.get(position));
				pageNo = 1;
				mDialog.show();
				isPullResush = false;
				downLoadDataItem();
				closePopupWindow();
			}
		});

		mPopupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow_view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					closePopupWindow();
				}
				return false;
			}
		});
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
	}

	/**
	 * Same structure again over mEducation; the label is matched against mBean's education names
	 * when the request is built.
	 */
	private void initPopupWindow_education() {
		View popupWindow_view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_automatch, null, false);
		ListView listview = (ListView) popupWindow_view.findViewById(R.id.lv_dialog_automatch);
		AutoMatch_MoneyAdapter adapter = new AutoMatch_MoneyAdapter(getActivity(), mEducation,
				R.layout.item_dialog_automatch);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				value_education_Cautomatch.setText(mEducation.get(position));
				pageNo = 1;
				mDialog.show();
				isPullResush = false;
				downLoadDataItem();
				closePopupWindow();
			}
		});

		mPopupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow_view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					closePopupWindow();
				}
				return false;
			}
		});
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
	}

	/**
	 * Each row opens a list dialog over its option list; picking an entry closes the dialog and
	 * writes the name into the row's label. Nothing is sent until "sure", which reads these
	 * labels.
	 */
	private void initPopupWindow_more() {
		age_Csearchmore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final AlertDialog alerDialog_age = AbDialogUtil.getAlertDialog(getActivity(),
						R.layout.dialog_csearchmore);
				Window window = alerDialog_age.getWindow();
				ListView lv = (ListView) window.findViewById(R.id.lv_age);
				TextView tv = (TextView) window.findViewById(R.id.title_Csearchmore);
				tv.setText("选择年龄");
				Age_Adapter adapter2 = new Age_Adapter(getActivity(), ages, R.layout.item_experience_lv);
				lv.setAdapter(adapter2);
				lv.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						alerDialog_age.dismiss();
						mTvAge.setText(ages.get(position));
					}
				});
			}
		});
		pay_Csearchmore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final AlertDialog alerDialog_age = AbDialogUtil.getAlertDialog(getActivity(),
						R.layout.dialog_csearchmore);
				Window window = alerDialog_age.getWindow();
				ListView lv = (ListView) window.findViewById(R.id.lv_age);
				TextView tv = (TextView) window.findViewById(R.id.title_Csearchmore);
				tv.setText("选择薪资");
				Age_Adapter adapter2 = new Age_Adapter(getActivity(), pays, R.layout.item_experience_lv);
				lv.setAdapter(adapter2);
				lv.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						alerDialog_age.dismiss();
						mTvScary.setText(pays.get(position));
					}
				});
			}
		});
		sex_Csearchmore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final AlertDialog alerDialog_age = AbDialogUtil.getAlertDialog(getActivity(),
						R.layout.dialog_csearchmore);
				Window window = alerDialog_age.getWindow();
				ListView lv = (ListView) window.findViewById(R.id.lv_age);
				TextView tv = (TextView) window.findViewById(R.id.title_Csearchmore);
				tv.setText("选择性别");
				Age_Adapter adapter2 = new Age_Adapter(getActivity(), sexs, R.layout.item_experience_lv);
				lv.setAdapter(adapter2);
				lv.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						alerDialog_age.dismiss();
						mTvSex.setText(sexs.get(position));
					}
				});
			}
		});
		nowjob_Csearchmore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position dialog shows the grouped first and second levels in a sectioned
				// list and the third level in a plain list.
				final AlertDialog popupWindow_view = AbDialogUtil.getAlertDialog(getActivity(),
						R.layout.dialog_corporate_position);
				popupWindow_view.dismiss();
				Window window = popupWindow_view.getWindow();
				PinnedHeaderListView listView1 = (PinnedHeaderListView) window.findViewById(R.id.level1_job);
				ListView listview2 = (ListView) window.findViewById(R.id.level2_job);
				final JobSectionedAdapter sectionedAdapter = new JobSectionedAdapter(mJoBMap, mJobList, context);
				Button ensure_job = (Button) window.findViewById(R.id.ensure_job);
				// Only the first opening seeds level2Datas with the children of group 0, child 0.
				// Later openings show whatever the last second-level tap left there, because
				// addLevel2Datas refills the same list.
				count++;
				if (count == 1) {
					for (int i = 0; i < mBe.getQueryCondition().getCurrentPosition().get(0).getChildList().get(0)
							.getChildList().size(); i++) {
						level2Datas.add(mBe.getQueryCondition().getCurrentPosition().get(0).getChildList().get(0)
								.getChildList().get(i).getName());
					}

				}

				listView1.setAdapter(sectionedAdapter);
				// Starts every opening with section 0, row 0 highlighted, which matches the
				// third-level list seeded above.
				sectionedAdapter.setmPosition(0, 0);
				sectionedAdapter.notifyDataSetChanged();
				// The previous id is saved and positionId defaults to group 0, child 0; cancelling
				// the dialog restores the saved id, so only a confirmed dialog changes the filter.
				final String lastPositionId = positionId;
				positionId = mBe.getQueryCondition().getCurrentPosition().get(0).getChildList().get(0).getId();
				popupWindow_view.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						positionId = lastPositionId;
					}
				});
				listView1.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {

					@Override
					public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

					}

					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
						sectionedAdapter.setmPosition(section, position);
						sectionedAdapter.notifyDataSetChanged();
						addLevel2Datas(section, position);
						mGroupIndex = section;
						mChildIndex = position;
						mPositionOne = mJobList.get(section);
						mPositiontwo = mBe.getQueryCondition().getCurrentPosition().get(section).getChildList()
								.get(position).getName();
						positionId = mBe.getQueryCondition().getCurrentPosition().get(section).getChildList()
								.get(position).getId();
					}
				});

				listview2.setVisibility(View.VISIBLE);
				adapter2 = new AutoMatch_Job_Adapter(getActivity(), level2Datas, R.layout.district_position_automatch);
				listview2.setAdapter(adapter2);

				listview2.setOnItemClickListener(new OnItemClickListener() {

					// Uses the recorded indexes; both are 0 before any second-level tap, matching
					// the seeded children of group 0, child 0.
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						adapter2.setmPosition(position);
						adapter2.notifyDataSetChanged();
						positionId = mBe.getQueryCondition().getCurrentPosition().get(mGroupIndex).getChildList()
								.get(mChildIndex).getChildList().get(position).getId();
					}
				});

				popupWindow_view.show();
				ensure_job.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// With a second-level selection, the label becomes the selected
						// third-level name. If that lookup throws, for example for position -1,
						// since ArrayList.get(-1) throws, it falls back to the recorded
						// second-level name.
						if (sectionedAdapter.getmPosition() != -1) {
							try {
								mTvPosition.setText(level2Datas.get(adapter2.getmPosition()));
							} catch (Exception e) {
								mTvPosition.setText(mBe.getQueryCondition().getCurrentPosition().get(mGroupIndex)
										.getChildList().get(mChildIndex).getName());
								e.printStackTrace();
							}
						} else if (adapter2.getmPosition() == -1) {
							mTvPosition.setText("");
						} else {
							mTvPosition.setText(level2Datas.get(adapter2.getmPosition()));
						}
						popupWindow_view.dismiss();
					}
				});
			}
		});
		// Same pattern as the age row, over constellations; the chosen name is matched against
		// mBean's constellation list.
		constellation_Csearchmore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final AlertDialog alerDialog_age = AbDialogUtil.getAlertDialog(getActivity(),
						R.layout.dialog_csearchmore);
				Window window = alerDialog_age.getWindow();
				ListView lv = (ListView) window.findViewById(R.id.lv_age);
				TextView tv = (TextView) window.findViewById(R.id.title_Csearchmore);
				tv.setText("选择星座");
				Age_Adapter adapter2 = new Age_Adapter(getActivity(), constellations, R.layout.item_experience_lv);
				lv.setAdapter(adapter2);
				lv.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						alerDialog_age.dismiss();
						mTvCon.setText(constellations.get(position));
					}
				});
			}
		});
		// Same pattern over status; the chosen name is matched against mBean's job-status list.
		jobstatus_Csearchmore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final AlertDialog alerDialog_age = AbDialogUtil.getAlertDialog(getActivity(),
						R.layout.dialog_csearchmore);
				Window window = alerDialog_age.getWindow();
				ListView lv = (ListView) window.findViewById(R.id.lv_age);
				TextView tv = (TextView) window.findViewById(R.id.title_Csearchmore);
				tv.setText("选择求职状态");
				Age_Adapter adapter2 = new Age_Adapter(getActivity(), status, R.layout.item_experience_lv);
				lv.setAdapter(adapter2);
				lv.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						alerDialog_age.dismiss();
						mTvStaus.setText(status.get(position));
					}
				});
			}
		});
		// Same pattern over refreshs; the chosen name is matched against mBean's refresh-time
		// list.
		refresh_Csearchmore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final AlertDialog alerDialog_age = AbDialogUtil.getAlertDialog(getActivity(),
						R.layout.dialog_csearchmore);
				Window window = alerDialog_age.getWindow();
				ListView lv = (ListView) window.findViewById(R.id.lv_age);
				TextView tv = (TextView) window.findViewById(R.id.title_Csearchmore);
				tv.setText("选择简历刷新时间");
				Age_Adapter adapter2 = new Age_Adapter(getActivity(), refreshs, R.layout.item_experience_lv);
				lv.setAdapter(adapter2);
				lv.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						alerDialog_age.dismiss();
						mTvTime.setText(refreshs.get(position));
					}
				});
			}
		});
		// Wraps the panel view inflated once in initViews, so every opening shows the same row
		// labels.
		mPopupWindowMore = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				true);
		// A touch that reaches the panel's root, outside its rows, closes it without applying; the
		// labels keep their values until "sure" or reset.
		popupWindow_view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mPopupWindowMore != null && mPopupWindowMore.isShowing()) {
					mPopupWindowMore.dismiss();
				}
				return false;
			}
		});
		mPopupWindowMore.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindowMore.setFocusable(true);
		mPopupWindowMore.setOutsideTouchable(true);

	}

	/**
	 * Each add... method appends names from mBe in response order without clearing; downLoadData
	 * calls them only once, when temp reaches 2.
	 */
	private void addPosition() {
		for (int i = 0; i < mBe.getQueryCondition().getNativePlace().size(); i++) {
			mPosition.add(mBe.getQueryCondition().getNativePlace().get(i).getName());
		}
	}

	private void addWorkTime() {
		for (int i = 0; i < mBe.getQueryCondition().getWorkTime().size(); i++) {
			mWorkTime.add(mBe.getQueryCondition().getWorkTime().get(i).getName());
		}
	}

	private void addEducation() {
		for (int i = 0; i < mBe.getQueryCondition().getEducation().size(); i++) {
			mEducation.add(mBe.getQueryCondition().getEducation().get(i).getName());
		}
	}

	private void addAgeDatas() {
		for (int i = 0; i < mBe.getQueryCondition().getAge().size(); i++) {
			ages.add(mBe.getQueryCondition().getAge().get(i).getName());
		}
	}

	private void addPayDatas() {
		for (int i = 0; i < mBe.getQueryCondition().getSalary().size(); i++) {
			pays.add(mBe.getQueryCondition().getSalary().get(i).getName());
		}
	}

	private void addSexDatas() {
		for (int i = 0; i < mBe.getQueryCondition().getGender().size(); i++) {
			sexs.add(mBe.getQueryCondition().getGender().get(i).getName());
		}
	}

	private void addConstellationDatas() {
		for (int i = 0; i < mBe.getQueryCondition().getConstellation().size(); i++) {
			constellations.add(mBe.getQueryCondition().getConstellation().get(i).getName());
		}
	}

	private void addStatusDatas() {
		for (int i = 0; i < mBe.getQueryCondition().getJobStatus().size(); i++) {
			status.add(mBe.getQueryCondition().getJobStatus().get(i).getName());
		}
	}

	private void addRefreshDatas() {
		for (int i = 0; i < mBe.getQueryCondition().getRefreshTime().size(); i++) {
			refreshs.add(mBe.getQueryCondition().getRefreshTime().get(i).getName());
		}
	}

	/**
	 * Refills level2Datas in place, so adapter2, which holds the same list, only needs a notify.
	 * adapter2 is set when the dialog opens, before any tap can call this.
	 */
	private void addLevel2Datas(int groupIndex, int childIndex) {
		level2Datas.clear();
		for (int i = 0; i < mBe.getQueryCondition().getCurrentPosition().get(groupIndex).getChildList().get(childIndex)
				.getChildList().size(); i++) {
			level2Datas.add(mBe.getQueryCondition().getCurrentPosition().get(groupIndex).getChildList().get(childIndex)
					.getChildList().get(i).getName());
		}
		adapter2.notifyDataSetChanged();
	}

	/**
	 * Builds the sectioned list's data; two groups with the same name would share one map entry,
	 * with the later group's children kept.
	 */
	private void addLevel1Datas() {
		for (int i = 0; i < mBe.getQueryCondition().getCurrentPosition().size(); i++) {
			String header = mBe.getQueryCondition().getCurrentPosition().get(i).getName();
			mJobList.add(header);
			List<String> list = new ArrayList<String>();
			for (int j = 0; j < mBe.getQueryCondition().getCurrentPosition().get(i).getChildList().size(); j++) {
				list.add(mBe.getQueryCondition().getCurrentPosition().get(i).getChildList().get(j).getName());
			}
			mJoBMap.put(header, list);
		}
	}

	/**
	 * Builds the filtered request from the current labels. Each label that is not its placeholder
	 * (籍贯, 工作年限, 学历文凭 or 不限) is compared with the names in mBean. A match adds that entry's id,
	 * and a label with no match adds nothing. Because it reads mBean, it depends on downLoadData
	 * having succeeded once, which is also what reveals the filter bar.
	 */
	private void downLoadDataItem() {
		// Marks the list as filtered so later pull refreshes call this method instead of
		// downLoadData.
		temp2 = 1;
		RequestParams params = new RequestParams();
		// userId is sent only when a cached id exists and the cached company-user flag is true.
		if (CacheHelper.getAlias(context, "usersId") != null && CacheHelper.getBoolean(context, "isCompanyUser")) {
			params.addBodyParameter("userId", CacheHelper.getAlias(context, "usersId"));
		}
		params.addBodyParameter("cityName", CacheHelper.getAlias(context, "cityName"));
		params.addBodyParameter("pageNo", pageNo + "");
		params.addBodyParameter("Type", type);
		if (value_position_Cautomatch.getText().toString() != null
				&& !value_position_Cautomatch.getText().toString().equals("籍贯")) {
			String str = value_position_Cautomatch.getText().toString();
			// Example: if the tab shows the name of native-place entry i in mBean, that entry's id
			// goes out as "NativePlace"; nothing is sent for an unmatched name.
			for (int i = 0; i < mBean.getQueryCondition().getNativePlace().size(); i++) {
				if (str.equals(mBean.getQueryCondition().getNativePlace().get(i).getName())) {
					params.addBodyParameter("NativePlace", mBean.getQueryCondition().getNativePlace().get(i).getId());
				}
			}
		}
		if (value_worktime_Cautomatch.getText().toString() != null
				&& !value_worktime_Cautomatch.getText().toString().equals("工作年限")) {
			String str = value_worktime_Cautomatch.getText().toString();
			for (int i = 0; i < mBean.getQueryCondition().getWorkTime().size(); i++) {
				if (str.equals(mBean.getQueryCondition().getWorkTime().get(i).getName())) {
					params.addBodyParameter("WorkExperience", mBean.getQueryCondition().getWorkTime().get(i).getId());
				}
			}
		}
		if (value_education_Cautomatch.getText().toString() != null
				&& !value_education_Cautomatch.getText().toString().equals("学历文凭")) {
			String str = value_education_Cautomatch.getText().toString();
			for (int i = 0; i < mBean.getQueryCondition().getEducation().size(); i++) {
				if (str.equals(mBean.getQueryCondition().getEducation().get(i).getName())) {
					params.addBodyParameter("Education", mBean.getQueryCondition().getEducation().get(i).getId());
				}
			}
		}
		if (mTvAge.getText().toString() != null && !mTvAge.getText().toString().equals("不限")) {
			// Only the age label is trimmed before matching; the other labels must equal the
			// stored names exactly.
			String str = mTvAge.getText().toString().trim();
			for (int i = 0; i < mBean.getQueryCondition().getAge().size(); i++) {
				if (str.equals(mBean.getQueryCondition().getAge().get(i).getName())) {
					params.addBodyParameter("Age", mBean.getQueryCondition().getAge().get(i).getId());
				}
			}
		}
		if (mTvScary.getText().toString() != null && !mTvScary.getText().toString().equals("不限")) {
			String str = mTvScary.getText().toString();
			for (int i = 0; i < mBean.getQueryCondition().getSalary().size(); i++) {
				if (str.equals(mBean.getQueryCondition().getSalary().get(i).getName())) {
					params.addBodyParameter("Salary", mBean.getQueryCondition().getSalary().get(i).getId());
				}
			}
		}
		if (mTvSex.getText().toString() != null && !mTvSex.getText().toString().equals("不限")) {
			String str = mTvSex.getText().toString();
			for (int i = 0; i < mBean.getQueryCondition().getGender().size(); i++) {
				if (str.equals(mBean.getQueryCondition().getGender().get(i).getName())) {
					params.addBodyParameter("Gender", mBean.getQueryCondition().getGender().get(i).getId());
				}
			}
		}
		// positionId is set by the position dialog, not matched from its label, so it is sent even
		// when the label is blank.
		if (positionId != null) {
			params.addBodyParameter("CurrentPosition", positionId);
		}
		if (mTvCon.getText().toString() != null && !mTvCon.getText().toString().equals("不限")) {
			String str = mTvCon.getText().toString();
			for (int i = 0; i < mBean.getQueryCondition().getConstellation().size(); i++) {
				if (str.equals(mBean.getQueryCondition().getConstellation().get(i).getName())) {
					params.addBodyParameter("Constellation", mBean.getQueryCondition().getConstellation().get(i).getId());
				}
			}
		}
		if (mTvStaus.getText().toString() != null && !mTvStaus.getText().toString().equals("不限")) {
			String str = mTvStaus.getText().toString();
			for (int i = 0; i < mBean.getQueryCondition().getJobStatus().size(); i++) {
				if (str.equals(mBean.getQueryCondition().getJobStatus().get(i).getName())) {
					params.addBodyParameter("JobStatus", mBean.getQueryCondition().getJobStatus().get(i).getId());
				}
			}
		}
		if (mTvTime.getText().toString() != null && !mTvTime.getText().toString().equals("不限")) {
			String str = mTvTime.getText().toString();
			for (int i = 0; i < mBean.getQueryCondition().getRefreshTime().size(); i++) {
				if (str.equals(mBean.getQueryCondition().getRefreshTime().get(i).getName())) {
					params.addBodyParameter("RefreshTime", mBean.getQueryCondition().getRefreshTime().get(i).getId());
				}
			}
		}
		MyApplication.getHttpUtils().send(HttpMethod.POST,
				"http://203.0.113.10/front/companyMathchResume/fullTimeResumeList.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String arg1) {
						// getActivity() is null once the fragment is detached, so UI work is
						// skipped for late callbacks.
						if (getActivity() != null) {
							if (mDialog != null && mDialog.isShowing()) {
								mDialog.dismiss();
							}
							MyUtlis.isWhatError(context);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (getActivity() != null && responseInfo.result != null) {
							try {
								Gson gson = new Gson();
								// mBe is replaced by the filtered response, but mBean and the
								// option lists are left as they were.
								mBe = gson.fromJson(responseInfo.result, CorporateZiZhuBean.class);
								if (pageNo == 1) {
									listData.clear();
								}
								if (mBe.getResumeList() != null && mBe.getResumeList().size() > 0) {
									listData.addAll(mBe.getResumeList());
									// Scrolls to the top only for the first non-empty result after
									// a new filter; pull refreshes have already set the flag, so
									// appended pages keep their position.
									if (!isPullResush) {
										isPullResush = true;
										lv_Cautomatch.setSelection(0);
									}
								} else {
									// An empty page only shows the no-data toast; existing rows
									// stay, so a footer pull past the last page leaves the list
									// unchanged.
									AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
								}
								mAdapter.notifyDataSetChanged();
								if (mDialog != null && mDialog.isShowing()) {
									mDialog.dismiss();
								}
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
								if (mDialog != null && mDialog.isShowing()) {
									mDialog.dismiss();
								}
							}
						}
					}
				});

	}

	/**
	 * Unfiltered load with only type, user, city and page; the first successful response also sets
	 * up every filter option.
	 */
	private void downLoadData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("Type", type);
		if (CacheHelper.getAlias(context, "usersId") != null && CacheHelper.getBoolean(context, "isCompanyUser")) {
			params.addBodyParameter("userId", CacheHelper.getAlias(context, "usersId"));
		}
		params.addBodyParameter("cityName", CacheHelper.getAlias(context, "cityName"));
		params.addBodyParameter("pageNo", pageNo + "");

		MyApplication.getHttpUtils().send(HttpMethod.POST,
				"http://203.0.113.10/front/companyMathchResume/fullTimeResumeList.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String arg1) {

						if (getActivity() != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(context);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (getActivity() != null && responseInfo.result != null) {
							// Dismissed before parsing, so a parse failure still hides the dialog.
							mDialog.dismiss();
							try {
								Gson gson = new Gson();
								mBe = gson.fromJson(responseInfo.result, CorporateZiZhuBean.class);
								if (mBe != null) {
									// Only the first non-null response becomes the lookup table;
									// later refreshes leave mBean unchanged.
									if (mBean == null) {
										mBean = mBe;
									}
									if (pageNo == 1) {
										listData.clear();
									}
									if (mBe.getResumeList() != null && mBe.getResumeList().size() > 0) {
										listData.addAll(mBe.getResumeList());
									} else {
										AbToastUtil.showToast(context,
												context.getResources().getString(R.string.no_data));
									}
									mAdapter.notifyDataSetChanged();
									// temp starts at 1, so the first non-null response raises it
									// to 2 and later ones to 3, 4 and so on.
									temp++;
									// Filter option lists are built only once, after the first successful load
									if (temp == 2) {
										addPosition();
										addWorkTime();
										addEducation();
										addLevel1Datas();
										addAgeDatas();
										addPayDatas();
										addSexDatas();
										addConstellationDatas();
										addStatusDatas();
										addRefreshDatas();
										// Shown only now, because the dropdowns and the "more"
										// panel read the lists filled just above.
										mLayout.setVisibility(View.VISIBLE);
									}
									if (mDialog != null && mDialog.isShowing()) {
										mDialog.dismiss();
									}
								}
							} catch (Exception e) {

							}
						}
					}
				});
	}

}
