/*
 * Shows a paged list of wall adverts with a drop-down popup of sort conditions. initData wires the
 * list and popup adapters to the shared advertList and conditions lists, then requests page 1.
 * RequestData posts the page and condition id, and addDatas merges the reply into those lists. The
 * flags isLoadMore, isPulltoRefresh and isdown, set just before each request by pull-to-refresh,
 * load-more or a popup pick, decide whether the list is cleared first. page and mid carry the
 * current page and sort condition between requests, and tapping an advert asks for login when no
 * user is cached.
 */
package com.dallatia.company.fragment.getmoney;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.login.Login_Activity;
import com.dallatia.company.activity.mycenter.MyCenterAdvertisingActivity;
import com.dallatia.company.adapter.getmoney.GetMoneyList_Adapter;
import com.dallatia.company.adapter.getmoney.PopwindowAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.getmoney.GetMoneyList;
import com.dallatia.company.bean.regist.LoginBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PullToRefreshView;
import com.dallatia.company.widget.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class GetMoney_Fragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.shaixuan)
    private TextView mTvSx;
    @ViewInject(R.id.iv_xiasanjiao)
    private ImageView mIvImage;
    @ViewInject(R.id.getMoney_mylv)
    private ListView mLv;
    @ViewInject(R.id.eran_pop_listview)
    private MyListView mPopLv;
    @ViewInject(R.id.qianghongbao)
    private ImageView mIvHongbao;
    @ViewInject(R.id.earnmoney_pull_to_refresh)
    private PullToRefreshView mPulltoRefresh;
    @ViewInject(R.id.red_packet)
    private LinearLayout red_packet;
    /**
     * Anchor view the sort popup drops down under.
     */
    @ViewInject(R.id.view)
    private View view;
    @ViewInject(R.id.back_action_bar)
    private LinearLayout mback;

    /**
     * Built once in initView around mPopView and reused for each opening.
     */
    private PopupWindow mPopWindow;
    private PopwindowAdapter mPopAdapter;
    /**
     * Last parsed reply; kept across requests and read by addDatas.
     */
    private GetMoneyList moneyList;
    private View mPopView;
    private List<GetMoneyList.MoneyListBean.AdvertList> advertList;
    private List<GetMoneyList.MoneyListBean.ConditionBean> conditions;
    private GetMoneyList_Adapter mAdapter;
    /**
     * Tracks which arrow image is shown; onClick and the dismiss listener each flip it.
     */
    private boolean mIsUp;
    /**
     * Current page, starting at 1; reset to 1 by pull-to-refresh and by a condition pick, raised
     * by one for each load-more.
     */
    private int page = 1;
    private boolean isdown = false;
    /**
     * Selected sort condition id; empty until a condition is picked, and reused by refresh and
     * load-more.
     */
    private String mid = "";//排序条件id
    private boolean isLoadMore = false;
    private boolean isPulltoRefresh = false;

    @Override

    protected View initView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.fragment_earnmoney, null);
        ViewUtils.inject(this, v);
        mPopView = inflater.inflate(R.layout.popwindow_earnmoney, null);
        // Injection runs a second time on the popup's layout so its fields, such as mPopLv, are
        // bound too.
        ViewUtils.inject(this, mPopView);
        // -1 for width and height is MATCH_PARENT; true makes the window focusable.
        mPopWindow = new PopupWindow(mPopView, -1, -1, true);
        setContentShown(true);
        return v;
    }

    @Override
    protected void initData() {
        setTitleBarAttributes("去赚钱", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // temp 1 from the launching intent shows the custom back bar; any other value leaves it as
        // the layout sets it.
        int temp = getActivity().getIntent().getIntExtra("temp",0);
        if (temp == 1){
            mback.setVisibility(View.VISIBLE);
        }

        advertList = new ArrayList<>();
        conditions = new ArrayList<>();
        // Both adapters hold these list instances, so addDatas changes them in place and notifies
        // instead of replacing them.
        mAdapter = new GetMoneyList_Adapter(context, advertList, R.layout.getmoney_item);
        mLv.setAdapter(mAdapter);
        mPopAdapter = new PopwindowAdapter(context, conditions, R.layout.item_pop_earn);
        mPopLv.setAdapter(mPopAdapter);
        mPopLv.setOnItemClickListener(this);

        bindListeners();
        // The dialog is dismissed in either RequestData callback.
        mDialog.show();
        // The first request is the only one with isFrist true, so conditions are filled once.
        RequestData(page, "", true);
    }


    /**
     * 请求网络数据,加载广告列表数据
     */
    public void RequestData(int pageNO, String conditionId, final boolean isFrist) {
        // Skips the request when the fragment is detached.
        if (this.getActivity() != null) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("pageNo", String.valueOf(pageNO)); // 页数
            params.addBodyParameter("conditionId", conditionId); // 排序条件id
            MyApplication.getHttpUtils().
                    send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/advert/wallAdvert.action", params, new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            if (GetMoney_Fragment.this.getActivity() != null) {
                                if (mDialog != null) {
                                    if (mDialog.isShowing()) {
                                        mDialog.dismiss();
                                    }
                                }
                                // Failure leaves the lists and page as they were.
                                MyUtlis.isWhatError(context);
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> reponseinfo) {
                            if (GetMoney_Fragment.this.getActivity() != null && reponseinfo.result != null) {
                                if (!TextUtils.isEmpty(reponseinfo.result)) {
                                    moneyList = new Gson().fromJson(reponseinfo.result, GetMoneyList.class);
                                }
                                try {
                                    // addDatas is guarded so a malformed reply, e.g. null data, is
                                    // caught and logged and the dialog is still dismissed below.
                                    if (moneyList != null) {
                                        addDatas(isFrist);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (mDialog != null) {
                                    if (mDialog.isShowing()) {
                                        mDialog.dismiss();
                                    }
                                }
                            }

                        }
                    });
        }
    }

    ///数据处理
    protected void addDatas(boolean isFrist) {
        // Clears unless this is a plain load-more. E.g. load-more sets isLoadMore true and the
        // other two false, so page 2 is appended; the first request, a refresh or a condition pick
        // replace the list.
        if (!isLoadMore || isPulltoRefresh || isdown) {
            advertList.clear();
        }
        // Conditions are appended, so filling them more than once would duplicate the popup
        // entries.
        if (isFrist) {
            conditions.addAll(moneyList.getData().getConditions());
            mPopAdapter.notifyDataSetChanged();
        }
        advertList.addAll(moneyList.getData().getAdvertList());
        Log.i("GetMoney_Fragment", "集合是否为空：" + "+++++++++++++++++++" + advertList.size());
        mAdapter.notifyDataSetChanged();


    }

    @OnClick({R.id.shaixuan, R.id.qianghongbao,R.id.red_packet,R.id.back_action_bar})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_action_bar:
                getActivity().finish();
                break;
            case R.id.shaixuan:
                // Flips the arrow before opening the popup under the view anchor.
                if (mIsUp) {
                    mIvImage.setImageResource(R.drawable.xiasanjiao);
                    mIsUp = false;
                } else {
                    mIvImage.setImageResource(R.drawable.shangsanjiao);
                    mIsUp = true;
                }
                mPopWindow.showAsDropDown(view);

                break;
            case R.id.red_packet:
                Intent intent = new Intent(getContext(), MyCenterAdvertisingActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void bindListeners() {
        // A touch that reaches the popup's root view dismisses it; returning false leaves the
        // event unconsumed.
        mPopView.setOnTouchListener(new View.OnTouchListener() {//关闭popupWindos
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mPopWindow != null) {
                    if (mPopWindow.isShowing()) {
                        closePopupWindow();
                    }
                }
                return false;
            }
        });

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Flips the arrow again, so after a dismiss it is back to what it was before
                // onClick opened the popup: e.g. down, up on open, down on dismiss.
                if (mIsUp) {
                    mIvImage.setImageResource(R.drawable.xiasanjiao);
                    mIsUp = false;
                } else {
                    mIvImage.setImageResource(R.drawable.shangsanjiao);
                    mIsUp = true;
                }
            }
        });

        ///底部点击进入广告详情
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a cached user, opens Login_Activity with temp 11 and does not open the
                // advert.
                LoginBean loginBean = CacheHelper.getUserDao(context);
                if (loginBean == null) {
                    Intent intent = new Intent(getActivity(), Login_Activity.class);
                    intent.putExtra("temp", 11);
                    startActivity(intent);
                    return;
                }
                // Reads the tapped advert from advertList by the list position.
                GetMoneyList.MoneyListBean.AdvertList advertList = GetMoney_Fragment.this.advertList.get(position);
                Intent intent = new Intent(context, MyCenterAdvertisingActivity.class);
                // The advert item is passed as an intent extra, so its class must be Serializable
                // or Parcelable.
                intent.putExtra("AdvertData", advertList);
                context.startActivity(intent);
            }
        });

        mPulltoRefresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // 下拉刷新操作
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh reloads page 1 for the current condition mid and, via
                        // isPulltoRefresh, clears the list in addDatas.
                        page = 1;
                        isPulltoRefresh = true;
                        isLoadMore = false;
                        isdown = false;
                        if (GetMoney_Fragment.this.getActivity() != null) {
                            RequestData(page, mid, false);
                            // Called right after sending, so the header closes before the reply
                            // arrives.
                            mPulltoRefresh.onHeaderRefreshComplete(); // 加载完后调用onHeaderRefreshComplete()方法
                        }
                    }
                }, 1000);
            }
        });
        mPulltoRefresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // 加载更多
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Requests the next page for the same condition, e.g. page 1 to 2; with
                        // isLoadMore set and the other flags clear, addDatas appends.
                        page = page+1;
                        isLoadMore = true;
                        isPulltoRefresh = false;
                        isdown = false;
                        RequestData(page, mid, false); // 加载数据
                        mPulltoRefresh.onFooterRefreshComplete();
                    }
                }, 1000);
            }
        });
        // Turns on the footer so the load-more listener can fire.
        mPulltoRefresh.setFooter(true);
    }

    private void closePopupWindow() {
        if (mPopWindow != null) {
            if (mPopWindow.isShowing()) {
                mPopWindow.dismiss();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // isdown makes addDatas replace the list with page 1 of the new condition.
        isdown = true;
        // Marks the chosen row in the popup adapter.
        mPopAdapter.setSelectPosition(position);
        mPopAdapter.notifyDataSetChanged();
        mid = conditions.get(position).getId();
        page = 1;
        mDialog.show();
        // Literal 1 matches the page reset above; isFrist false keeps conditions from being
        // appended again.
        RequestData(1, mid, false);
        // Closing the popup also runs the dismiss listener, which flips the arrow back.
        closePopupWindow();
    }
}
