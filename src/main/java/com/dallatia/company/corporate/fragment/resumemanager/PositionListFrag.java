/*
 * Lists the resumes submitted for one position. initData reads positionId, creates the empty
 * mDatas list and its CorporateSystemAdapter, and downLoadData posts the id to the
 * resume-by-position endpoint. The JSON array in the response is parsed into CorporateSystemBean
 * objects and appended to mDatas, and the adapter is notified so the list shows them. Tapping a
 * row opens JobWanted_Act with that row's resume id. Header and footer pulls only end their
 * indicators after one second and send no request.
 */
package com.dallatia.company.corporate.fragment.resumemanager;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.adapter.findcorporate.CorporateSystemAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findcorporate.CorporateSystemBean;
import com.dallatia.company.corporate.activity.homepage.JobWanted_Act;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 职位的简历列表
 */
public class PositionListFrag extends BaseFragment {

    @ViewInject(R.id.title_action_bar)
    private TextView mTvTitle;
    @ViewInject(R.id.back_action_bar)
    private LinearLayout mBack;
    @ViewInject(R.id.position_lv)
    private ListView mLv;
    @ViewInject(R.id.pull_view)
    private PullToRefreshView mPullToRefreshView;

    /**
     * Shared by the adapter and the network callback; rows are only ever appended.
     */
    private List<CorporateSystemBean> mDatas;
    private CorporateSystemAdapter mAdapter;
    private String positionId;

    @Override
    protected View initView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.positionlist_layout, null);
        ViewUtils.inject(this, v);
        setContentShown(true);
        return v;
    }

    @Override
    protected void initData() {
        mTvTitle.setText("简历列表");
        mDatas = new ArrayList<>();
        positionId = getArguments().getString("positionId");
        // Relies on the response being handled only after mAdapter has been created on the next
        // lines, since onSuccess notifies it.
        downLoadData();
        mAdapter = new CorporateSystemAdapter(context, mDatas, R.layout.frag_homepage_listitem);
        mLv.setAdapter(mAdapter);
        bindListeners();

    }

    @OnClick({R.id.back_action_bar})
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.back_action_bar:
                // Back closes the whole host activity rather than popping this fragment.
                getActivity().finish();
                break;
        }
    }

    private void bindListeners() {
        // 刷新加载
        mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(final PullToRefreshView view) {
                // Both refresh listeners wait 1000 ms and then reset their indicator; no data is
                // reloaded.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
                        mPullToRefreshView.onFooterRefreshComplete();
                    }
                }, 1000);
            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, JobWanted_Act.class);
                // position indexes mDatas directly, which holds because the adapter was built on
                // the same list; the extra index is always 1 here.
                intent.putExtra("id", mDatas.get(position).getResumeId());
                intent.putExtra("index",1);
                getActivity().startActivity(intent);
            }
        });

    }

    private void downLoadData() {
        // Shown before the request; the callbacks dismiss it.
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("positionId", positionId);
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://service.example/front/companyCenter/AllResumeByPosition.action", params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (getActivity() != null) {
                    mDialog.dismiss();
                    MyUtlis.isWhatError(context);
                }

            }

            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                if (getActivity() == null) {
                    return;
                }
                if (objectResponseInfo.result != null) {
                    // TypeToken captures the generic type List<CorporateSystemBean>, so Gson
                    // builds typed beans instead of generic maps.
                    Type mType = new TypeToken<List<CorporateSystemBean>>() {
                    }.getType();
                    // Adds to whatever mDatas already holds rather than replacing it.
                    mDatas.addAll(new Gson().<List<CorporateSystemBean>>fromJson(objectResponseInfo.result, mType));
                    if (mDatas != null) {
                        mAdapter.notifyDataSetChanged();
                    }

                    mDialog.dismiss();
                }
            }
        });
    }
}
