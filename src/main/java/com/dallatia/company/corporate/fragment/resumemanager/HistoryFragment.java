/*
 * Shows a paged list of interview-history rows that it fetches by POST, keyed by the stored
 * usersId and a searchId filter. initView binds the views and registers a receiver for
 * "history_type" broadcasts. initData then wires the adapter and pull listeners and loads the
 * first page. downLoadData resets to page 1 and clears the rows before sending. Pull-down resets
 * currentPage to 1 and pull-up increments it, and both then call LoadMoreData, which clears the
 * rows only when a page-1 response arrives. Tapping a row opens JobWanted_Act with that row's
 * resume snapshot id.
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
import com.dallatia.company.adapter.HistoryManagerAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findcorporate.CorporateChanceBean;
import com.dallatia.company.corporate.activity.homepage.JobWanted_Act;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史
 */
public class HistoryFragment extends BaseFragment {
    /**
     * Resume-manager history list. Rows live in mDatas, and that same list backs the adapter, so
     * rows change by editing mDatas and then notifying the adapter. A "history_type" broadcast
     * rebuilds mNoticeList from the chosen type.
     */
    private PullToRefreshView mPullToRefreshView = null;
    private ListView mListView = null;
    private CorporateChanceBean mBeans;
    private HistoryManagerAdapter mHistoryManagerAdapter;
    private List<CorporateChanceBean.DataBean> mDatas;
    /**
     * One-based page number that LoadMoreData sends as pageNo; the pull listeners change it before
     * each request.
     */
    private int currentPage = 1;
    /**
     * Status labels chosen by the latest broadcast type; it is cleared before each refill, so it
     * never keeps labels from an earlier type.
     */
    private ArrayList<String> mNoticeList = new ArrayList<String>();
    private MyTypeReceiver mMyTypeReceiver;
    /**
     * Last type received; starts as "全部" and becomes null if a broadcast has no "type" extra.
     */
    private String type = "全部";
    private String searchId;


    @Override
    protected View initView(LayoutInflater inflater) {
        // Inflated with a null root, so the fragment itself returns the view rather than attaching
        // it.
        View view = inflater.inflate(R.layout.frag_public_layout, null);
        //注解
        ViewUtils.inject(HistoryFragment.this, view);
        binViews(view);
        setContentShown(true);
        // If initView runs again, the earlier receiver is unregistered first, so only one receiver
        // stays registered.
        if (mMyTypeReceiver != null) {
            getActivity().unregisterReceiver(mMyTypeReceiver);
        }
        mMyTypeReceiver = new MyTypeReceiver();
        IntentFilter intentFilter = new IntentFilter("history_type");
        // This registration stays active until onDestroy unregisters it.
        getActivity().registerReceiver(mMyTypeReceiver, intentFilter);
        return view;
    }

    @Override
    protected void initData() {
        // mDatas must exist before setAdapter, because the adapter is built on this exact list
        // instance.
        mDatas = new ArrayList<>();
        setAdapter();
        // The fragment's arguments must carry "searchId". A chosen filter replaces it, and later
        // refresh and paging reuse the last one.
        searchId = getArguments().getString("searchId");
        downLoadData(searchId, false);
    }

    /**
     * Used for "全部": adds all five status labels in a fixed order.
     */
    private void getALLlistDate() {
        mNoticeList.add("未通知");
        mNoticeList.add("等待选择");
        mNoticeList.add("对方超时");
        mNoticeList.add("您超时");
        mNoticeList.add("拒绝面试");
    }

    private void binViews(View view) {
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.mPullRefreshView);
        mListView = (ListView) view.findViewById(R.id.mListView);
    }

    /**
     * The first call creates the adapter on mDatas; later calls, such as those from the receiver,
     * only notify it. Each call sets the pull and click listeners again, replacing the earlier
     * ones.
     */
    private void setAdapter() {
        if (mHistoryManagerAdapter == null) {
            mHistoryManagerAdapter = new HistoryManagerAdapter(getActivity(), mDatas, R.layout.history_manage_item);
            mListView.setAdapter(mHistoryManagerAdapter);
        } else {
            mHistoryManagerAdapter.notifyDataSetChanged();
        }
        mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(final PullToRefreshView view) {
                // Waits 1000 ms, then asks for page 1 again; the rows are cleared only when that
                // response arrives. The header is marked complete right after sending, not when
                // the response returns.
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
            public void onFooterRefresh(PullToRefreshView view) {
                view.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Increments before sending, e.g. from page 1 to 2 the request carries
                        // pageNo "2"; if it fails, LoadMoreData steps back to 1.
                        currentPage++;
                        LoadMoreData(searchId);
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
                // The click position is used as a direct index into mDatas, the same list the
                // adapter shows.
                intent.putExtra("id", mDatas.get(position).getResumeSnapshotId());
                intent.putExtra("index", 1);
                getActivity().startActivity(intent);

            }
        });
    }

    /**
     * The broadcast's "type" string picks which labels refill mNoticeList; any other value, or
     * null, leaves the list empty before the adapter is refreshed.
     */
    class MyTypeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                type = intent.getStringExtra("type");
                mNoticeList.clear();
                if ("全部".equals(type)) {
                    getALLlistDate();
                } else if ("待通知".equals(type)) {
                    getCommittedList();
                } else if ("已通知".equals(type)) {
                    getAlreadyList();
                } else if ("超时挂起".equals(type)) {
                    getHanglist();
                }
                setAdapter();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; the receiver is removed only here.
        getActivity().unregisterReceiver(mMyTypeReceiver);
    }

    //待通知
    public void getCommittedList() {
        mNoticeList.add("未通知");
        mNoticeList.add("您超时");
        mNoticeList.add("未通知");
        mNoticeList.add("您超时");
    }

    //超时挂起
    public void getHanglist() {
        mNoticeList.add("您超时");

    }

    //已通知
    public void getAlreadyList() {
        mNoticeList.add("等待选择");
        mNoticeList.add("拒绝面试");
        mNoticeList.add("对方超时");
    }


    //数据
    public void downLoadData(String searchId, boolean showDialog) {
        // Stored so that later pull refresh and paging reuse this filter.
        this.searchId = searchId;
        currentPage = 1;
        if (getActivity() != null) {
            // A request needs both a stored usersId and the company-user flag; if either is
            // missing, it shows a toast and returns before clearing the rows or sending.
            if (CacheHelper.getAlias(context, "usersId") == null) {
                AbToastUtil.showToast(context, "请先登录");
                return;
            } else {
                if (!MyApplication.isCompanyUser) {
                    AbToastUtil.showToast(context, "请先登录");
                    return;
                }
            }
            // The dialog is optional here, but both response paths dismiss it either way.
            if (showDialog) {
                mDialog.show();
            }
            // Rows are cleared before sending. This always asks for page 1.
            mDatas.clear();
            // 获取参数
            RequestParams params = new RequestParams();
            params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
            params.addBodyParameter("pageNo", "1");
            params.addBodyParameter("searchId", searchId);

            MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/recruit/interviewMgr.action", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    if (getActivity() != null) {
                        mDialog.dismiss();
                        MyUtlis.isWhatError(context);
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    if (getActivity() != null) {
                        if (arg0.result == null) {
                            return;
                        }
                        // The JSON is parsed into CorporateChanceBean. If getData() is null,
                        // size() throws and the catch shows "系统异常"; the rows stay cleared and the
                        // adapter is still notified.
                        mBeans = new Gson().fromJson(arg0.result, CorporateChanceBean.class);
                        if (mBeans != null) {
                            try {
                                // An empty page still shows the no-data toast; addAll then adds
                                // nothing.
                                if (mBeans.getData().size() == 0) {
                                    AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
                                }
                                mDatas.addAll(mBeans.getData());
                                mDialog.dismiss();
                            } catch (Exception e) {
                                AbToastUtil.showToast(context, "系统异常");
                            }
                            mDialog.dismiss();
                            mHistoryManagerAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    /**
     * Unlike downLoadData, this skips the login check and the dialog and sends whatever
     * currentPage the caller has set.
     */
    public void LoadMoreData(String searchId) {
        if (getActivity() != null) {
            // 获取参数
            RequestParams params = new RequestParams();
            params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
            params.addBodyParameter("searchId", searchId);
            params.addBodyParameter("pageNo", currentPage + "");
            MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/recruit/interviewMgr.action", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    // Rolls back only above 1, so a failed refresh stays at page 1 while a failed
                    // page 3 returns to 2.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    if (getActivity() != null) {
                        mDialog.dismiss();
                        MyUtlis.isWhatError(context);
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    if (getActivity() != null) {
                        if (arg0.result == null) {
                            return;
                        }
                        mBeans = new Gson().fromJson(arg0.result, CorporateChanceBean.class);
                        if (mBeans != null) {
                            try {
                                // Page 1 replaces the rows, while later pages append to them. For
                                // example, 10 rows from page 1 plus 10 from page 2 give 20 rows.
                                if (currentPage == 1) {
                                    mDatas.clear();
                                }
                                if (mBeans.getData().size() == 0) {
                                    AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
                                }
                                mDatas.addAll(mBeans.getData());
                                mDialog.dismiss();
                            } catch (Exception e) {
                                AbToastUtil.showToast(context, "系统异常");
                            }
                            mDialog.dismiss();
                            // The adapter reads mDatas directly, so this notify is what makes
                            // appended or cleared rows appear.
                            mHistoryManagerAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }
}
