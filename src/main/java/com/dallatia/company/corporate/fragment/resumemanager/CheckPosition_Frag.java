/*
 * Shows a paged list of the company's positions sent with the status "None", using three methods
 * that post to the same positionList endpoint. initData calls downLoadData, which appends the
 * first page of the fixed "全职" type. The public downLoadDataAngin takes a position type, stores it
 * in type, resets to page 1, shows the dialog and replaces the list. loadingAgain serves pull-down
 * and pull-up, sending the stored type and currentPage. All three share currentPage and
 * mPositionList, and the last two clear the list whenever they load page 1.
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
 * 审核中
 * 
 */
public class CheckPosition_Frag extends BaseFragment {
    /**
     * 1-based page number shared by every request method; refresh listeners change it before
     * calling loadingAgain.
     */
    private int currentPage = 1;
    private PullToRefreshView mPullToRefreshView = null;
    private ListView mListView = null;
    /**
     * The adapter is built over this instance, so every load changes it in place and then notifies
     * the adapter.
     */
    private ArrayList<CorporatePositionBean.ListBean> mPositionList = new ArrayList<CorporatePositionBean.ListBean>();// 数据集
    private PositionAdapter mPositionAdapter;// 适配器
    // 用于接收服务器返回的数据
    private CorporatePositionBean mBeans;
    // 刷选的职位类型
    private String type;
    @Override
    protected View initView(LayoutInflater inflater) {

        View v = inflater.inflate(R.layout.frag_public_layout, null);
        // ViewUtils
        ViewUtils.inject(this, v);
        // 绑定id
        binViews(v);
        setContentShown(true);
        return v;
    }

    private void binViews(View mView) {
        mPullToRefreshView = (PullToRefreshView) mView.findViewById(R.id.mPullRefreshView);
        mListView = (ListView) mView.findViewById(R.id.mListView);
        // Called during view creation, so the adapter and refresh listeners exist before initData
        // starts a request whose callback notifies the adapter.
        setAdapter();
    }

    private void setAdapter() {
        // 适配器
        if (mPositionAdapter == null) {
            mPositionAdapter = new PositionAdapter(getActivity(), mPositionList, R.layout.position_item);
            mListView.setAdapter(mPositionAdapter);
        } else {
            mPositionAdapter.notifyDataSetChanged();
        }

        // 下拉刷新监听
        mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // The 1000 ms delay runs before the request, and onHeaderRefreshComplete runs
                // right after it is sent, not when the response arrives.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 当前页为1
                        currentPage = 1;
                        // 加载数据
                        loadingAgain();
                        mPullToRefreshView.onHeaderRefreshComplete();

                    }
                }, 1000);
            }
        });

        // 上拉加载
        mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
                    @Override
                    public void onFooterRefresh(PullToRefreshView view) {
                        view.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // 当前页面数自动加1
                                ++currentPage;
                                // 加载数据
                                loadingAgain();
                                mPullToRefreshView.onFooterRefreshComplete();

                            }
                        }, 1000);
                    }
                });
        // 设置是否有上拉加载更多
        mPullToRefreshView.setFooter(true);
    }

    @Override
    protected void initData() {
        downLoadData();
    }

    /**
     * 网络请求
     */
    private void downLoadData() {
        // When no usersId is cached or the user is not a company user, the method returns quietly
        // with no toast and no request.
        if (CacheHelper.getAlias(context, "usersId") == null) {
            return;
        } else {
            if (!MyApplication.isCompanyUser) {
                return;
            }
        }
        // 参数
        RequestParams params = new RequestParams();
        // 请求的用户ID
        params.addBodyParameter("userId", CacheHelper.getAlias(context, "usersId"));
        // 请求的状态（根据不同的状态请求响应的状态的职位信息）
        params.addBodyParameter("status", "None");
        // 职位类型(全职，兼职。。。)
        params.addBodyParameter("positionType", "全职");
        // 得到页数
        params.addBodyParameter("pageNo", String.valueOf(currentPage));
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                "http://203.0.113.10/front/companyCenter/positionList.action",
                params, new RequestCallBack<String>() {
                    // 服务器返回消息
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (getActivity() == null) {
                            return;
                        }
                        // 响应为空
                        if (responseInfo.result == null) {
                            return;
                        }
                        mBeans = new Gson().fromJson(responseInfo.result,
                                CorporatePositionBean.class);
                        // Results are appended without clearing; this path runs for the initial
                        // load, when mPositionList starts empty.
                        if (mBeans != null) {
                            // An empty page still reaches addAll and the notify below; the toast
                            // just tells the user that nothing came back.
                            if (mBeans.getList().size() == 0) {
                                AbToastUtil.showToast(context,
                                        context.getResources().getString(R.string.no_data));
                            }
                            mPositionList.addAll(mBeans.getList());
                            mPositionAdapter.notifyDataSetChanged();
                        }
                    }

                    // 服务器出错
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (getActivity() == null) {
                            return;
                        }
                        MyUtlis.isWhatError(context);
                    }

                });
    }

    /**
     * 数据总动态加载
     * 
     * @param positionType 职位类型
     */
    public void downLoadDataAngin( String positionType) {
    	//加载弹框
    	mDialog.show();
        // 页面刷新为1
        currentPage = 1;
        // Stored so that later pull-down and pull-up refreshes in loadingAgain keep sending this
        // type.
        this.type = positionType;
        // 参数
        RequestParams params = new RequestParams();
        // 请求的用户ID
        params.addBodyParameter("userId", CacheHelper.getAlias(context, "usersId"));
        // 请求的状态（根据不同的状态请求响应的状态的职位信息）
        params.addBodyParameter("status", "None");
        // 职位类型(全职，兼职。。。)
        params.addBodyParameter("positionType", positionType);
        // 得到页数
        params.addBodyParameter("pageNo", String.valueOf(currentPage));
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                "http://203.0.113.10/front/companyCenter/positionList.action",
                params, new RequestCallBack<String>() {
                    // 服务器消息返回
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (getActivity() == null) {
                            return;
                        }
                        // 响应为空
                        if (responseInfo.result == null) {
                            return;
                        }
                        mDialog.dismiss();
                        mBeans = new Gson().fromJson(responseInfo.result,
                                CorporatePositionBean.class);
                        if (mBeans != null) {
                            // The list is cleared only after a response parses, so a failed
                            // request leaves the previous type's rows on screen.
                            if (currentPage == 1) {
                                // 页面数据集合清空

                                mPositionList.clear();
                                
                            }
                            if (mBeans.getList().size() == 0) {
                                AbToastUtil.showToast(context,
                                        context.getResources().getString(R.string.no_data));
                            }
                            mPositionList.addAll(mBeans.getList());
                            mPositionAdapter.notifyDataSetChanged();
                        }
                    }

                    // 服务器请求失败
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (getActivity() == null) {
                            return;
                        }
                        // The dialog shown at the start of the method is dismissed here on
                        // failure, or before parsing on success.
                        mDialog.dismiss();
                        MyUtlis.isWhatError(context);
                    }

                });

    }

    /**
     * 加载不同的数据
     */
    private void loadingAgain() {
        // 参数
        RequestParams params = new RequestParams();
        // 请求的用户ID
        params.addBodyParameter("userId", CacheHelper.getAlias(context, "usersId"));
        // 请求的状态（根据不同的状态请求响应的状态的职位信息）
        params.addBodyParameter("status", "None");
        // 职位类型(全职，兼职。。。)
        if (type != null) {
            // Until downLoadDataAngin sets type, refreshes after the first load send the
            // "全职" that downLoadData used.
            params.addBodyParameter("positionType", type);
        } else {
            params.addBodyParameter("positionType", "全职");
        }
        // 得到页数
        params.addBodyParameter("pageNo", String.valueOf(currentPage));
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                "http://203.0.113.10/front/companyCenter/positionList.action",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (getActivity() == null) {
                            return;
                        }
                        // 响应为空
                        if (responseInfo.result == null) {
                            return;
                        }
                        mBeans = new Gson().fromJson(responseInfo.result,
                                CorporatePositionBean.class);
                        if (mBeans != null) {
                            // A page-1 result replaces the rows and later pages are appended; for
                            // example, a pull-up from page 2 sends pageNo 3 and adds its items
                            // after the existing ones.
                            if (currentPage == 1) {
                                // 页面数据集合
                                mPositionList.clear();
                            }
                            mPositionList.addAll(mBeans.getList());
                            mPositionAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Rolls back a failed pull-up; for example, a failure at page 4 leaves
                        // currentPage at 3, so the next pull-up asks for page 4 again, and page 1
                        // is never lowered.
                        if (currentPage > 1) {
                            --currentPage;
                        }
                        if (getActivity() == null) {
                            return;
                        }
                        MyUtlis.isWhatError(context);
                    }

                });
    }
}
