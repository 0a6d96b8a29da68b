/*
 * Lets the user pick a city and hands the chosen name back to the hosting activity. initView
 * starts a GET request, and initData shows mDialog. On success the JSON response is parsed into
 * mCityBean. Its hot cities fill gridList and its per-letter lists fill cityList, and only then
 * does bindViews look up the views, attach the adapters and wire the listeners. A city can be
 * picked from the hot-city grid, the expandable list, the search drop-down or the current-city
 * label. Each path puts the name under "cityName" in the result intent, finishes the activity and
 * posts the name on the default EventBus.
 */
package com.dallatia.company.fragment.homepage;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.adapter.CityGridViewAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.city.CityNameBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.search.SearchAdapter;
import com.dallatia.company.widget.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import sidebar.com.cn.demo.pinyin.AssortView;
import sidebar.com.cn.demo.pinyin.PinyinAdapter;

public class CityChose_Fragment extends BaseFragment {
	private View view;
	private List<String> cityList = new ArrayList<String>();
	private List<String> gridList = new ArrayList<String>();
	private PinyinAdapter mCityListAdapter;// 城市列表
	private CityGridViewAdapter mCityGridViewAdapter;// 热门市区
	private ExpandableListView mListView;
	private AssortView assortView;
	private MyGridView mMyGidView;
	private AutoCompleteTextView mSearchView;
	private ImageView mClearImag;
	private TextView mTvCity;
	private CityNameBean mCityBean;
	private SearchAdapter<String> adapter;
	private TextView title_action_bar;
	private LayoutInflater infalter;

	@Override
	protected View initView(LayoutInflater inflater) {
		// ViewUtils.inject binds the @OnClick handler below. The views used elsewhere are looked
		// up later in bindViews, once the download succeeds.
		view = inflater.inflate(R.layout.citychose_frag, null);
		ViewUtils.inject(this, view);
		setContentShown(true);
		// 有网请求成功
		downLoadCityData();
		return view;
	}

	private void bindViews(View view) {
		mClearImag = (ImageView) view.findViewById(R.id.clear_image);
		mListView = (ExpandableListView) view.findViewById(R.id.city_list);
		mMyGidView = (MyGridView) view.findViewById(R.id.city_gridview);
		mSearchView = (AutoCompleteTextView) view.findViewById(R.id.input_et);
		mTvCity = (TextView) view.findViewById(R.id.curent_cityId);
		assortView = (AssortView) view.findViewById(R.id.assort);
		title_action_bar = (TextView) view.findViewById(R.id.title_action_bar);
		title_action_bar.setText("选择城市");
		String cityName = null;
		if (cityName == null) {
			cityName = CacheHelper.getAlias(context, "cityName");
		}
		mTvCity.setText("定位城市:" + cityName);

		// 选中移动
		assortView.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {

			@Override
			public void onTouchAssortUP() {

			}

			@Override
			public void onTouchAssortListener(String str) {
				// The touched sidebar letter is looked up among the adapter's group keys. The
				// index found is the group to scroll to, and -1 means no city starts with that
				// letter.
				int idx = mCityListAdapter.getAssort().getHashList()
						.indexOfKey(str);
				if (idx != -1) {
					mListView.setSelectedGroup(idx);
				}
			}
		});
		infalter = LayoutInflater.from(getActivity());
		View headView = infalter.inflate(R.layout.city_list_header, null);
		// The hot-city grid used from here on is the one inside the list header, replacing the
		// lookup above. setDapters and bindListeners therefore attach to this header copy.
		mMyGidView = (MyGridView) headView.findViewById(R.id.city_gridview);
		mListView.addHeaderView(headView);
		// The header is added before setDapters sets the list adapter, because older Android
		// versions reject headers added after an adapter is set.
		setDapters();

		// ExpandableListView的子条目点击事件 此处需要获取到返回的城市
		/**
		 * groupPosition代表一级分组的位置 childPosition代表二级分组的位置
		 */
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				String cityName = (String) mCityListAdapter.getChild(
						groupPosition, childPosition);
				Intent intent = new Intent();
				intent.putExtra("cityName", cityName);
				// With argument "temp" equal to 1 the result code is 10. Otherwise the second
				// setResult replaces the first, so the caller receives code 2.
				if (getArguments().getInt("temp") == 1) {
					getActivity().setResult(10, intent);
					getActivity().finish();
				} else {
					getActivity().setResult(10, intent);
					getActivity().setResult(2, intent);
					getActivity().finish();
				}

				EventBus.getDefault().post(cityName);

				// Returning false reports the child click as not consumed.
				return false;
			}
		});
		bindListeners();

		// 设置搜索
		mSearchView.setThreshold(1);
		adapter = new SearchAdapter<String>(context,
				R.layout.search_textview_item, cityList, -1);
		mSearchView.setAdapter(adapter);
		mSearchView
				.setDropDownBackgroundResource(R.drawable.city_search_background);
		mSearchView.setDropDownVerticalOffset(5);

		// 搜索事件监听
		mSearchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String cityName = (String) adapter.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("cityName", cityName);
				getActivity().setResult(10, intent);
				getActivity().setResult(2, intent);
				getActivity().finish();
				EventBus.getDefault().post(cityName);
			}
		});
		mSearchView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon is shown only while the box holds text, and tapping it empties
				// the box through onClick.
				if (s.toString().length() > 0) {
					mClearImag.setVisibility(View.VISIBLE);
				} else {
					mClearImag.setVisibility(View.INVISIBLE);
				}
			}
		});

	}

	// 事件监听
	private void bindListeners() {
		mMyGidView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Grid positions index gridList directly, because the grid adapter was
						// built on the same list.
						String cityName = gridList.get(position);
						Intent intent = new Intent();
						intent.putExtra("cityName", cityName);
						getActivity().setResult(10, intent);
						getActivity().setResult(2, intent);
						getActivity().finish();
						EventBus.getDefault().post(cityName);
					}
				});
	}

	// 给适配器设置数据
	private void setDapters() {
		// On the first call both adapters are created on the shared lists, and later calls only
		// refresh them.
		if (mCityGridViewAdapter == null) {
			mCityGridViewAdapter = new CityGridViewAdapter(getActivity(),
					gridList, R.layout.city_gridview_item);
			mMyGidView.setAdapter(mCityGridViewAdapter);
		} else {
			mCityGridViewAdapter.notifyDataSetChanged();
		}
		if (mCityListAdapter == null) {
			mCityListAdapter = new PinyinAdapter(getActivity(), cityList);
			mListView.setAdapter(mCityListAdapter);
		} else {
			mCityListAdapter.notifyDataSetChanged();
		}
		// 展开所有组
		int groupCount = mCityListAdapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			mListView.expandGroup(i);
		}

		// This dismissal ends the loading dialog shown in initData once the lists are on screen.
		mDialog.dismiss();

	}

	// 获取热门城市列表
	private void getGridList(List<String> list) {
		// Hot cities are appended without clearing gridList first.
		for (int i = 0; i < list.size(); i++) {
			gridList.add(list.get(i));
		}
	}

	// 获取数据 显示在ListView
	private void getCityList(CityNameBean cityBean) {
		// The letter lists are appended in alphabetical order, with no getters called for I, O, U
		// or V. cityList thus holds every city, grouped letter by letter, and PinyinAdapter and
		// the search adapter are both built from it.
		addForData(cityBean.getA());
		addForData(cityBean.getB());
		addForData(cityBean.getC());
		addForData(cityBean.getD());
		addForData(cityBean.getE());
		addForData(cityBean.getF());
		addForData(cityBean.getG());
		addForData(cityBean.getH());
		addForData(cityBean.getJ());
		addForData(cityBean.getK());
		addForData(cityBean.getL());
		addForData(cityBean.getM());
		addForData(cityBean.getN());
		addForData(cityBean.getP());
		addForData(cityBean.getQ());
		addForData(cityBean.getR());
		addForData(cityBean.getS());
		addForData(cityBean.getT());
		addForData(cityBean.getW());
		addForData(cityBean.getX());
		addForData(cityBean.getY());
		addForData(cityBean.getZ());
	}

	@Override
	protected void initData() {
		mDialog.show();

	}

	/**
	 * Expects a non-null list, so each letter called in getCityList must be present in the parsed
	 * response.
	 */
	private void addForData(List<String> list) {

		for (int i = 0; i < list.size(); i++) {
			cityList.add(list.get(i));
		}
	}

	@OnClick({ R.id.back_citychoose, R.id.clear_image, R.id.curent_cityId })
	public void onClick(View v) {

		switch (v.getId()) {
		// 返回
		case R.id.back_citychoose:
			getActivity().finish();
			break;
		case R.id.clear_image:
			mSearchView.setText("");
			break;
		case R.id.curent_cityId:
			// The current-city label returns the cached "cityName" value the same way a list pick
			// does, with result code 2.
			String cityName = CacheHelper.getAlias(context, "cityName");
			Intent intent = new Intent();
			intent.putExtra("cityName", cityName);
			getActivity().setResult(10, intent);
			getActivity().setResult(2, intent);
			getActivity().finish();
			EventBus.getDefault().post(cityName);
			break;
		default:
			break;
		}
	}

	// 获取热门城市与城市列表数据
	private void downLoadCityData() {
		MyApplication.getHttpUtils().send(
				HttpRequest.HttpMethod.GET,
				"http://203.0.113.74/front/job/getHotCityAndAllCity.action",
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Views are touched only while the fragment is attached to an activity.
						if (getActivity() != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(context);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// A null body or a detached fragment stops here, so bindViews never runs
						// and the dialog stays as it was.
						if (arg0.result == null || getActivity() == null) {
							return;
						}

						// Gson fills CityNameBean from the JSON body. Hot cities go to the grid
						// list, then the letter groups to cityList, before bindViews builds the
						// adapters on those lists.
						mCityBean = new Gson().fromJson(arg0.result,
								CityNameBean.class);
						getGridList(mCityBean.getHotCity());
						getCityList(mCityBean);
						bindViews(view);
					}

				});
	}

}
