/*
 * Shows a paged list of interview records for the logged-in company user, fetched by POST and
 * filtered by a searchId taken from the fragment arguments. initView binds the views, registers a
 * broadcast receiver for "interview_type" and subscribes to EventBus. initData builds the shared
 * mDatas list and adapter, installs the pull listeners, then loads page 1. downLoadData always
 * replaces mDatas; LoadMoreData replaces it on page 1 and appends on later pages, and both share
 * currentPage and searchId. A "refush" message, sent by EventBus or as the broadcast type, reloads
 * page 1, and onDestroy drops both subscriptions.
 */
package com.dallatia.company.corporate.fragment.resumemanager;

import ab.util.AbToastUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dallatia.company.R;
import com.dallatia.company.adapter.InterviewManagerAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findcorporate.CorporateChanceBean;
import com.dallatia.company.corporate.activity.homepage.JobWanted_Act;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PullToRefreshView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 面试管理的全部列表数据
 */
public class InterviewFragment extends BaseFragment {

    private PullToRefreshView mPullToRefreshView = null;
    private ListView mListView = null;
    private CorporateChanceBean mBeans;
    private List<CorporateChanceBean.DataBean> mDatas;
    private InterviewManagerAdapter mInterviewManagerAdapter;
    private int currentPage = 1;
    private MyTypeReceiver mMyTypeReceiver;
    /**
     * Only ever cleared, by the receiver, before it dispatches on the new type.
     */
    private ArrayList<String> mNoticeList = new ArrayList<>();
    /**
     * Last type received by the broadcast, starting at "全部"; for "全部" the receiver triggers no
     * reload and only re-runs setAdapter.
     */
    private String type = "全部";//默认
    /**
     * Set in initData and again in downLoadData, so pull refresh and paging reuse the same search
     * id.
     */
    private String searchId;
    @Override
    protected View initView(LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.frag_public_layout, null);
        ViewUtils.inject(this, view);
        binViews(view);

        setContentShown(true);
        mMyTypeReceiver = new MyTypeReceiver();

        IntentFilter intentFilter = new IntentFilter("interview_type");
        getActivity().registerReceiver(mMyTypeReceiver, intentFilter);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void initData() {
        mDatas = new ArrayList<>();
        setAdapter();
        // getArguments() is null when the fragment was created without a Bundle, so callers must
        // supply one with "searchId" or this line throws.
        searchId = getArguments().getString("searchId");
        downLoadData(searchId,false);
    }

    private void binViews(View view) {
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.mPullRefreshView);
        mListView = (ListView) view.findViewById(R.id.mListView);
    }

    private void setAdapter() {

        // Reuses the existing adapter on later calls, since the receiver calls setAdapter again,
        // and only refreshes it; the listeners below are set again each time, replacing the
        // earlier ones.
        if (mInterviewManagerAdapter == null) {
            mInterviewManagerAdapter = new InterviewManagerAdapter(getActivity(), mDatas, R.layout.interview_manage_item);
            mListView.setAdapter(mInterviewManagerAdapter);
        } else {

            mInterviewManagerAdapter.notifyDataSetChanged();
        }

        mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(final PullToRefreshView view) {
                // The reload waits one second, and the refresh-complete call runs right after the
                // xUtils request is queued, not when its response arrives.
                view.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        currentPage = 1;
                        LoadMoreData(searchId);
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
                        // The page is advanced before the request; if it fails, LoadMoreData rolls
                        // it back (for example 2 → 3 → 2), so the next pull retries the same page.
                        currentPage++;
                        LoadMoreData(searchId);
                        mPullToRefreshView.onFooterRefreshComplete();
                    }
                }, 1000);
            }
        });
        mPullToRefreshView.setFooter(true);
        //条目的点击事件,跳转的详情页+传值
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转
                Intent mIntent = new Intent(getActivity(), JobWanted_Act.class);
                // position indexes mDatas directly, because the adapter is built over that same
                // list.
                mIntent.putExtra("id", mDatas.get(position).getResumeSnapshotId());
                mIntent.putExtra("index", 1);
                getActivity().startActivity(mIntent);
            }
        });
    }



    /**
     * Reacts to "interview_type" broadcasts whose "type" extra picks the list filter; only
     * "refush" triggers a reload here, by resetting to page 1.
     */
    class MyTypeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                type = intent.getStringExtra("type");

                mNoticeList.clear();
                if (!"全部".equals(type)) {
                    if ("面试中".equals(type)) {
                        getInterviewList();
                    } else if ("面试通过".equals(type)) {
                        getPastList();
                    } else if ("未通过".equals(type)) {
                        getNotPastlist();
                    } else if ("待定".equals(type)) {
                        getNotknowList();
                    } else if ("超时挂起".equals(type)) {
                        getHanglist();
                    } else if ("refush".equals(type)) {
                        currentPage = 1;
                        downLoadData(searchId,false);
                    }
                }
                // Runs for every non-null intent, whatever its type, to re-notify the adapter.
                setAdapter();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registrations in initView; both must be undone or the receiver and EventBus
        // keep a reference to this fragment.
        getActivity().unregisterReceiver(mMyTypeReceiver);
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * greenrobot EventBus delivers posted String events to this method on the main thread, which
     * is required because the reload touches views and the adapter.
     */
    public void onEventMainThread(String msg) {
        if (msg != null && msg.equals("refush")) {
            currentPage = 1;
            downLoadData(searchId,false);
        }
    }

    public void getNotknowList() {

    }

    public void getInterviewList() {

    }

    public void getHanglist() {

    }

    public void getPastList() {

    }

    public void getNotPastlist() {

    }

    /***
     * 刷新
     */
    public void downLoadData(String id,final boolean isDialog) {
        // Storing id here makes later pull refreshes, which call LoadMoreData(searchId), query the
        // same search.
        searchId = id;
        currentPage = 1;
        if (getActivity() == null) return;

        // Both login checks stop with the same toast before any request is sent.
        if (CacheHelper.getAlias(context,"usersId")==null){
            AbToastUtil.showToast(context,"请先登录");
            return;
        }

        if (!MyApplication.isCompanyUser) {
            AbToastUtil.showToast(context, "请先登录");
            return;
        }
        // The dialog is shown only on request, but both callbacks dismiss it regardless.
        if (isDialog) {
            mDialog.show();
        }

        RequestParams mParams = new RequestParams();
        //必须要登录
        mParams.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
        mParams.addBodyParameter("pageNo", currentPage+"");
        mParams.addBodyParameter("searchId", id);
       MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/recruit/interviewMgr.action", mParams, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (getActivity() != null) {
                    //异常则提示网络有问题
                    mDialog.dismiss();
                    MyUtlis.isWhatError(context);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if (getActivity() != null) {
                if (arg0.result != null) {

                    // Gson returns null for an empty body, which the next check skips without
                    // touching the list.
                    mBeans = new Gson().fromJson(arg0.result, CorporateChanceBean.class);
                    if (mBeans != null) {
                        // If getData() returns null, the NullPointerException is caught after
                        // mDatas was already cleared, so the list ends up empty and a "系统异常" toast
                        // is shown.
                        try {


                        mDatas.clear();
                        // An empty page still replaces the list, leaving it empty, and shows the
                        // no-data toast.
                        if (mBeans.getData().size()==0){
                            AbToastUtil.showToast(context,context.getResources().getString(R.string.no_data));
                        }
                        mDatas.addAll(mBeans.getData());
                        mDialog.dismiss();
                        }catch (Exception e){
                            AbToastUtil.showToast(context,"系统异常");
                        }
                        mDialog.dismiss();
                        // The adapter is notified even after a caught exception, so the view
                        // matches whatever is now in mDatas.
                        mInterviewManagerAdapter.notifyDataSetChanged();
                    }
                    }
                }
            }
        });
    }

    /***
     * 按当前页加载列表,第一页时替换已有数据
     */
    public void LoadMoreData(String id) {
        // Unlike downLoadData, this path checks no login state and shows no dialog.
        if (getActivity() == null) return;
        RequestParams mParams = new RequestParams();
        //必须要登录
        mParams.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
        mParams.addBodyParameter("searchId", id);
        mParams.addBodyParameter("pageNo", currentPage+"");
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/recruit/interviewMgr.action", mParams, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Page rollback happens before the activity check, so it applies even when the
                // fragment is detached.
                if (currentPage > 1) {
                    currentPage--;
                }
                if (getActivity() != null) {

                mDialog.dismiss();
                //异常则提示网络有问题
                MyUtlis.isWhatError(context);
           }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if (getActivity() != null) {
                    if (arg0.result != null) {

                        mBeans = new Gson().fromJson(arg0.result, CorporateChanceBean.class);
                        if (mBeans != null) {
                            try {


                                // Page 1 replaces the list; later pages append, for example 10
                                // rows plus a second page of 10 gives 20.
                                if (currentPage == 1){
                                    mDatas.clear();
                                }
                                // On a later page an empty response leaves the list as it was and
                                // shows the no-data toast.
                                if (mBeans.getData().size() == 0) {
                                    AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
                                }
                                mDatas.addAll(mBeans.getData());
                                mDialog.dismiss();
                            } catch (Exception e) {
                                AbToastUtil.showToast(context, "系统异常");
                            }
                            mDialog.dismiss();
                            mInterviewManagerAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }
}
