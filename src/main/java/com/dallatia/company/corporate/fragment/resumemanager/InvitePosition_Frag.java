/*
 * Shows a paged list of the company's positions whose status is "Pass", filtered by position type.
 * Three request paths share currentPage, mPositionList and type. downLoadData runs from initData
 * with the fixed type "全职" and appends its page. downLoadDataAngin(type) is called from outside to
 * change the filter: it resets to page 1, stores the type and replaces the list. loadingAgain
 * serves pull-down (page 1, replace) and pull-up (next page, append) with the stored type, or "全职"
 * when none has been set.
 */
package com.dallatia.company.corporate.fragment.resumemanager;

import ab.util.AbToastUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dallatia.company.R;
import com.dallatia.company.adapter.PositionAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findcorporate.CorporatePositionBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PullToRefreshView;

import java.util.ArrayList;

/**
 * 这个职位管理(Fragment)
 */
public class InvitePosition_Frag extends BaseFragment {

    private PullToRefreshView mPullToRefreshView = null;
    private ListView mListView = null;
    private CorporatePositionBean mBeans;
    private PositionAdapter mPositionAdapter;
    private int currentPage = 1;
    /**
     * Backing list owned by the adapter; every loader writes into it and then notifies the
     * adapter.
     */
    private ArrayList<CorporatePositionBean.ListBean> mPositionList = new ArrayList<>();
    /**
     * 首次加载时是空的
     */
    private String type;


    @Override
    protected View initView(LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.frag_public_layout, null);
        ViewUtils.inject(this, view);
        binViews(view);
        setContentShown(true);
        return view;
    }

    private void binViews(View view) {

        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.mPullRefreshView);
        mListView = (ListView) view.findViewById(R.id.mListView);

        // All three success handlers call mPositionAdapter without a null check, so the adapter is
        // created here while the views are bound.
        setAdapter();
    }

    private void setAdapter() {

        if (mPositionAdapter == null) {

            mPositionAdapter = new PositionAdapter(getActivity(), mPositionList, R.layout.position_item);
            mListView.setAdapter(mPositionAdapter);
        } else {

            mPositionAdapter.notifyDataSetChanged();
        }

        mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(final PullToRefreshView view) {
                // The reload waits one second, and the refresh-complete call runs right after the
                // request is queued, not when the response arrives.
                view.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        currentPage = 1;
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

                        // The page is advanced first; loadingAgain rolls it back on failure so the
                        // next pull retries that page.
                        currentPage++;
                        loadingAgain();
                        mPullToRefreshView.onFooterRefreshComplete();
                    }
                }, 1000);
            }
        });
        mPullToRefreshView.setFooter(true);
    }

    @Override
    protected void initData() {

        downLoadData();
    }

    private void downLoadData() {
        // Without a logged-in company user it returns silently, leaving the list empty with no
        // toast.
        if (CacheHelper.getAlias(context, "usersId") == null) return;
        if (!MyApplication.isCompanyUser) return;

        RequestParams mBodyParams = new RequestParams();
        mBodyParams.addBodyParameter("userId", CacheHelper.getAlias(context, "usersId"));
        mBodyParams.addBodyParameter("status", "Pass");
        mBodyParams.addBodyParameter("positionType", "全职");
        mBodyParams.addBodyParameter("pageNo", currentPage + "");
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/companyCenter/positionList.action", mBodyParams, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (getActivity()!=null) {
                    MyUtlis.isWhatError(context);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if (getActivity()!=null) {

                if (arg0.result != null) {

                    mBeans = new Gson().fromJson(arg0.result, CorporatePositionBean.class);
                    if (mBeans != null) {
                        if (mBeans.getList().size()==0){
                            AbToastUtil.showToast(context,context.getResources().getString(R.string.no_data));
                        }
                        // This path never clears the list; it adds the page to whatever is already
                        // there.
                        mPositionList.addAll(mBeans.getList());
                        mPositionAdapter.notifyDataSetChanged();
                    }
                    }
                }
            }
        });
    }


    /*** 重新刷新请求*/
    public void downLoadDataAngin(String type) {
        // The dialog is dismissed on failure, or on success once a non-null body arrives.
        mDialog.show();
        currentPage=1;
        RequestParams mBodyParams = new RequestParams();
        mBodyParams.addBodyParameter("userId", CacheHelper.getAlias(context, "usersId"));
        mBodyParams.addBodyParameter("status", "Pass");
        mBodyParams.addBodyParameter("positionType", type);
        mBodyParams.addBodyParameter("pageNo", currentPage+"");
        // Kept so later pull refreshes through loadingAgain reuse this filter.
        this.type=type;
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/companyCenter/positionList.action", mBodyParams, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (getActivity() != null) {

                    mDialog.dismiss();
                    MyUtlis.isWhatError(context);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if (getActivity() != null) {
                    if (arg0.result != null) {
                        mDialog.dismiss();
                        mBeans = new Gson().fromJson(arg0.result, CorporatePositionBean.class);
                        if (mBeans != null) {
                            // currentPage was reset to 1 above, so a new filter replaces the old
                            // rows instead of adding to them.
                            if (currentPage==1){
                                mPositionList.clear();
                            }
                            if (mBeans.getList().size() == 0) {
                                AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
                            }
                            mPositionList.addAll(mBeans.getList());
                            mPositionAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

    }


    private void loadingAgain() {

        RequestParams mBodyParams = new RequestParams();
        mBodyParams.addBodyParameter("userId", CacheHelper.getAlias(context, "usersId"));
        mBodyParams.addBodyParameter("status", "Pass");
        if (type != null) {
            mBodyParams.addBodyParameter("positionType", type);
        } else {
            mBodyParams.addBodyParameter("positionType", "全职");
        }
        mBodyParams.addBodyParameter("pageNo", currentPage + "");
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/companyCenter/positionList.action", mBodyParams, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Rollback of the page advanced by pull-up, for example 3 back to 2; page 1 is
                // never reduced below 1.
                if (currentPage > 1) {
                    currentPage--;
                }
                if (getActivity() != null) {

                    MyUtlis.isWhatError(context);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if (getActivity() != null) {
                    if (arg0.result != null) {

                        mBeans = new Gson().fromJson(arg0.result, CorporatePositionBean.class);
                        if (mBeans != null) {
                            if (currentPage==1){
                                mPositionList.clear();
                            }
                            // Unlike the other paths, an empty page shows no toast here; the list
                            // simply gains no rows.
                            mPositionList.addAll(mBeans.getList());
                            mPositionAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }


}
