/*
 * Fills a read-only job position page from a FindJobItemBean: title, salary, place, requirements,
 * counts and a grid of welfare items. The bean is taken from the arguments key "mBean" in
 * initView, right after view injection, so it is ready when initData fills the views.
 * setObjectData swaps in another bean and refills the same views.
 */
package com.dallatia.company.fragment.homepage;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.bean.findjob.FindJobItemBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.widget.view.MyGridView;

/**
 * 应聘岗位
 *
 */
public class PositionInfo_Recuit_Fragment extends BaseFragment {

    @ViewInject(R.id.mGridView)
    private MyGridView mGridView;

    /**
     * 任职要求
     */
    @ViewInject(R.id.find_job_renzhi)
    private TextView mTvRzyq;
    /**
     * 职位名称
     */
    @ViewInject(R.id.job_name)
    private TextView mTvJobName;
    /**
     * 工资
     */
    @ViewInject(R.id.job_money)
    private TextView mTvJobMoney;
    /**
     * 城市
     */
    @ViewInject(R.id.job_city)
    private TextView mTvJobCity;
    /**
     * 学历
     */
    @ViewInject(R.id.job_xueli)
    private TextView mTvJobXueli;
    /**
     * 性别
     */
    @ViewInject(R.id.job_xingbie)
    private TextView mTvJobXb;
    /**
     * 年龄
     */
    @ViewInject(R.id.job_age)
    private TextView mTvJobAge;
    /**
     * 工作经验
     */
    @ViewInject(R.id.job_experience)
    private TextView mTvJobJy;
    /**
     * 招聘人数
     */
    @ViewInject(R.id.job_renshu)
    private TextView mTvJobRs;
    /**
     * 招聘类型
     */
    @ViewInject(R.id.job_leixing)
    private TextView mTvJobLx;
    /**
     * 简历人数
     */
    @ViewInject(R.id.job_jianlirenshu)
    private TextView mTvJobJlRs;
    /**
     * 福利
     */
    private ArrayAdapter<String> mAdapter;

    private FindJobItemBean bean;

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.positioninfo_fragment, null);
        ViewUtils.inject(this, view);
        setContentShown(true);
        bean = (FindJobItemBean) getArguments().getSerializable("mBean");
        return view;
    }

    @Override
    protected void initData() {
        // With a null bean nothing is filled and no adapter is set, so every view keeps its
        // inflated content and the grid stays empty.
        if (bean != null) {
            mTvRzyq.setText(bean.getRequirements());
            mTvJobName.setText(bean.getPositionName());
            mTvJobMoney.setText(bean.getSalary());
            // City and district are joined with no separator, so "A" and "B" become "AB".
            mTvJobCity.setText(bean.getPositionCity() + bean.getPositionDistrict());
            mTvJobXueli.setText(bean.getEducation());
            mTvJobXb.setText(bean.getGender());
            mTvJobAge.setText(bean.getAge());
            mTvJobJy.setText(bean.getExperience());
            // Appending "" turns the count into text; TextView.setText with an int would treat it
            // as a string resource id.
            mTvJobRs.setText(bean.getRecruiteNumber() + "");
            mTvJobLx.setText(bean.getPositionType());
            mTvJobJlRs.setText(bean.getAppliedNum() + "");
            // Each welfare string becomes one grid cell, written into the view grid_view_item
            // inside the item layout.
            mAdapter = new ArrayAdapter<String>(context, R.layout.gridview_list_item_position_info, R.id.grid_view_item, bean.getPositionwelfare());
            mGridView.setAdapter(mAdapter);
        }

    }

    @OnClick({R.id.contact, R.id.phone, R.id.tel, R.id.time})
    public void onClick(View v) {
    }

    /**
     * Views are written directly, so call this only after initView has injected them; each call
     * builds a new adapter.
     */
    public void setObjectData(FindJobItemBean bean) {
        this.bean = bean;
        initData();
    }

}
