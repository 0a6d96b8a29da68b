/*
 * Shows nearby job postings for the current user either as a pageable list or as markers on a
 * Baidu map, with a popup menu that switches between the two views. initData starts a paged POST
 * request and the location client. Each successful response refills the shared mDatas list, which
 * backs both the list adapter and the map markers. A header pull resets pageNo to 1 and a footer
 * pull increments it; page 1 clears old data and markers before new rows are appended. Tapping a
 * list row or a marker opens Recruit_Activity with the job id, and marker bitmaps are kept in
 * mBitmMapList so they can be recycled whenever markers are cleared.
 */
package com.dallatia.company.fragment.workmanager;

import ab.util.AbToastUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.dallatia.company.R;
import com.dallatia.company.activity.homepage.Recruit_Activity;
import com.dallatia.company.adapter.NearByAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.bean.workschance.NearByBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class NearByJobFrag extends BaseFragment implements
		BaiduMap.OnMarkerClickListener {

	// MapView
	@ViewInject(R.id.webView)
	private MapView mapView;
	/**
	 * Recreated on every tap of the spinner row and set back to null after dismissal, so every
	 * dismiss site checks for null first.
	 */
	private PopupWindow popupWindow;

	@ViewInject(R.id.title_action_bar)
	private TextView mTvTitle;
	@ViewInject(R.id.spinner_linear)
	LinearLayout linearSpinner;

	@ViewInject(R.id.pull_view)
	private PullToRefreshView mPullToRefreshView;

	@ViewInject(R.id.listview)
	ListView mlistView;
	/**
	 * Holds the jobs from all loaded pages. It is shared by reference with NearByAdapter and read
	 * by addPop and the click handlers, so it is cleared and refilled in place, never replaced.
	 */
	private List<NearByBean.DataBean> mDatas;
	private NearByAdapter mAdapter;
	/**
	 * Descriptors made for the markers now on the map; setClearMapPoint recycles them before the
	 * overlays are removed.
	 */
	private List<BitmapDescriptor> mBitmMapList;

	private BaiduMap mBaiduMap;
	// 用户自己的模式
	private MyLocationConfiguration.LocationMode mCurrentMode;
	BitmapDescriptor mCurrentMarker;
	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Lets only the first location fix move the camera; later fixes just update the location dot.
	 */
	private boolean isFirstLoc = true;

	/**
	 * 1-based page sent to the server; page 1 replaces the current data, higher pages append to
	 * it.
	 */
	private int pageNo = 1;

	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.nearby_job_frag, null);
		// Fills the @ViewInject fields from this view; every later method relies on them being
		// set.
		ViewUtils.inject(this, view);
		setContentShown(true);
		return view;

	}

	@Override
	protected void initData() {
		mTvTitle.setText("我附近的工作");
		mDatas = new ArrayList<NearByBean.DataBean>();
		mBitmMapList= new ArrayList<BitmapDescriptor>();

		// Dismissed in either request callback.
		mDialog.show();

		// The request runs asynchronously; its callbacks use mBaiduMap, which initMapView assigns
		// later in this same call.
		downLoadData();
		bindView();
		initMapView();

		bindListeners();

	}

	@OnClick(R.id.back_action_bar)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			getActivity().finish();
			break;

		default:
			break;
		}
	}

	private void bindListeners() {
		mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				view.postDelayed(new Runnable() {

					@Override
					public void run() {
						// After the 1000 ms delay the page is reset so the response replaces the
						// list and markers. onHeaderRefreshComplete runs as soon as the request is
						// sent, not when its reply arrives.
						pageNo = 1;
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
						// Advances to the next page. If that page comes back empty, pageNo stays
						// advanced, so the next footer pull asks for the page after it.
						pageNo ++;
						downLoadData();
						mPullToRefreshView.onFooterRefreshComplete();
					}
				}, 1000);
			}
		});

		mPullToRefreshView.setFooter(true);
	}

	private void initMapView() {
		mBaiduMap = mapView.getMap();
		mCurrentMode = com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.NORMAL;
		mBaiduMap = mapView.getMap();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(context);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// bd09ll asks for latitude/longitude in Baidu's own coordinate system, which is the system
		// the map markers use.
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fix every 60 * 1000 ms = 60 s; each fix reaches
		// MyLocationListenner.onReceiveLocation.
		option.setScanSpan(60 * 1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	private void bindView() {
		// The popup content is inflated once and reused by every PopupWindow created below, so the
		// two radio buttons and their listeners are wired only once.
		final View popupWindow_view = getActivity().getLayoutInflater()
				.inflate(R.layout.popupwindow_left, null, false);
		RadioButton listRB = (RadioButton) popupWindow_view
				.findViewById(R.id.liststate);
		RadioButton mapRB = (RadioButton) popupWindow_view
				.findViewById(R.id.mapstate);

		linearSpinner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// A new focusable popup is built on each tap and dropped below the tapped row,
				// shifted 50 px to the left.
				popupWindow = new PopupWindow(popupWindow_view,
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						true);
				popupWindow.showAsDropDown(v, -50, 0);
				// popupWindow_view 是被点击区域
				popupWindow_view
						.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, final MotionEvent event) {
								if (popupWindow != null && popupWindow.isShowing()) {
									popupWindow.dismiss();
									popupWindow = null;
								}
								return false;
							}
						});
			}
		});

		listRB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mapView.setVisibility(View.GONE);
				mlistView.setVisibility(View.VISIBLE);
				mPullToRefreshView.setVisibility(View.VISIBLE);
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}

				// The adapter is created the first time list mode is chosen. It is built over
				// mDatas itself, so later additions need only notifyDataSetChanged.
				if(mAdapter == null) {
					mAdapter = new NearByAdapter(getActivity(),
							mDatas,
							R.layout.fragment_homepage_listitem);
					mAdapter.setData(mDatas);
					mlistView.setAdapter(mAdapter);
					mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// position indexes mDatas directly, because the adapter shows the same
							// list in the same order.
							String jobId = mDatas.get(position).getId();

							Intent intent = new Intent(context, Recruit_Activity.class);
							intent.putExtra("id", jobId);
							startActivity(intent);

						}
					});
				}else {
					mAdapter.notifyDataSetChanged();
				}
			}
		});
		mapRB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mapView.setVisibility(View.VISIBLE);
				mlistView.setVisibility(View.GONE);
				mPullToRefreshView.setVisibility(View.GONE);

				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
			}
		});

	}
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Reads the parcelable that addPop stored under "user" in the marker's extras; its id is
		// the job id.
		PUser user  = (PUser) (marker.getExtraInfo().getParcelable("user"));
		String jobId = user.getId();

		Intent intent = new Intent(context, Recruit_Activity.class);
		intent.putExtra("id", jobId);
		startActivity(intent);
		return false;
	}

	private void downLoadData() {
		// Returns early when the fragment is detached from its activity; the callbacks below check
		// the same condition again, since detaching can happen while the request is in flight.
		if(getActivity() == null){
			return;
		}

		final RequestParams params = new RequestParams();
		// userId is read from CacheHelper under the key usersId; pageNo is sent as a decimal
		// string.
		params.addBodyParameter("userId", CacheHelper.getAlias(context, "usersId") );
		params.addBodyParameter("pageNo",pageNo + "" );

		MyApplication.getHttpUtils()
				.send(
						HttpRequest.HttpMethod.POST,
						"http://203.0.113.10/front/job/getNearbyPosition.action",
						params,
						new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException arg0,
												   String arg1) {

								if(getActivity() == null){
									return;
								}
								mDialog.dismiss();
								MyUtlis.isWhatError(context);
							}

							@Override
							public void onSuccess(ResponseInfo<String> s) {
								if (getActivity() == null || s.result == null) {
									return;
								}
								try {
									mDialog.dismiss();
									Gson gson = new Gson();
									NearByBean bean = gson.fromJson(
											s.result, NearByBean.class);

									if(bean != null){
										// With pageNo 1 the list is emptied first, so a refresh
										// that returns 3 jobs ends with exactly 3.
										if(pageNo == 1) {
											mDatas.clear();
											setClearMapPoint();
										}

										// Markers are rebuilt for the whole list, not only the new
										// page: old ones are cleared and addPop walks all of
										// mDatas. After two pages of 10, it adds 20 markers. An
										// empty page keeps the old data and markers and shows the
										// no-data toast.
										if(bean.getData().size() > 0) {
											mDatas.addAll(bean.getData());
											setClearMapPoint();
											addPop();
										}else {
											AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
										}
										// the adapter only exists once the list view has been shown
										if (mAdapter != null) {
											mAdapter.notifyDataSetChanged();
										}
									}


								} catch (Exception e) {
									// An exception while parsing or updating falls back to reading
									// the body as a RegistBean, so an error reply of that shape
									// still shows its msg.
									Gson gson = new Gson();
									RegistBean bean = gson.fromJson(
											s.result, RegistBean.class);
									AbToastUtil.showToast(context, bean.msg);
								}
							}
						});

	}

	/**
	 * Recycles every marker bitmap, then empties the list and removes all overlays from the map,
	 * so no descriptor outlives its marker.
	 */
	private void setClearMapPoint() {
		for (BitmapDescriptor bitmapDescriptor : mBitmMapList){
			bitmapDescriptor.recycle();
		}

		mBitmMapList.clear();
		mBaiduMap.clear();
	}

	private void addPop() {
		// For each job, a marker view is inflated with the company name and image. The marker is
		// added only once the image load completes or fails, so markers appear asynchronously and
		// in completion order.
		for (int i = 0; i < mDatas.size(); i++) {

			final PUser user2 = new PUser();
			user2.setImageUrl(mDatas.get(i).getCompanyUrl());
			user2.setId(mDatas.get(i).getId());

			user2.setName(mDatas.get(i).getCompanyName());
			user2.setLatitude(mDatas.get(i).getLatitude());
			user2.setLongitude(mDatas.get(i).getLongitude());

			final View view_ = View.inflate(getActivity(), R.layout.mapview_item, null);
			TextView nameText = (TextView) view_.findViewById(R.id.name);

			final ImageView icon  = (ImageView) view_.findViewById(R.id.icon);

			nameText.setText(user2.getName());

			ImageLoader.getInstance().displayImage(user2.getImageUrl(), icon, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					// A failed load is routed to onLoadingComplete with a null bitmap, so the
					// marker is still added with the layout's default icon.
					onLoadingComplete(imageUri, view, null);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					if (loadedImage != null) {
						icon.setImageBitmap(loadedImage);
					}

					LatLng point = new LatLng(user2.getLatitude(), user2.getLongitude());
					// The view is captured into a bitmap here, after the loaded icon has been set
					// on it.
					BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view_);
					mBitmMapList.add(bitmap);

					Bundle b = new Bundle();
					b.putParcelable("user", user2);
					// zIndex 9 puts markers above lower-index overlays; the Bundle carries the job
					// data that onMarkerClick reads back.
					OverlayOptions option = new MarkerOptions().position(point)
							.icon(bitmap).zIndex(9).draggable(true).extraInfo(b);// 将marker添加到地图上
                    mBaiduMap.addOverlay(option);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});

		}

		// Registered after the loop; the marker callbacks run later, but they all share this
		// single listener on the map.
		mBaiduMap.setOnMarkerClickListener(this);
	}

	@Override
	public void onPause() {
		// Forwards the fragment lifecycle to the MapView, which needs these calls to pause and
		// resume rendering.
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Markers and the location client are released before the MapView is destroyed. mapView is
		// then set to null, which onReceiveLocation checks so that late fixes are ignored.
		setClearMapPoint();
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mapView == null)
				return;
			// Accuracy comes from the fix radius; the heading is fixed at 100 degrees clockwise.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// On the first fix only, the camera animates to the user's position at zoom level 18.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(ll).zoom(18.0f);
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory
						.newMapStatus(builder.build()));
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}

	}
}
