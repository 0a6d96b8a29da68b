/*
 * Shows paged job results for a search term. initData takes the term from the "content" argument,
 * and downLoadData posts it with a city, a page number and, for non-company users, a user id. It
 * then replaces or appends to datas, which backs the list. pageNo is shared state: a new search or
 * a pull-down refresh resets it to 1, a pull-up increments it, and a failed next-page request
 * steps it back. A term typed into the box takes precedence over the argument term for later
 * refreshes and paging, and tapping a row opens Recruit_Activity with that job's id.
 */
package com.dallatia.company.fragment.homepage;

import ab.util.AbToastUtil;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallatia.company.R;
import com.dallatia.company.activity.homepage.Recruit_Activity;
import com.dallatia.company.adapter.findjob.FindJobListAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findjob.FindJobItemBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchJobFragment extends BaseFragment implements View.OnClickListener
{

    @ViewInject(R.id.back_searchihp)
    private LinearLayout mBack;
    @ViewInject(R.id.search)
    private ImageButton mBtnSerch;
    @ViewInject(R.id.pull_view)
    private PullToRefreshView mPullToRefreshView;
    @ViewInject(R.id.search_lv)
    private ListView mLv;
    @ViewInject(R.id.edittext)
    private EditText mEditText;
    private String content;//搜索内容
    private String cityName;//城市名称
    private String id;//用户ID
    /**
     * One-based page sent as "pageNo"; the isDown flag of downLoadData decides whether the
     * returned page replaces datas (true) or is appended to it (false).
     */
    private int pageNo = 1;//页数
    private List<FindJobItemBean.PositionDtoListBean> datas;//数据
    private FindJobListAdapter mAdapter;

    @Override
    protected View initView(LayoutInflater inflater)
    {
        View view = inflater.inflate(R.layout.activity_job_search, null);
        setContentShown(true);
        ViewUtils.inject(this, view);
        mBtnSerch.setOnClickListener(this);
        mBack.setOnClickListener(this);
        // The progress dialog shown here is dismissed only in downLoadData's callbacks, so the
        // first request, started from initData, is what closes it.
        mDialog.show();
        return view;
    }

    @Override
    protected void initData()
    {
        mPullToRefreshView.setFooter(true);
        datas = new ArrayList<>();
        mAdapter = new FindJobListAdapter(context, datas, R.layout.fragment_homepage_listitem);
        mLv.setAdapter(mAdapter);
        // The argument term serves as the fallback for refresh and paging whenever the edit box is
        // empty.
        content = getArguments().getString("content");
        cityName = CacheHelper.getAlias(context, "cityName");
        id = CacheHelper.getAlias(context, "usersId");
        downLoadData(false, content);
        bindListeners();
    }

    /**
     * 请求数据
     */
    private void downLoadData(final boolean isDown, String content)
    {
        RequestParams params = new RequestParams();
        params.addBodyParameter("content", content);
        // A cached "chooseCityName" is read on every request and takes precedence over the
        // cityName read once in initData, so a changed city choice applies to the next request.
        String chooseCity = CacheHelper.getAlias(context, "chooseCityName");
        if (chooseCity != null)
        {
            params.addBodyParameter("cityName", chooseCity);
        }
        else
        {
            params.addBodyParameter("cityName", cityName);
        }
        params.addBodyParameter("pageNo", pageNo + "");
        // The id is posted only when one is cached and the user is not a company user.
        if (id != null)
        {
            if (!MyApplication.isCompanyUser)
            {
                params.addBodyParameter("id", id);
            }
        }
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/job/fuzzyFind.action", params,
                new RequestCallBack<String>()
                {
                    @Override
                    public void onFailure(HttpException e, String s)
                    {
                        // Undoes the increment made by the footer refresh so that a retry asks for
                        // the same page; for example, a failed request for page 3 leaves pageNo at
                        // 2. isDown requests reset pageNo to 1 first, so they are excluded.
                        if (!isDown && pageNo > 1)
                        {
                            pageNo--;
                        }
                        if (getActivity() != null)
                        {
                            mDialog.dismiss();
                            MyUtlis.isWhatError(context);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo)
                    {
                        if (getActivity() != null && responseInfo.result != null)
                        {
                            mDialog.dismiss();
                            // The response body is parsed as a bare JSON array of
                            // PositionDtoListBean; the TypeToken supplies the generic list type
                            // that a plain class literal cannot express.
                            Type type = new TypeToken<List<FindJobItemBean.PositionDtoListBean>>()
                            {
                            }.getType();
                            if (datas != null)
                            {
                                if (isDown)
                                {
                                    datas.clear();
                                    datas.addAll(new Gson().<List<FindJobItemBean.PositionDtoListBean>>fromJson(
                                            responseInfo.result, type));
                                }
                                else
                                {
                                    datas.addAll(new Gson().<List<FindJobItemBean.PositionDtoListBean>>fromJson(
                                            responseInfo.result, type));
                                    // The page is parsed again to see whether it alone was empty;
                                    // with rows already shown, this toast means no further
                                    // results. Example: page 3 returns [] while 40 rows are
                                    // listed, so the toast appears and datas stays at 40.
                                    if (new Gson().<List<FindJobItemBean.PositionDtoListBean>>fromJson(
                                            responseInfo.result, type).size() == 0 && datas.size() > 0)
                                    {
                                        AbToastUtil.showToast(context, context.getResources().getString(
                                                R.string.no_data));
                                    }
                                }
                                // An empty list overall, such as a first page with no matches,
                                // also gets the toast; on the append path this check and the one
                                // above cannot both be true.
                                if (datas.size() == 0)
                                {
                                    AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
                                }
                                mAdapter.setData(datas);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    private void bindListeners()
    {
        mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener()
        {
            @Override
            public void onHeaderRefresh(final PullToRefreshView view)
            {
                // The request starts after a 1000 ms delay, and onHeaderRefreshComplete is called
                // as soon as it is sent, not when the response arrives.
                view.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        pageNo = 1;
                        if (mEditText.getText().toString().trim().length() == 0)
                        {
                            downLoadData(true, content);
                        }
                        else
                        {
                            downLoadData(true, mEditText.getText().toString().trim());
                        }
                        mPullToRefreshView.onHeaderRefreshComplete();
                    }
                }, 1000);
            }
        });
        mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener()
        {
            @Override
            public void onFooterRefresh(final PullToRefreshView view)
            {
                view.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The page number is incremented before the request is sent; onFailure
                        // decrements it again if the load fails.
                        pageNo++;
                        if (mEditText.getText().toString().trim().length() == 0)
                        {
                            downLoadData(false, content);
                        }
                        else
                        {
                            downLoadData(false, mEditText.getText().toString().trim());
                        }
                        mPullToRefreshView.onFooterRefreshComplete();
                    }
                }, 1000);
            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes datas, the same list the adapter was given.
                FindJobItemBean.PositionDtoListBean bean = datas.get(position);
                final String jobId = bean.getId();
                Intent intent = new Intent(context, Recruit_Activity.class);
                // The usersId extra is added only when an id was cached in initData; the field is
                // qualified because the listener parameter is also named id.
                if (SearchJobFragment.this.id != null)
                {
                    intent.putExtra("usersId", SearchJobFragment.this.id);
                }
                intent.putExtra("id", jobId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.search:
                if (mEditText.getText().toString().trim().length() == 0)
                {
                    AbToastUtil.showToast(context, "请输入搜索类容");
                    return;
                }
                // Hides the soft keyboard so that the results list is not covered while the new
                // search loads.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                // A new search restarts at page 1, and isDown=true makes the response replace the
                // current rows instead of being appended.
                pageNo = 1;
                mDialog.show();
                downLoadData(true, mEditText.getText().toString().trim());
                break;
            case R.id.back_searchihp:
                getActivity().finish();
                break;
        }
    }
}
