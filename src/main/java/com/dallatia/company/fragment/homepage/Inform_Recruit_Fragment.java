/*
 * Shows the interview and go-to-work notices for one job application, carried as a FindJobItemBean
 * in the fragment arguments under the key "mBean". initView inflates the layout and lets xUtils
 * fill the annotated view fields. initData then reads the bean, and addDatas writes it into those
 * views. The interview block is shown or removed as a whole. The work-notice rows are either
 * filled with labelled values or reduced to a single status line in gotime.
 */
package com.dallatia.company.fragment.homepage;

import ab.util.AbStrUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.bean.findjob.FindJobItemBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.widget.percent.PercentLinearLayout;

/**
 * 查看通知
 *
 */
public class Inform_Recruit_Fragment extends BaseFragment {

    @ViewInject(R.id.layout)
    private LinearLayout layout;

    @ViewInject(R.id.contact)
    private TextView contact;

    @ViewInject(R.id.phone)
    private TextView phone;

    @ViewInject(R.id.tel)
    private TextView tel;

    @ViewInject(R.id.time)
    private TextView time;

    @ViewInject(R.id.adress)
    private TextView adress;

    @ViewInject(R.id.adress_)
    private TextView adress_;

    @ViewInject(R.id.content)
    private TextView content;

    @ViewInject(R.id.gotime)
    private TextView gotime;

    @ViewInject(R.id.goWrokAddress)
    private TextView goWrokAddress;

    @ViewInject(R.id.goWrokContent)
    private TextView goWrokContent;

    @ViewInject(R.id.goWorkPhone)
    private TextView goWorkPhone;

    @ViewInject(R.id.goWorkContact)
    private TextView goWorkContact;

    /**
     * Wraps the interview details; it is set to GONE when there is no interview, so it takes no
     * space.
     */
    @ViewInject(R.id.lll_layout)
    private PercentLinearLayout mLayout;

    private FindJobItemBean mBean;

    /**
     * ViewUtils.inject must run on this inflated view before any field above is used; until then
     * every injected field is null.
     */
    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.inform_fragment, null);
        ViewUtils.inject(this, view);
        setContentShown(true);
        return view;
    }

    @Override
    protected void initData() {
        // Throws if the fragment was created without arguments; the object stored under "mBean"
        // must be a FindJobItemBean.
        mBean = (FindJobItemBean) getArguments().getSerializable("mBean");
        addDatas();
    }

    private void addDatas() {
        if (mBean.isIsGoInterview()) {
            mLayout.setVisibility(View.VISIBLE);
            contact.setText(AbStrUtil.parseEmpty(mBean.getContact()));
            phone.setText(AbStrUtil.parseEmpty(mBean.getMobile()));
            tel.setText(AbStrUtil.parseEmpty(mBean.getTel()));
            time.setText(AbStrUtil.parseEmpty(mBean.getInterviewTime()));
            adress.setText(AbStrUtil.parseEmpty(mBean.getInterviewArea()));
            adress_.setText(AbStrUtil.parseEmpty(mBean.getInterviewAddress()));
            content.setText(AbStrUtil.parseEmpty(mBean.getInterviewContent()));
        } else {
            mLayout.setVisibility(View.GONE);
        }
        // Without a work notice, gotime doubles as a result line chosen from getResult: "None"
        // gives no content, "NoPass" a failed interview, and any other value a pass. getResult
        // must not be null here.
        if (mBean.isGetGoWorkNotice()) {
            gotime.setText("上班时间: " + AbStrUtil.parseEmpty(mBean.getGoWorkNoticeTime()));
            goWrokAddress.setText("地址: " + AbStrUtil.parseEmpty(mBean.getGoWrokAddress()));
            goWrokContent.setText("内容: " + AbStrUtil.parseEmpty(mBean.getGoWrokContent()));
            goWorkPhone.setText("联系电话: " + AbStrUtil.parseEmpty(mBean.getGoWorkPhone()));
            goWorkContact.setText("联系人: " + AbStrUtil.parseEmpty(mBean.getGoWorkContact()));
        } else {
            String result = mBean.getResult();
            if (result.equals("None")) {
                gotime.setText("无内容");
            } else if (result.equals("NoPass")) {
                gotime.setText("没有通过面试");
            } else {
                gotime.setText("通过面试");
            }
            // INVISIBLE rather than GONE keeps the space of the four empty rows, so the section
            // keeps the same height as when a notice is shown.
            goWrokAddress.setVisibility(View.INVISIBLE);
            goWrokContent.setVisibility(View.INVISIBLE);
            goWorkPhone.setVisibility(View.INVISIBLE);
            goWorkContact.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * xUtils routes clicks on these four views to this method by their ids.
     */
    @OnClick({R.id.contact, R.id.phone, R.id.tel, R.id.time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact:
                break;
            case R.id.phone:
                break;
            case R.id.tel:
                break;
            case R.id.time:
                break;
        }
    }

}
