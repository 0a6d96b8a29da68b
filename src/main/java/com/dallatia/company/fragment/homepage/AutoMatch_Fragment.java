/*
 * Shows a paged list of job positions and lets the user narrow it with four filter tabs (address,
 * position category, monthly salary and a "more" panel) or with a free-text search. initData calls
 * downLoadDatas, which stores the parsed reply in the bean field; every filter popup and dialog
 * builds its option list from bean. Each selection stores an id in a field, and downLoadDatasTwo
 * sends every non-null id as a parameter to the same endpoint. Pull-to-refresh and the footer
 * change pageNo and then call downLoadSearchData when the search box has text, or downLoadDatasTwo
 * when it is empty. The list adapter and both download paths share the mDatas list, which is
 * cleared only when a page-1 reply arrives.
 */
package com.dallatia.company.fragment.homepage;

import ab.util.AbDialogUtil;
import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.homepage.Recruit_Activity;
import com.dallatia.company.adapter.Age_Adapter;
import com.dallatia.company.adapter.AutoMatch_Job_Adapter;
import com.dallatia.company.adapter.AutoMatch_MoneyAdapter;
import com.dallatia.company.adapter.District_Adapter;
import com.dallatia.company.adapter.Experience_Adapter;
import com.dallatia.company.adapter.Industry_Adapter;
import com.dallatia.company.adapter.WorkFare2_Adapter;
import com.dallatia.company.adapter.findjob.FindJobListAdapter;
import com.dallatia.company.adapter.findjob.JobSectionedAdapter;
import com.dallatia.company.adapter.findjob.WorkWelfareAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.Job_AutoMatch_Bean;
import com.dallatia.company.bean.PublicBean;
import com.dallatia.company.bean.findjob.FindJobItemBean;
import com.dallatia.company.bean.findjob.FindJobZiZhuBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PinnedHeaderListView;
import com.dallatia.company.widget.PullToRefreshView;
import com.dallatia.company.widget.PullToRefreshView.OnFooterRefreshListener;
import com.dallatia.company.widget.PullToRefreshView.OnHeaderRefreshListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 自主搜索职位的匹配列表
 * 
 */

public class AutoMatch_Fragment extends BaseFragment implements
		JobSectionedAdapter.ICallSelectBack {

	/**
	 * Filled by ViewUtils.inject at the end of initView, so these stay null until initView
	 * returns. Each tab layout has its own bottom bar and triangle icon, which resetBottomBar and
	 * resetRightView recolour.
	 */
	@ViewInject(value = R.id.job_automatch)
	private LinearLayout job_automatch;
	@ViewInject(value = R.id.position_automatch)
	private LinearLayout position_automatch;
	@ViewInject(value = R.id.money_automatch)
	private LinearLayout money_automatch;
	@ViewInject(value = R.id.more_automatch)
	private LinearLayout more_automatch;
	@ViewInject(value = R.id.job_bottombar)
	private View job_bottombar;
	@ViewInject(value = R.id.position_bottombar)
	private View position_bottombar;
	@ViewInject(value = R.id.money_bottombar)
	private View money_bottombar;
	@ViewInject(value = R.id.more_bottombar)
	private View more_bottombar;
	@ViewInject(value = R.id.position_rightview)
	private ImageView position_rightview;
	@ViewInject(value = R.id.job_rightview)
	private ImageView job_rightview;
	@ViewInject(value = R.id.money_rightview)
	private ImageView money_rightview;
	@ViewInject(value = R.id.more_rightview)
	private ImageView more_rightview;
	@ViewInject(value = R.id.search)
	private ImageButton search;
	@ViewInject(R.id.back_action_bar)
	private LinearLayout back_action_bar;
	@ViewInject(value = R.id.mlayout)
	private LinearLayout mLayout;
	@ViewInject(value = R.id.pull_view)
	private PullToRefreshView mPullToRefreshView;
	@ViewInject(value = R.id.input_text)
	private EditText input_text;
	@ViewInject(value = R.id.value_position_automatch)
	private TextView value_position_automatch;
	@ViewInject(value = R.id.value_job_automatch)
	private TextView value_job_automatch;
	@ViewInject(value = R.id.value_money_automatch)
	private TextView value_money_automatch;

	/**
	 * Built on first use and then shown again, so the highlighted district and street persist
	 * between openings.
	 */
	private PopupWindow mPopWindowStreet;// 地址筛选的popup
	/**
	 * Built once by initPopupWindow_job; setSelect and the item handlers dismiss it but keep the
	 * instance for reuse.
	 */
	private PopupWindow mPopupWindowPosition;// 职位类别
	/**
	 * Shared by the salary popup and the "more" panel, so only one of them exists at a time;
	 * closePopupWindow nulls it when it is showing.
	 */
	private PopupWindow mPopupWindow;// 查看更多

	/**
	 * Adapters over the districts and streets lists, created in initPopupWindow_position; the add
	 * methods notify them, so they must exist before those methods run.
	 */
	private District_Adapter mQuadapter;// 区域的
	private District_Adapter mJdadapter;// 街道的

	/**
	 * Shows level2Datas, the third-level position names for the category child picked in the
	 * sectioned list.
	 */
	private AutoMatch_Job_Adapter adapter2;
	private WorkFare2_Adapter adapter1;
	private List<String> districts = new ArrayList<String>();
	private List<String> streets = new ArrayList<String>();
	private List<String> level2Datas = new ArrayList<String>();
	private List<Job_AutoMatch_Bean> list = new ArrayList<Job_AutoMatch_Bean>();
	private List<String> money = new ArrayList<String>();
	/**
	 * Filled once by addWorkFare; the isChecked flag on each entry holds the welfare
	 * multi-selection across dialog openings.
	 */
	private List<PublicBean> fares = new ArrayList<PublicBean>();
	private List<String> level1_industry = new ArrayList<String>();
	private List<String> level2_industry = new ArrayList<String>();
	private List<String> properties = new ArrayList<String>();
	private List<String> scales = new ArrayList<String>();
	private List<String> intervals = new ArrayList<String>();
	private List<String> sexs = new ArrayList<String>();
	private List<String> ages = new ArrayList<String>();
	private List<String> exps = new ArrayList<String>();

	// 更多的popup
	private View popupWindow_view;
	private LinearLayout workfare_searchmore;
	private LinearLayout industry_searchmore;
	private LinearLayout property_searchmore;
	private LinearLayout scale_searchmore;
	private LinearLayout interval_searchmore;
	private LinearLayout sex_searchmore;
	private LinearLayout age_searchmore;
	private LinearLayout experience_searchmore;
	private Button ensureback_searchmore;
	private Button mBtnReset;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private TextView tv5;
	private TextView tv6;
	private TextView tv7;
	private TextView tv8;

	// ------
	private String workFareStr;// 待遇
	/**
	 * Sent as AddressId; holds either a street id or, for the first district, that district's own
	 * id.
	 */
	private String streetId;// 地址的id
	private String id;
	/**
	 * Sent as PositionCategoryId; null means no category filter, which is the state after "不限" or
	 * setSelect.
	 */
	private String positionId;// 职位类别的id
	/**
	 * Label used when reading the chosen third-level name throws.
	 */
	private String mPositionName;// 默认选中的职位名称
	private String moneyId;// 月薪的id
	// ------
	private FindJobZiZhuBean bean;
	private List<FindJobItemBean.PositionDtoListBean> mDatas = new ArrayList<FindJobItemBean.PositionDtoListBean>();
	private FindJobListAdapter mAdapter;
	/**
	 * 1-based page sent to the server; a reply for page 1 clears mDatas before appending, and any
	 * other page appends.
	 */
	private int pageNo = 1;
	private ListView listview;
	/**
	 * False after a filter change; the next non-empty filtered reply scrolls the list to the top
	 * and sets it back to true, so footer loads do not jump.
	 */
	private boolean isPullResush;// 是否已经加载下一页数据
	/**
	 * Section headers and header-to-children map for JobSectionedAdapter; section 0 is a synthetic
	 * "不限" entry, so section k maps to category k-1 in bean.
	 */
	private List<String> mJobList = new ArrayList<String>();
	private Map<String, List<String>> mJoBMap = new HashMap<String, List<String>>();
	// 上一次选中的二级职位的标志分组和子项
	private int mGroupIndex, mChildIndex;
	// 上次选中的福利待遇的下标
	private int index;
	// 上次选中的二级行业
	private int mInGroupIndex, mInChildIndex;
	// 点击二级行业确定获取的id
	private String industryIdStr;
	// 点击四级更多的id
	private String companyPropertyId, genderId, ageId, experienceId, scaleId,
			refreshTimeId;
	// ---------------
	private WorkWelfareAdapter mWorkWelfareAdapter;
	/**
	 * Index of the chosen salary row, or -1 for none; the rebuilt salary adapter gets it back so
	 * the highlight survives.
	 */
	private int mMoneyIndex = -1;
	private int parentIndex;//上次选中city的下标
	private int count;

	@Override
	protected View initView(LayoutInflater inflater) {

		View v = inflater.inflate(R.layout.fragment_auto_match, null);
		
		listview = (ListView) v.findViewById(R.id.lv_automatch);
		mAdapter = new FindJobListAdapter(getActivity(), mDatas,
				R.layout.fragment_homepage_listitem);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Opens the detail screen for the tapped row; arg2 indexes mDatas directly because
				// the list has no header views.
				Intent in = new Intent(getActivity(), Recruit_Activity.class);
				in.putExtra("usersId",
						CacheHelper.getAlias(AutoMatch_Fragment.this.context, "usersId"));
				in.putExtra("id", mDatas.get(arg2).getId());
				getActivity().startActivity(in);
			}
		});

		// Injection must come before initData, which reads the injected text views and the pull
		// view.
		ViewUtils.inject(AutoMatch_Fragment.this, v);
		setContentShown(true);
		return v;

	}

	@Override
	protected void initData() {
		if (getActivity().getIntent().getStringExtra("cityName") != null) {
			value_position_automatch.setText(getActivity().getIntent()
					.getStringExtra("cityName"));
		}
		downLoadDatas();
		bindListeners();
	}

	/**
	 * Gives other code access to the list adapter so it can refresh the shown rows.
	 */
	public FindJobListAdapter getmAdapter() {
		return mAdapter;
	}

	/**
	 * 绑定下拉刷新、上拉加载和列表点击的监听
	 */
	private void bindListeners() {
		
		 // After a 1000 ms delay, restarts at page 1 through the same endpoint the list came from,
		 // chosen by whether the search box has text. The refresh indicator is completed as soon
		 // as the request is sent, before its async reply arrives.
		 mPullToRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
		    		
				@Override
				public void onHeaderRefresh(PullToRefreshView view) {
		    		view.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							isPullResush=true;
			    			pageNo=1;
			    			if (input_text.getText().toString().length()>0) {
								downLoadSearchData();
							}else {
								downLoadDatasTwo();
							}
			    			mPullToRefreshView.onHeaderRefreshComplete();
						}
					}, 1000);
		    		
				}
			});
		    // Advances one page and appends. For example, with pageNo 2 the request asks for page
		    // 3, and the reply is added after the current rows because only page 1 clears the
		    // list.
		    mPullToRefreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
				
				@Override
				public void onFooterRefresh(PullToRefreshView view) {
					view.postDelayed(new Runnable() {
						
						@Override
						public void run() {
			    			isPullResush=true;
			    			pageNo++;
			    			if (input_text.getText().toString().length()>0) {
								downLoadSearchData();
							}else {
								downLoadDatasTwo();
							}
			    			
			    			mPullToRefreshView.onFooterRefreshComplete();
						}
					}, 1000);
				}
			});
		    mPullToRefreshView.setFooter(true);
		    
		
		// Replaces the click listener set in initView; this one adds usersId only when a cached
		// value exists.
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				String id = mDatas.get(arg2).getId();
				Intent in = new Intent(context, Recruit_Activity.class);
				if (CacheHelper.getAlias(context, "usersId")!=null) {
					in.putExtra("usersId", CacheHelper.getAlias(context, "usersId"));
					
				}
				in.putExtra("id", id);
				startActivity(in);
			}
		});

	}

	@OnClick({ 2131230751, 2131231949, 2131231953, 2131231941, 2131231945,
			2131231075, 2131232744 })
	public void onClick(View v) {
		// Dispatches on the clicked view's id; each filter tab first greys all bars and triangles,
		// then highlights its own.
		switch (v.getId()) {
		case R.id.back_action_bar:
			getActivity().finish();

			break;
		case R.id.search:
			// Hides the keyboard, then either restarts the list at page 1 with the typed text or
			// shows a toast when the box is empty.
			InputMethodManager inputMethodManager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			if (input_text.getText().toString().length() > 0) {
				pageNo = 1;
				mDatas.clear();
				isPullResush=false;
				downLoadSearchData();
			} else {
				AbToastUtil.showToast(context, "请输入要搜索的内容");
			}

			break;
		case R.id.position_automatch:
			// The address, category and salary popups read their options from bean, so until the
			// first downLoadDatas reply arrives these taps do nothing.
			if (bean == null) {
				break;
			}
			resetBottomBar();
			resetRightView();
			position_bottombar.setBackgroundColor(getActivity()
					.getResources().getColor(R.color.blackgreen));
			position_rightview.setImageResource(R.drawable.xiasanjiao);
			getPopWindow_position();

			break;
		case R.id.job_automatch:
			if (bean == null) {
				break;
			}
			resetBottomBar();
			resetRightView();
			job_bottombar.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.blackgreen));
			job_rightview.setImageResource(R.drawable.xiasanjiao);
			getPopWindow_job();

			break;
		case R.id.money_automatch:
			if (bean == null) {
				break;
			}
			resetBottomBar();
			resetRightView();
			money_bottombar.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.blackgreen));
			money_rightview.setImageResource(R.drawable.xiasanjiao);

			// initPopupWindow_money builds the salary window but does not show it, so the tab
			// shows it here under the tapped view.
			getPopWindow_money();
			mPopupWindow.showAsDropDown(v);

			break;
		case R.id.more_automatch:
			// No bean check here because the panel only reads bean when one of its rows is tapped.
			resetBottomBar();
			resetRightView();
			more_bottombar.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.blackgreen));
			more_rightview.setImageResource(R.drawable.xiasanjiao);
			getPopWindow_more();
			mPopupWindow.showAsDropDown(v);
			break;

		default:
			break;
		}
	}

	// 搜索接口
	private void downLoadSearchData() {
		// Sends the text, the city (intent extra over the cached value), the page and id to the
		// fuzzy-search endpoint.
		RequestParams params = new RequestParams();
		params.addBodyParameter("content", input_text.getText().toString());
		String cityName = getActivity().getIntent().getStringExtra("cityName");
		params.addBodyParameter("cityName",
				cityName != null ? cityName : CacheHelper.getAlias(context, "cityName"));
		params.addBodyParameter("pageNo", pageNo + "");
		params.addBodyParameter("id", id);

		MyApplication.getHttpUtils().send(HttpMethod.POST,
				"http://203.0.113.10/front/job/fuzzyFind.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// The fragment may be detached when the reply arrives; getActivity() is
						// then null and the UI work is skipped.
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
							if (pageNo == 1) {
								mDatas.clear();
							}
							// This endpoint's reply is parsed as a bare JSON array of positions,
							// unlike selfSearch, which returns a wrapper object with a code and a
							// position list.
							List<FindJobItemBean.PositionDtoListBean> data = new Gson()
									.fromJson(
											s.result,
											new TypeToken<List<FindJobItemBean.PositionDtoListBean>>() {
											}.getType());
							mDatas.addAll(data);
							// The no-data toast appears only when the combined list is empty, so
							// an empty later page leaves the existing rows without a message.
							if (0<mDatas.size()) {
								mAdapter.setData(mDatas);
							}else {
								AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
							}
							
							mAdapter.notifyDataSetChanged();
						}

					}
				});

	}

	/**
	 * 点击地址筛选的PopupWindow
	 */
	private void getPopWindow_position() {
		// The first call builds and shows the window; later calls show the same instance again.
		if (mPopWindowStreet == null) {
			initPopupWindow_position();
		} else {
			// 显示窗口
			mPopWindowStreet.showAsDropDown(position_bottombar); // 像在哪个
																	// view
																	// 的哪个方位显示
		}
	}

	/**
	 * 关闭弹出窗口
	 */
	private void closePopupWindow() {
		// Nulls the field so the next salary or "more" tap builds a new window. A window already
		// dismissed by an outside touch is not showing, so the field keeps it until it is
		// replaced.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			// 关闭PopupWindow
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	
	/**
	 * 初始化地址筛选的PopWindow
	 */
	private void initPopupWindow_position() {

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View popupWindow_view = inflater.inflate(R.layout.popup_position, null,
				false);

		final ListView listview1 = (ListView) popupWindow_view
				.findViewById(R.id.district_position);
		final ListView listview2 = (ListView) popupWindow_view
				.findViewById(R.id.street_position);
		mQuadapter = new District_Adapter(getActivity(), districts,
				R.layout.district_position_automatch);
		listview1.setAdapter(mQuadapter);
		// Must run after mQuadapter is created, since it notifies that adapter.
		addDistrictDatas();

		mJdadapter = new District_Adapter(getActivity(), streets,
				R.layout.district_position_automatch);
		listview2.setAdapter(mJdadapter);

		listview1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {
				// Highlights the district and clears the street highlight, because the street list
				// is about to change.
				mQuadapter.setmPosition(position);
				mQuadapter.notifyDataSetChanged();
				mJdadapter.setmPosition(-1);
				mJdadapter.notifyDataSetChanged();
			
				// The first district has no street list of its own; the street column shows just
				// its name, and picking it uses that district's id.
				if (position==0) {
					streets.clear();
					streets.add(bean.getQueryCondition().getAddress().get(position).getName());
					
					mJdadapter.notifyDataSetChanged();
				}else {
					addStreetDatas(position);
				}

				listview2.setVisibility(View.VISIBLE);
				// Re-attached on every district tap so the captured position is the current
				// district. For example, district 2 then street 1 gives streetId =
				// address[2].streetList[1].id.
				listview2
						.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position1, long arg3) {
								value_position_automatch.setText(streets
										.get(position1));
								if (position==0) {
									streetId = bean.getQueryCondition().getAddress().get(position).getId();
								}else {
									streetId = bean.getQueryCondition()
											.getAddress()
											.get(position)
											.getStreetList()
											.get(position1).getId();
								}
								
								mJdadapter.setmPosition(position1);
								mJdadapter.notifyDataSetChanged();
								// Closes the popup, shows the loading dialog and reloads page 1
								// with the new AddressId; clearing isPullResush makes the result
								// scroll to the top.
								mPopWindowStreet.dismiss();
								mDialog.show();
								pageNo = 1;
								isPullResush=false;
								downLoadDatasTwo();
							}
						});

			}
		});
		mPopWindowStreet = new PopupWindow(popupWindow_view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

		// A touch that reaches the popup's root layout dismisses it; returning false leaves the
		// event unconsumed.
		popupWindow_view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mPopWindowStreet != null && mPopWindowStreet.isShowing()) {
					mPopWindowStreet.dismiss();
				}
				return false;
			}
		});
		// The window is shown before its background and outside-touch flags are set; later
		// openings reuse the same configured instance.
		mPopWindowStreet.showAsDropDown(position_bottombar);
		mPopWindowStreet.setBackgroundDrawable(new BitmapDrawable()); // 设置背景(必须设置，否则点击外面无法关闭)
		mPopWindowStreet.setFocusable(true); // 使得可以点击外面
		mPopWindowStreet.setOutsideTouchable(true);// 使得可以点击外面

	}

	
	/**
	 * 点击职位类别的PopupWindow
	 */
	private void getPopWindow_job() {
		
		// Builds the window on first use; afterwards only shows it again, so the sectioned data is
		// built once.
		if (mPopupWindowPosition == null) {
			initPopupWindow_job();
		} else {
			// 显示窗口
			mPopupWindowPosition.showAsDropDown(job_bottombar); // 像在哪个
																// view
																// 的哪个方位显示
		}

	}

	/**
	 * 初始化职位类别的PopWindow
	 */
	private void initPopupWindow_job() {

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View popupWindow_view = inflater.inflate(R.layout.zizhu_job_pop, null,
				false);
		PinnedHeaderListView	listView1 = (PinnedHeaderListView) popupWindow_view
					.findViewById(R.id.level1_job);
		final ListView listview2 = (ListView) popupWindow_view
				.findViewById(R.id.level2_job);
		final JobSectionedAdapter sectionedAdapter=new JobSectionedAdapter(mJoBMap, mJobList, context);
		Button ensure_job=(Button) popupWindow_view.findViewById(R.id.ensure_job);
		// Adds the "不限" section and one section per category to mJobList and mJoBMap; it runs only
		// while mPopupWindowPosition is null.
		addLevel1Datas();
		count++;
			listView1.setAdapter(sectionedAdapter);
			// Starts with section 0, row 0 highlighted and no category filter.
			sectionedAdapter.setmPosition(0, 0);
			sectionedAdapter.notifyDataSetChanged();
			positionId=null;
			// Reads child 0 of category 1, so this needs at least two categories with children in
			// bean.
			mPositionName=bean.getQueryCondition().getPositionCategory().get(1).getChildList().get(0).getName();
		
			listView1.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {

			
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int section, int position, long arg3) {
					sectionedAdapter.setmPosition(section, position);
					sectionedAdapter.notifyDataSetChanged();
						
					// Section 0 is the synthetic "不限" entry: it drops the category filter, reloads
					// page 1, empties the third-level list and resets the tab label.
					if (0==section) {
						mPopupWindowPosition.dismiss();
						mDialog.show();
						pageNo=1;
						isPullResush=false;
						positionId=null;
						downLoadDatasTwo();
						level2Datas.clear();
						adapter2.notifyDataSetChanged();
						value_job_automatch.setText("不限");
					}else {
						// Section k is category k-1. For example, section 3 row 2 loads category
						// 2, child 2's children and sets positionId to that child's id. No request
						// is sent until a third-level row is picked.
						addLevel2Datas(section-1, position);
						mGroupIndex=section-1;
						mChildIndex=position;
						positionId=bean.getQueryCondition().getPositionCategory().get(section-1).getChildList().get(position).getId();
						adapter2.setmPosition(-1);
						adapter2.notifyDataSetChanged();
					}
				}

				@Override
				public void onSectionClick(AdapterView<?> adapterView, View view, int i, long l) {
					// Shows the tapped section index as a toast.
					AbToastUtil.showToast(context,""+i);
				}
			});
			

		
		listview2.setVisibility(View.VISIBLE);
		adapter2 = new AutoMatch_Job_Adapter(getActivity(),
				level2Datas, R.layout.district_position_automatch);
		listview2.setAdapter(adapter2);
		listview2
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0,
							View arg1, int position1, long arg3) {
						
						adapter2.setmPosition(position1);
						adapter2.notifyDataSetChanged();
						// Replaces the child id with the grandchild id
						// category[mGroupIndex].child[mChildIndex].child[position1], which is then
						// sent as PositionCategoryId.
						positionId = bean.getQueryCondition()
								.getPositionCategory().get(mGroupIndex).getChildList()
								.get(mChildIndex).getChildList().get(position1)
								.getId();
						// closePopupWindow acts on mPopupWindow (salary or "more"), not on this
						// window, which is dismissed a few steps further down.
						closePopupWindow();
					
						// The label comes from the highlighted third-level row; if that index is
						// out of range, the default name is shown instead.
						if (sectionedAdapter.getmPosition() != -1) {
							try {
								value_job_automatch.setText(level2Datas
										.get(adapter2
												.getmPosition()));
							} catch (Exception e) {
								value_job_automatch.setText(mPositionName);
								e.printStackTrace();
							}
						} else if (adapter2.getmPosition()==-1) {
							
							value_job_automatch.setText("");
						} else {
							value_job_automatch.setText(level2Datas
									.get(adapter2
											.getmPosition()));
						}
						

						mPopupWindowPosition.dismiss();
						mDialog.show();
						pageNo = 1;
						isPullResush=false;
						downLoadDatasTwo();

					}
				});
		ensure_job.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		// The ensure button above has an empty handler, so selections take effect only through the
		// row taps.
		mPopupWindowPosition = new PopupWindow(popupWindow_view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

		popupWindow_view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mPopupWindowPosition != null
						&& mPopupWindowPosition.isShowing()) {
					mPopupWindowPosition.dismiss();
				}
				return false;
			}
		});
		mPopupWindowPosition.setBackgroundDrawable(new BitmapDrawable()); // 设置背景(必须设置，否则点击外面无法关闭)
		mPopupWindowPosition.setFocusable(true); // 使得可以点击外面
		mPopupWindowPosition.setOutsideTouchable(true);// 使得可以点击外面
		mPopupWindowPosition.showAsDropDown(job_bottombar);

	}

	/**
	 * 点击月薪弹出PopupWindow
	 */
	private void getPopWindow_money() {
		
		// The salary window is always rebuilt, and any open salary or "more" window is closed
		// first because both use mPopupWindow.
		if (mPopupWindow != null) {
			closePopupWindow();
		}
		initPopupWindow_money();
	}

	/**
	 * 实例化月薪的PopupWindow
	 */
	private void initPopupWindow_money() {
		money.clear();
		// Names are added in positionSalary order, so a row position is also the index used to
		// look up moneyId.
		for (int i = 0; i < bean.getQueryCondition().getPositionSalary()
				.size(); i++) {
			money.add(bean.getQueryCondition().getPositionSalary().get(i)
					.getName());
		}

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View popupWindow_view = inflater.inflate(R.layout.dialog_automatch,
				null, false);
		final ListView listview = (ListView) popupWindow_view
				.findViewById(R.id.lv_dialog_automatch);
		final AutoMatch_MoneyAdapter adapter = new AutoMatch_MoneyAdapter(getActivity(),
				money, R.layout.item_dialog_automatch);
		if (mMoneyIndex!=-1) {
			adapter.setmSelectPosition(mMoneyIndex);
			
		}
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Stores the chosen index and id, updates the tab label, closes the window and
				// reloads page 1 with PositionSalaryId.
				mMoneyIndex=position;
				value_money_automatch.setText(money.get(position));
				moneyId = bean.getQueryCondition().getPositionSalary()
						.get(position).getId();
				closePopupWindow();
				mDialog.show();
				pageNo = 1;
				isPullResush=false;
				downLoadDatasTwo();

			}
		});
		mPopupWindow = new PopupWindow(popupWindow_view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

		popupWindow_view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					closePopupWindow();
				}
				return false;
			}
		});

		mPopupWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置背景(必须设置，否则点击外面无法关闭)
		mPopupWindow.setFocusable(true); // 使得可以点击外面
		mPopupWindow.setOutsideTouchable(true);// 使得可以点击外面

	}

	/**
	 * 点击查看更多弹出PopupWindow
	 */
	private void getPopWindow_more() {

		if (mPopupWindow != null) {
			closePopupWindow();
		}
		initPopupWindow_more();
	}

	/**
	 * 实例化查看更多的PopupWindow
	 */
	private void initPopupWindow_more() {
		// The panel's view and its eight value labels are inflated once and kept, so chosen labels
		// survive while mPopupWindow is rebuilt around the same view each time.
		if (popupWindow_view == null) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			popupWindow_view = inflater.inflate(R.layout.popup_searchmore, null, false);

			workfare_searchmore = (LinearLayout) popupWindow_view
					.findViewById(R.id.workfare_searchmore);
			tv1 = (TextView) popupWindow_view
					.findViewById(R.id.value_workfare_searchmore);
			industry_searchmore = (LinearLayout) popupWindow_view
					.findViewById(R.id.industry_searchmore);
			tv2 = (TextView) popupWindow_view
					.findViewById(R.id.value_industry_searchmore);
			property_searchmore = (LinearLayout) popupWindow_view
					.findViewById(R.id.property_searchmore);
			tv3 = (TextView) popupWindow_view
					.findViewById(R.id.value_property_searchmore);
			scale_searchmore = (LinearLayout) popupWindow_view
					.findViewById(R.id.scale_searchmore);
			tv4 = (TextView) popupWindow_view
					.findViewById(R.id.value_scale_searchmore);
			interval_searchmore = (LinearLayout) popupWindow_view
					.findViewById(R.id.interval_searchmore);
			tv5 = (TextView) popupWindow_view
					.findViewById(R.id.value_interval_searchmore);
			sex_searchmore = (LinearLayout) popupWindow_view
					.findViewById(R.id.sex_searchmore);
			tv6 = (TextView) popupWindow_view
					.findViewById(R.id.value_sex_searchmore);
			age_searchmore = (LinearLayout) popupWindow_view
					.findViewById(R.id.age_searchmore);
			tv7 = (TextView) popupWindow_view
					.findViewById(R.id.value_age_searchmore);
			experience_searchmore = (LinearLayout) popupWindow_view
					.findViewById(R.id.experience_searchmore);
			tv8 = (TextView) popupWindow_view
					.findViewById(R.id.value_experience_searchmore);
			ensureback_searchmore = (Button) popupWindow_view
					.findViewById(R.id.ensureback_searchmore);
			mBtnReset = (Button) popupWindow_view.findViewById(R.id.reset);

		}

		// Listeners are re-attached on every opening, replacing the previous ones on the same
		// views.
		workfare_searchmore
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						final AlertDialog alerDialog1 = AbDialogUtil
								.getAlertDialog(getActivity(),
										R.layout.dialog_workfare);
						Window window = alerDialog1.getWindow();
						final ListView lv = (ListView) window
								.findViewById(R.id.lv_workfare_);
						Button ensure = (Button) window
								.findViewById(R.id.ensure_workfare);
						Button cancel = (Button) window
								.findViewById(R.id.cancel_workfare);

						// Fills fares only if it is empty, so check marks survive between
						// openings.
						addWorkFare();
						if (mWorkWelfareAdapter == null) {
							mWorkWelfareAdapter = new WorkWelfareAdapter(context, fares, R.layout.list_item_work_fare_layout);
						
							lv.setAdapter(mWorkWelfareAdapter);
						}else {
							lv.setAdapter(mWorkWelfareAdapter);
						}
						lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							    @Override
							    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

							        // Flips the checked flag directly on the shared fares entry,
							        // so cancelling the dialog keeps the toggles.
							        fares.get(position).isChecked=!fares.get(position).isChecked;
							        mWorkWelfareAdapter.notifyDataSetChanged();

							    }
							});

						ensure.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								alerDialog1.dismiss();
								StringBuffer sb = new StringBuffer();
								StringBuffer sb2 = new StringBuffer();

								// Joins checked names with spaces and checked ids with commas. For
								// example, if entries with ids 5 and 9 are checked, workFareStr
								// becomes "5,9". With nothing checked it becomes an empty string,
								// not null, so WorkFareStr is still sent.
								for (int i = 0; i < fares.size(); i++) {
									if (fares.get(i).isChecked ) {
										// 分隔符只放在已选项之间
										if (sb2.length() > 0) {
											sb.append(" ");
											sb2.append(",");
										}
										sb.append(fares.get(i).getName());
										sb2.append(fares.get(i).getId());
									}

								}
								tv1.setText(sb.toString());
								workFareStr = sb2.toString();
								AbLogUtil.i("oye", sb2.toString());

							}
						});

						cancel.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								alerDialog1.dismiss();
							}
						});

					}
				});

		industry_searchmore
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						final AlertDialog alerDialog_industry = AbDialogUtil
								.getAlertDialogWithoutRemove(getActivity(),
										R.layout.dialog_industry);
						Window window = alerDialog_industry.getWindow();
						final ListView lv1 = (ListView) window
								.findViewById(R.id.level1_industry);
						final ListView lv2 = (ListView) window
								.findViewById(R.id.level2_industry);
						Button ensure_industry = (Button) window
								.findViewById(R.id.ensure_industry);

						addLevel1_IndustryDatas();
						final Industry_Adapter adapter1 = new Industry_Adapter(
								getActivity(), level1_industry,
								R.layout.item_industry);
						final Industry_Adapter adapter2 = new Industry_Adapter(
								getActivity(), level2_industry,
								R.layout.item_industry);
						lv1.setAdapter(adapter1);
						// A level-1 tap fills level2_industry for that group and re-attaches the
						// level-2 listener, so the stored group index matches the shown children.
						lv1.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {

								adapter1.setmPosition(position);
								adapter1.notifyDataSetChanged();
								mInGroupIndex=position;
								addlevel2_industry(position);
								lv2.setVisibility(View.VISIBLE);
								lv2.setAdapter(adapter2);
								lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> arg0, View arg1,
											int position, long arg3) {
										adapter2.setmPosition(position);
										adapter2.notifyDataSetChanged();
										mInChildIndex=position;
										// The id is stored as soon as a level-2 row is tapped;
										// ensure only updates the label.
										industryIdStr = bean
												.getQueryCondition()
												.getIndustry()
												.get(mInGroupIndex)
												.getChildList().get(mInChildIndex).getId();
									}
								});

							}
						});

						ensure_industry
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {

										alerDialog_industry.dismiss();
										// Ensure always closes the dialog; without a level-2
										// highlight it shows a toast instead of updating the
										// label.
										if (adapter2.getmPosition() != -1) {
											tv2.setText(level2_industry
													.get(adapter2
															.getmPosition()));
										} else if (adapter2
												.getmPosition() == -1) {
											Toast.makeText(getActivity(),
													"请选择二级行业", Toast.LENGTH_SHORT)
													.show();
										}
									}
								});
					}
				});
		property_searchmore
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						final AlertDialog alerDialog_property = AbDialogUtil
								.getAlertDialog(getActivity(),
										R.layout.diaalog_property);
						Window window = alerDialog_property.getWindow();
						ListView lv = (ListView) window
								.findViewById(R.id.lv_property);

						// Names and ids come from the same getCompanyProperty list in the same
						// order, so a row position maps straight to its id.
						addPropertyDatas();
						Age_Adapter adapter2 = new Age_Adapter(
								getActivity(), properties,
								R.layout.item_experience_lv);
						lv.setAdapter(adapter2);
						lv.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {

								alerDialog_property.dismiss();
								tv3.setText(properties.get(position));
								companyPropertyId = bean.getQueryCondition()
										.getCompanyProperty().get(position)
										.getId();

							}
						});

					}
				});
		scale_searchmore
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						final AlertDialog alerDialog_scale = AbDialogUtil
								.getAlertDialog(getActivity(),
										R.layout.dialog_scale);

						Window window = alerDialog_scale.getWindow();
						ListView lv = (ListView) window
								.findViewById(R.id.lv_scale);
						// Same pattern as the other single-choice dialogs: the tap closes the
						// dialog, shows the name and stores the matching scale id.
						addScaleDatas();
						Age_Adapter adapter2 = new Age_Adapter(
								getActivity(), scales,
								R.layout.item_experience_lv);
						lv.setAdapter(adapter2);
						lv.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {

								alerDialog_scale.dismiss();
								tv4.setText(scales.get(position));
								scaleId = bean.getQueryCondition().getScale()
										.get(position).getId();
							}
						});
					}
				});
		interval_searchmore
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						final AlertDialog alerDialog_interval = AbDialogUtil
								.getAlertDialog(getActivity(),
										R.layout.dialog_interval);
						Window window = alerDialog_interval.getWindow();
						ListView lv = (ListView) window
								.findViewById(R.id.lv_interval);
						// Rows come from getRefreshTime, and the chosen id is sent as
						// RefreshTimeId.
						addIntervalDatas();
						Age_Adapter adapter2 = new Age_Adapter(
								getActivity(), intervals,
								R.layout.item_experience_lv);
						lv.setAdapter(adapter2);
						lv.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {
								alerDialog_interval.dismiss();
								tv5.setText(intervals.get(position));
								refreshTimeId = bean.getQueryCondition()
										.getRefreshTime().get(position).getId();

							}
						});
					}
				});
		sex_searchmore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final AlertDialog alerDialog_sex = AbDialogUtil
						.getAlertDialog(getActivity(), R.layout.dialog_sex);
				Window window = alerDialog_sex.getWindow();
				ListView lv = (ListView) window.findViewById(R.id.lv_sex);
				// This row lists getPositionType entries, and its id is sent as PositionTypeId.
				addSexDatas();
				Age_Adapter adapter2 = new Age_Adapter(
						getActivity(), sexs, R.layout.item_experience_lv);
				lv.setAdapter(adapter2);
				lv.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						alerDialog_sex.dismiss();
						tv6.setText(sexs.get(position));
						genderId = bean.getQueryCondition().getPositionType()
								.get(position).getId();
					}
				});
			}
		});
		age_searchmore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				final AlertDialog alerDialog_age = AbDialogUtil.getAlertDialog(
						getActivity(), R.layout.dialog_age);

				Window window = alerDialog_age.getWindow();
				ListView lv = (ListView) window.findViewById(R.id.lv_age);
				// This row lists getEducation entries, and its id is sent as EducationId.
				addAgeDatas();
				Age_Adapter adapter2 = new Age_Adapter(getActivity(),
						ages, R.layout.item_experience_lv);
				lv.setAdapter(adapter2);
				lv.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						alerDialog_age.dismiss();
						tv7.setText(ages.get(position));
						ageId = bean.getQueryCondition().getEducation()
								.get(position).getId();

					}
				});
			}
		});
		experience_searchmore
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						final AlertDialog alerDialog_exp = AbDialogUtil
								.getAlertDialog(getActivity(),
										R.layout.dialog_experience);
						Window window = alerDialog_exp.getWindow();
						ListView lv = (ListView) window
								.findViewById(R.id.lv_experience);
						addExpDatas();
						// Rows come from getWorkExperience, and the chosen id is sent as
						// WorkExperienceId.
						Experience_Adapter adapter2 = new Experience_Adapter(
								exps, getActivity());
						lv.setAdapter(adapter2);
						lv.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {

								alerDialog_exp.dismiss();
								tv8.setText(exps.get(position));
								experienceId = bean.getQueryCondition()
										.getWorkExperience().get(position)
										.getId();
							}
						});

					}
				});
		ensureback_searchmore
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Clears the search box so later pull refreshes use the filter endpoint,
						// then reloads page 1 with every stored filter id.
						closePopupWindow();
						input_text.setText("");
						mDialog.show();
						pageNo = 1;
						isPullResush=false;
						downLoadDatasTwo();

					}
				});
		mBtnReset.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resets the eight labels and the eight "more" ids. It sends no request, and it
				// leaves the welfare check flags and the address, category and salary filters as
				// they were.
				tv1.setText("不限");
				tv2.setText("不限");
				tv3.setText("不限");
				tv4.setText("不限");
				tv5.setText("不限");
				tv6.setText("不限");
				tv7.setText("不限");
				tv8.setText("不限");
				workFareStr=null;
				industryIdStr=null;
				companyPropertyId=null;
				scaleId=null;
				refreshTimeId=null;
				genderId=null;
				ageId=null;
				experienceId=null;
				
				AbLogUtil.i("oye", "!!");
				
			}
		});
		// A new window around the kept panel view, with the same tap-to-dismiss and outside-touch
		// setup as the salary popup.
		mPopupWindow = new PopupWindow(popupWindow_view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

		popupWindow_view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					closePopupWindow();
				}
				return false;
			}
		});
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置背景(必须设置，否则点击外面无法关闭)
		mPopupWindow.setFocusable(true); // 使得可以点击外面
		mPopupWindow.setOutsideTouchable(true);// 使得可以点击外面
	}

	/**
	 * 添加地址筛选的区域数据
	 */
	private void addDistrictDatas() {

		AbLogUtil.i("oye", bean.getQueryCondition().getAddress().size() + "---");
		districts.clear();
		for (int i = 0; i < bean.getQueryCondition().getAddress().size(); i++) {
			districts.add(bean.getQueryCondition().getAddress().get(i)
					.getName());
		}
		AbLogUtil.i("oye", districts.toString());
		mQuadapter.notifyDataSetChanged();
	}

	/**
	 * 添加街道筛选的街道
	 */
	private void addStreetDatas(int position) {

		streets.clear();

			for (int i = 0; i < bean.getQueryCondition().getAddress()
					.get(position).getStreetList().size(); i++) {
			streets.add(bean.getQueryCondition().getAddress().get(position)
					.getStreetList().get(i).getName());
		}

		mJdadapter.notifyDataSetChanged();
	}

	/**
	 * 添加待遇的列表
	 */
	private void addWorkFare() {
		// Builds the welfare entries only on first use; afterwards it returns and keeps the
		// existing checked states.
		if (fares.size() == 0) {
			fares.clear();

			for (int i = 0; i < bean.getQueryCondition().getWorkFare().size(); i++) {
				PublicBean mPublicBean = new PublicBean();
				mPublicBean.setId(bean.getQueryCondition().getWorkFare().get(i).getId());
				mPublicBean.setName(bean.getQueryCondition().getWorkFare().get(i).getName());
				fares.add(mPublicBean);
			}
			
		} else {
			return;
		}

	}

	/**
	 * 添加二级列表的一级数据
	 */
	private void addLevel1Datas() {
		// Entries are appended, not rebuilt, so this runs once per window. The map is keyed by
		// category name, so two categories with the same name would share one entry.
		mJobList.add("不限");
		List<String> mStrings=new ArrayList<String>();
		mStrings.add("不限");
		mJoBMap.put("不限", mStrings);
		for (int i = 0; i < bean.getQueryCondition().getPositionCategory()
				.size(); i++) {
			String header=bean.getQueryCondition().getPositionCategory().get(i).getName();
			mJobList.add(header);
			List<String> list=new ArrayList<String>();
			for (int j = 0; j < bean.getQueryCondition().getPositionCategory()
					.get(i).getChildList().size(); j++) {
				list.add(bean.getQueryCondition().getPositionCategory().get(i)
						.getChildList().get(j).getName());
				
			}
			mJoBMap.put(header, list);
		}
		
	}

	/**
	 * 添加二级下的所有数据
	 */
	private void addLevel2Datas(int position, int position2) {

		level2Datas.clear();

		for (int i = 0; i < bean.getQueryCondition().getPositionCategory()
				.get(position).getChildList().get(position2).getChildList()
				.size(); i++) {
			level2Datas.add(bean.getQueryCondition().getPositionCategory()
					.get(position).getChildList().get(position2)
					.getChildList().get(i).getName());

		}
		adapter2.notifyDataSetChanged();
	}

	/**
	 * 添加工作经验的所有数据
	 */
	private void addExpDatas() {
		// The experience, education, position-type, refresh-time, scale and property methods below
		// all clear and refill their lists in bean order, so a row position always indexes the
		// matching bean list.
		exps.clear();
		for (int i = 0; i < bean.getQueryCondition().getWorkExperience()
				.size(); i++) {
			exps.add(bean.getQueryCondition().getWorkExperience().get(i)
					.getName());

		}
	}

	/**
	 * 添加学历的所有数据
	 */
	private void addAgeDatas() {
		ages.clear();
		for (int i = 0; i < bean.getQueryCondition().getEducation().size(); i++) {
			ages.add(bean.getQueryCondition().getEducation().get(i).getName());

		}
	}

	/**
	 * 添加工作性质的所有数据
	 */
	private void addSexDatas() {
		sexs.clear();
		for (int i = 0; i < bean.getQueryCondition().getPositionType().size(); i++) {
			sexs.add(bean.getQueryCondition().getPositionType().get(i)
					.getName());

		}
	}

	/**
	 * 添加更新时间的所有数据
	 */
	private void addIntervalDatas() {
		intervals.clear();
		for (int i = 0; i < bean.getQueryCondition().getRefreshTime().size(); i++) {
			intervals.add(bean.getQueryCondition().getRefreshTime().get(i)
					.getName());

		}
	}

	/**
	 * 添加公司规模的所有数据
	 */
	private void addScaleDatas() {
		scales.clear();
		for (int i = 0; i < bean.getQueryCondition().getScale().size(); i++) {
			scales.add(bean.getQueryCondition().getScale().get(i).getName());

		}
	}

	/**
	 * 添加公司性质的所有数据
	 */
	private void addPropertyDatas() {
		properties.clear();
		for (int i = 0; i < bean.getQueryCondition().getCompanyProperty()
				.size(); i++) {
			properties.add(bean.getQueryCondition().getCompanyProperty()
					.get(i).getName());

		}
	}

	/**
	 * 添加一级行业的所有数据
	 */
	private void addLevel1_IndustryDatas() {
		level1_industry.clear();
		for (int i = 0; i < bean.getQueryCondition().getIndustry().size(); i++) {
			level1_industry.add(bean.getQueryCondition().getIndustry().get(i)
					.getName());

		}

	}

	/**
	 * Fills the second industry column with the children of the group at position.
	 */
	private void addlevel2_industry(int position) {
		level2_industry.clear();
		for (int i = 0; i < bean.getQueryCondition().getIndustry().get(position)
				.getChildList().size(); i++) {
			level2_industry.add(bean.getQueryCondition().getIndustry()
					.get(position).getChildList().get(i).getName());

		}
	}

	/**
	 * 重置底部栏的颜色
	 */
	private void resetBottomBar() {
		position_bottombar.setBackgroundColor(getActivity().getResources()
				.getColor(R.color.gray_dark));
		job_bottombar.setBackgroundColor(getActivity().getResources().getColor(
				R.color.gray_dark));
		money_bottombar.setBackgroundColor(getActivity().getResources().getColor(
				R.color.gray_dark));
		more_bottombar.setBackgroundColor(getActivity().getResources().getColor(
				R.color.gray_dark));
	}

	/**
	 * 重置三角的颜色
	 */
	private void resetRightView() {
		// Puts the default triangle back on all four tabs before one is switched to the down
		// arrow.
		position_rightview.setImageResource(R.drawable.triangle);
		job_rightview.setImageResource(R.drawable.triangle);
		money_rightview.setImageResource(R.drawable.triangle);
		more_rightview.setImageResource(R.drawable.triangle);
	}

	/**
	 * The initial load sends only the city and, for a cached non-company user, usersId. No page or
	 * filter ids are sent. Its reply fills bean, which supplies every filter's options.
	 */
	private void downLoadDatas() {
		if (getActivity() == null) {
			return;
		}

		mDialog.show();
		RequestParams params = new RequestParams();
		if (getActivity().getIntent().getStringExtra("cityName") != null) {
			params.addBodyParameter("cityName", getActivity().getIntent()
					.getStringExtra("cityName"));

		} else {
			params.addBodyParameter("cityName",
					CacheHelper.getAlias(context, "cityName"));
		}
		if (CacheHelper.getAlias(context, "usersId")!=null&& !CacheHelper.getBoolean(context, "isCompanyUser")) {
			params.addBodyParameter("usersId",
					CacheHelper.getAlias(context, "usersId"));
		}
		MyApplication.getHttpUtils().send(HttpMethod.POST,
				"http://203.0.113.10/front/job/selfSearch.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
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

							try {
								mDialog.dismiss();
								// Assigns the field bean, so the filter options come from this
								// reply; downLoadDatasTwo parses into a local variable and never
								// replaces them.
								bean = new Gson().fromJson(s.result,
										FindJobZiZhuBean.class);

								if (bean != null) {
									// Only a reply whose code is the string "4000" fills the list
									// and makes mLayout visible; any other code leaves both
									// unchanged.
									if (bean.getCode().equals("4000")) {
										
										if (pageNo == 1) {
											mDatas.clear();
										}
										mDatas.addAll(bean.getPositionList());
										
										mAdapter.setData(mDatas);
										
										mAdapter.notifyDataSetChanged();
										mLayout.setVisibility(View.VISIBLE);
									}

								}

							} catch (JsonSyntaxException e) {
								// A parse failure or any other exception shows the network-error
								// toast. The loading dialog was already dismissed at the start of
								// the try block.
								AbToastUtil.showToast(context, context.getResources().getString(R.string.intenet_error));
								e.printStackTrace();
							} catch (Exception e) {
								AbToastUtil.showToast(context, context.getResources().getString(R.string.intenet_error));

							}
						}

					}
				});

	}

	/**
	 * Sends the city, usersId under the same rule as the initial load, pageNo, and one parameter
	 * for each filter id that is not null.
	 */
	private void downLoadDatasTwo() {
		if (getActivity() == null) {
			return;
		}
		RequestParams params = new RequestParams();
		String cityName = getActivity().getIntent().getStringExtra("cityName");
		params.addBodyParameter("cityName",
				cityName != null ? cityName : CacheHelper.getAlias(context, "cityName"));
		if (CacheHelper.getAlias(context, "usersId")!=null&& !CacheHelper.getBoolean(context, "isCompanyUser")) {
			params.addBodyParameter("usersId",
					CacheHelper.getAlias(context, "usersId"));
		}
		params.addBodyParameter("pageNo", pageNo + "");
		if (streetId != null) {
			params.addBodyParameter("AddressId", streetId);
		}
		if (moneyId != null) {
			params.addBodyParameter("PositionSalaryId", moneyId);
		}
		if (genderId != null) {
			params.addBodyParameter("PositionTypeId", genderId);
		}
		if (positionId != null) {
			params.addBodyParameter("PositionCategoryId", positionId);
		}
		if (ageId != null) {
			params.addBodyParameter("EducationId", ageId);
		}
		if (refreshTimeId != null) {
			params.addBodyParameter("RefreshTimeId", refreshTimeId);
		}
		if (scaleId != null) {
			params.addBodyParameter("ScaleId", scaleId);
		}
		if (companyPropertyId != null) {
			params.addBodyParameter("CompanyPropertyId", companyPropertyId);
		}
		if (workFareStr != null) {
			params.addBodyParameter("WorkFareStr", workFareStr);
		}
		if (industryIdStr != null) {
			params.addBodyParameter("IndustryIdStr", industryIdStr);
		}
		if (experienceId != null) {
			params.addBodyParameter("WorkExperienceId", experienceId);
		}

		MyApplication.getHttpUtils().send(HttpMethod.POST,
				"http://203.0.113.10/front/job/selfSearch.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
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
							
							try {

								// The local bean shadows the field, so paging and filtering never
								// replace the filter options.
								FindJobZiZhuBean bean = new Gson().fromJson(
										s.result, FindJobZiZhuBean.class);

								if (bean != null) {
									if (bean.getCode().equals("4000")) {
										if (pageNo == 1) {
											mDatas.clear();
										}
										// On page 1 the list was already cleared above, so an
										// empty first page shows the no-data toast over an empty
										// list.
										if (bean.getPositionList().size() == 0) {
											AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
											
										} else {
											mDatas.addAll(bean.getPositionList());
											mAdapter.setData(mDatas);
											// Scrolls to the top only for the first non-empty
											// result after a filter change or search.
											if (!isPullResush) {
												isPullResush=true;
												listview.setSelection(0);
											}
											
										}

									}
								}
								// Notifies on every parsed reply, including a code other than
								// "4000", so a page-1 clear is always shown.
								mAdapter.notifyDataSetChanged();
							} catch (Exception e) {

								e.printStackTrace();
							}
						}

					}
				});
	}

	@Override
	public void onDestroy() {
		// Empties the shared row list, then posts "change" on EventBus's default bus for any
		// subscriber before normal teardown.
		if (mDatas != null&& 0<mDatas.size()) {
			mDatas.clear();
		}
		EventBus.getDefault().post("change");
		super.onDestroy();
	}

	@Override
	public void setSelect(int position) {
		mPopupWindowPosition.dismiss();
		mDialog.show();
		pageNo = 1;
		isPullResush=false;
		positionId=null;
		downLoadDatasTwo();
	}
	
	
}
