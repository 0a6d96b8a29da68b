/*
 * Shows a company a paged list of nearby job seekers, and the same people as map markers, with a
 * drop-down popup to switch between the list and the map. initData sets up the list adapter and
 * popup and starts location updates that centre the map on the first fix. It then binds
 * pull-to-refresh and click handlers and fetches page 1. Each successful response updates mDatas,
 * which the list adapter reads directly, and rebuilds the markers from it; mMarkerGeneration ties
 * each asynchronous head-photo load to the rebuild that started it. Tapping a row or a marker
 * opens the resume screen with that resume id.
 */
package com.dallatia.company.corporate.fragment.resumemanager;

import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.dallatia.company.R;
import com.dallatia.company.adapter.NearTalentAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findcorporate.CorporateNearByBean;
import com.dallatia.company.bean.findcorporate.CorporateSystemBean;
import com.dallatia.company.corporate.activity.homepage.JobWanted_Act;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.fragment.workmanager.PUser;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近人才
 */
public class NearTalentFrag extends BaseFragment implements BaiduMap.OnMarkerClickListener {
    @ViewInject(R.id.back_action_bar)
    private LinearLayout back_action_bar;
    private BaiduMap mBaiduMap;

    LocationClient mLocClient;
    /**
     * Registered with mLocClient in initMapView, it keeps receiving fixes until onDestroy stops
     * the client.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationConfiguration.LocationMode mCurrentMode;
    BitmapDescriptor mCurrentMarker;
    /**
     * Cleared by the first fix, so only that fix moves the camera; later fixes, about one a minute
     * given the scan span, only update the location layer.
     */
    private boolean isFirstLoc = true; // 是否首次定位
    private Map<Double, Double> Map = new HashMap<Double, Double>();

    private CorporateNearByBean mBeans;
    /**
     * The same instance is handed to NearTalentAdapter in bindView and read by addPop. It is only
     * changed with clear and addAll, so the adapter always sees current rows.
     */
    private List<CorporateSystemBean> mDatas;
    private NearTalentAdapter mAdapter;
    /**
     * Next page to request. A header pull resets it to 1 and a footer pull increments it. A failed
     * or unparsable request undoes the increment, so at page 3 a footer pull asks for 4 and, on
     * failure, goes back to 3.
     */
    private int pageNo = 1;
    @ViewInject(R.id.webView)
    MapView mapView;
    protected List<Marker> markers;
    @ViewInject(R.id.listview)
    ListView mlistView;
    @ViewInject(R.id.spinner_linear)
    LinearLayout mLinearLayout;
    private List<String> mlist;
    @ViewInject(R.id.pull_view)
    private PullToRefreshView mPullToRefreshView;
    @ViewInject(R.id.spinner_linear)
    LinearLayout linearSpinner;
    private PopupWindow popupWindow;

    /**
     * Holds every marker icon created in addPop, so that setClearMapPoint and onDestroy can
     * recycle them.
     */
    private ArrayList<BitmapDescriptor> mBitmMapList;
    /**
     * Incremented by each setClearMapPoint. addPop captures the value, and image callbacks
     * carrying an older value return without adding a marker. From 0, page 1 with rows clears
     * twice (to 2) and loads with 2; page 2 with rows clears to 3, so callbacks still carrying 2
     * are dropped.
     */
    private int mMarkerGeneration;

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix that arrives after onDestroy has nulled mapView is dropped rather than
            // touching the destroyed map.
            if (location == null || mapView == null)
                return;
            // The location layer data uses the fix radius as accuracy, a fixed direction of 100
            // and the fix coordinates.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            // Only the first fix centres the map on the device, at zoom 18.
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


    @Override
    protected View initView(LayoutInflater inflater) {
        // ViewUtils.inject fills the @ViewInject fields from this view, so they stay null until it
        // runs; initData relies on that.
        View convertView = inflater.inflate(R.layout.nearby_talent_frag, null);
        ViewUtils.inject(this, convertView);
        setContentShown(true);
        return convertView;
    }


    /**
     * The order matters: bindView creates mAdapter and initMapView creates mBaiduMap, and the
     * response handler uses both. mDialog is shown here and dismissed by whichever callback
     * answers.
     */
    @Override
    protected void initData() {

        setTitleBarAttributes("附近的人才", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();

            }
        });
        back_action_bar.setVisibility(View.VISIBLE);
        mDatas = new ArrayList<>();
        mBitmMapList = new ArrayList<>();
        mDialog.show();
        bindView();
        initMapView();
        bindListeners();
        downLoadData();


    }

    private void bindListeners() {
        mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // The one-second delay posts the work to the UI thread. Refresh completion is
                // signalled as soon as the request is sent, not when it returns.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Page 1 makes onSuccess clear both the list and the map before adding
                        // rows.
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
                        pageNo += 1;
                        downLoadData();

                        mPullToRefreshView.onFooterRefreshComplete();
                    }
                }, 1000);
            }
        });
        mPullToRefreshView.setFooter(true);
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row position indexes mDatas directly because the adapter was built on that
                // same list.
                Intent intent = new Intent(getActivity(), JobWanted_Act.class);
                intent.putExtra("id", mDatas.get(position).getResumeId());
                getActivity().startActivity(intent);
            }
        });

    }

    /**
     * Requests GPS-assisted fixes in bd09ll, the coordinate type the Baidu map expects, every
     * 60000 ms (one minute); results arrive asynchronously in myListener once start is called.
     */
    private void initMapView() {
        mBaiduMap = mapView.getMap();
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(context);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(60000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }


    /**
     * Rebuilds markers for every row in mDatas, not only the newest page, because the caller has
     * just cleared the map. Each marker waits for its head photo, so markers appear in load order
     * rather than list order.
     */
    private void addPop() {
        // Captured so each callback can tell whether the map has been cleared since this rebuild
        // began.
        final int generation = mMarkerGeneration;
        for (int i = 0; i < mDatas.size(); i++) {
            // Carries the id, label and coordinates. It goes into the marker's extra bundle as a
            // Parcelable so that onMarkerClick can recover the resume id.
            final PUser user = new PUser();
            user.setId(mDatas.get(i).getResumeId());
            // Marker label: name, education and age, each trimmed and separated by two spaces.
            user.setName(mDatas.get(i).getName().trim() + "  "
                    + mDatas.get(i).getEducation().trim() + "  " + mDatas.get(i).getAge().trim());
            user.setLatitude(mDatas.get(i).getLatitude());
            user.setLongitude(mDatas.get(i).getLongitude());
            // 准备 marker option 添加 marker 使用
            final View itemView = View.inflate(getActivity(), R.layout.mapview_item, null);
            final ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
            TextView nameText = (TextView) itemView.findViewById(R.id.name);
            nameText.setText(user.getName());
            ImageLoader.getInstance().displayImage(mDatas.get(i).getHeadPhoto(), icon, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A failed photo still produces a marker, with a null bitmap in the icon view.
                    onLoadingComplete(imageUri, view, null);
                }

                // A marker is added once the head photo loads or fails. A cancelled load leaves
                // that person off the map, although they still appear in the list.
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (mapView == null || generation != mMarkerGeneration) {
                        return;
                    }
                    // The image has to be in the view before fromView renders it into the marker
                    // icon.
                    icon.setImageBitmap(loadedImage);
                    LatLng point = new LatLng(user.getLatitude(), user.getLongitude());
                    // 构建Marker图标
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(itemView);
                    // Tracked so the icon can be recycled at the next clear or on destroy.
                    mBitmMapList.add(bitmap);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("user", user);
                    OverlayOptions option = new MarkerOptions()
                            .position(point).icon(bitmap).zIndex(9).draggable(true)
                            .extraInfo(bundle);
                    mBaiduMap.addOverlay(option);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });

        }

        // Set again on each rebuild; the fragment itself handles marker taps.
        mBaiduMap.setOnMarkerClickListener(this);

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Reads the "user" bundle that onLoadingComplete attached to the marker.
        PUser user = (PUser) marker.getExtraInfo().getParcelable("user");
        user.getId();
        Intent intent = new Intent(getActivity(), JobWanted_Act.class);
        intent.putExtra("id", user.getId());
        getActivity().startActivity(intent);
        return false;
    }

    private void bindView() {
        mAdapter = new NearTalentAdapter(getActivity(), mDatas, R.layout.near_talent_item);
        mlistView.setAdapter(mAdapter);
        // Inflated once; every popup opened later wraps this same view and its two radio buttons.
        final View popupWindow_view = getActivity().getLayoutInflater().inflate(R.layout.popupwindow_left2, null, false);
        RadioButton listRB = (RadioButton) popupWindow_view.findViewById(R.id.liststate);
        RadioButton mapRB = (RadioButton) popupWindow_view.findViewById(R.id.mapstate);
        mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // -2 is WRAP_CONTENT for width and height. The last argument makes the popup
                // focusable, and a new window is built on every tap.
                popupWindow = new PopupWindow(popupWindow_view, -2, -2, true);
                popupWindow.showAsDropDown(v, 0, 0);
                // A touch that reaches the popup content closes it. Nulling the field lets the
                // radio handlers skip their own dismiss.
                popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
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
                // List mode hides the map and shows the list with its pull container, then redraws
                // rows that may have changed while hidden.
                mapView.setVisibility(View.GONE);
                mlistView.setVisibility(View.VISIBLE);
                mPullToRefreshView.setVisibility(View.VISIBLE);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                mAdapter.notifyDataSetChanged();

            }
        });
        mapRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Map mode hides both list views. Markers are still rebuilt on every response, so
                // the map is current whichever mode is showing.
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

    public void initOverlay() {

    }

    @Override
    public void onPause() {
        // Forwards the lifecycle to MapView, as the map SDK requires.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();

    }

    /**
     * Stops location updates and disables the location layer before destroying the map. Nulling
     * mapView is the signal that the location listener and the photo callbacks check.
     */
    @Override
    public void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;

        // Frees the icons of markers still on the map when the fragment goes away.
        for (BitmapDescriptor bitmapDescriptor : mBitmMapList) {
            bitmapDescriptor.recycle();
        }
        AbLogUtil.i("oye", "mBitmMapList == " + mBitmMapList.size());


        super.onDestroy();
    }

    /**
     * POSTs the cached "usersId" as companyUserId, with the page number as a string. Results come
     * back on the callback, not in the return value.
     */
    private void downLoadData() {
        if (getActivity() == null) {
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("companyUserId", CacheHelper.getAlias(context, "usersId"));
        params.addBodyParameter("pageNo", pageNo + "");
        // Lets a callback undo only its own increment. If page 2 fails after a new pull has moved
        // pageNo to 3, pageNo no longer equals 2 and is left alone.
        final int requestedPage = pageNo;
        MyApplication
                .getHttpUtils()
                .send(HttpRequest.HttpMethod.POST,
                        "http://203.0.113.10/front/job/getNearbyUsers.action", params,
                        new RequestCallBack<String>() {
                            @Override
                            public void onFailure(HttpException exception,
                                                  String msg) {
                                // The rollback runs even when the fragment is detached, so a later
                                // pull retries the same page.
                                if (pageNo == requestedPage && pageNo > 1) {
                                    pageNo -= 1;
                                }
                                if (getActivity() == null) {
                                    return;
                                }

                                mDialog.dismiss();
                                MyUtlis.isWhatError(NearTalentFrag.this.context);
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> response) {
                                if (getActivity() == null || response.result == null) {
                                    return;
                                }

                                AbLogUtil.i("oye", response.result);
                                try {
                                    // Malformed JSON throws JsonSyntaxException and is handled by
                                    // the catch below.
                                    mBeans = new Gson().fromJson(response.result, CorporateNearByBean.class);

                                    mDialog.dismiss();
                                    if (mBeans != null) {
                                        // Page 1 replaces the list and the markers instead of
                                        // appending.
                                        if (pageNo == 1) {

                                            mDatas.clear();

                                            setClearMapPoint();
                                        }


                                        // New rows are appended, then the whole marker set is
                                        // cleared and rebuilt from the full list. An empty page
                                        // only shows a toast; on later pages it leaves the list
                                        // and the markers as they were.
                                        if (mBeans.getData().size() > 0) {
                                            mDatas.addAll(mBeans.getData());
                                            setClearMapPoint();

                                            addPop();
                                        } else {
                                            AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
                                        }

                                        mDialog.dismiss();
                                        mAdapter.notifyDataSetChanged();
                                    }

                                } catch (JsonSyntaxException e) {
                                    mDialog.dismiss();
                                    // Same rollback as onFailure, so an unparsable page can be
                                    // requested again.
                                    if (pageNo == requestedPage && pageNo > 1) {
                                        pageNo -= 1;
                                    }
                                    e.printStackTrace();
                                }

                            }
                        });

    }

    /**
     * Recycles the tracked icons, removes all overlays and bumps the generation, so photo loads
     * still pending from the previous addPop add nothing.
     */
    private void setClearMapPoint() {
        for (BitmapDescriptor bitmapDescriptor : mBitmMapList) {
            bitmapDescriptor.recycle();
        }
        mBitmMapList.clear();
        mBaiduMap.clear();
        mMarkerGeneration++;
    }
}
