/*
 * Serves as the resume-management menu, and all six entries go through onClick. onClick first
 * checks that a user id is cached and that MyApplication marks the user as a company user. If
 * either check fails, the login screen opens with a title and a temp code of 10 instead of the
 * chosen screen. Otherwise the clicked id picks the target activity, and the publish entry shows a
 * dialog whose sure button just closes it.
 */
package com.dallatia.company.corporate.fragment.resumemanager;

import ab.util.AbDialogUtil;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.login.Login_Activity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.corporate.activity.resumemanager.InterviewManageActivity;
import com.dallatia.company.corporate.activity.resumemanager.MyBlackListActivity;
import com.dallatia.company.corporate.activity.resumemanager.MyPublishPostActivity;
import com.dallatia.company.corporate.activity.resumemanager.MyWorkChanceMainActivity;
import com.dallatia.company.corporate.activity.resumemanager.NearTalentsActivity;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;

/**
 * 简历管理
 */
public class ResumeManage_Frag extends BaseFragment implements View.OnClickListener {
    /**
     * Passed as the login screen title in both redirect cases.
     */
    private String title = "企业登陆";


    @Override
    protected View initView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.frag_resumemanage, null);
        ViewUtils.inject(this, v);
        setContentShown(true);
        return v;
    }

    /**
     * Nothing is loaded; the menu is static.
     */
    @Override
    protected void initData() {

    }

    /**
     * Bound to six view ids through the xUtils OnClick annotation.
     */
    @Override
    @OnClick({R.id.resume_manage, R.id.published, R.id.publish, R.id.interview_manage, R.id.blackList, R.id.Nearby_person})
    public void onClick(View v) {
        // A missing cached user id and a non-company user both lead to the same login redirect
        // with temp 10.
        if (CacheHelper.getAlias(getActivity(), "usersId") == null) {
            Intent intent = new Intent(getActivity(), Login_Activity.class);
            intent.putExtra("title", title);
            intent.putExtra("temp", 10);
            startActivity(intent);
        }else if (MyApplication.isCompanyUser==false){
            Intent intent = new Intent(getActivity(), Login_Activity.class);
            intent.putExtra("title", title);
            intent.putExtra("temp", 10);
            startActivity(intent);
        }else{

        Intent mIntent = new Intent();
        switch (v.getId()) {
            case R.id.resume_manage:
                mIntent.setClass(getActivity(), MyWorkChanceMainActivity.class);
                getActivity().startActivity(mIntent);
                break;
            case R.id.published:
                mIntent.setClass(getActivity(), MyPublishPostActivity.class);
                // Only this target receives a temp extra, and its value is 1.
                mIntent.putExtra("temp", 1);
                getActivity().startActivity(mIntent);
                break;
            case R.id.publish:
                // The dialog layout is built by AbDialogUtil; an outside tap or the sure button
                // closes it.
                final AlertDialog dAlertDialog = AbDialogUtil.getAlertDialogWithoutRemove(context, R.layout.dialog_corporate_position_fabu);
                dAlertDialog.setCanceledOnTouchOutside(true);
                dAlertDialog.getWindow().findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dAlertDialog.dismiss();
                    }
                });
                break;
            case R.id.interview_manage:
                mIntent.setClass(getActivity(), InterviewManageActivity.class);
                getActivity().startActivity(mIntent);
                break;
            case R.id.blackList:
                mIntent.setClass(getActivity(), MyBlackListActivity.class);
                getActivity().startActivity(mIntent);
                break;
            case R.id.Nearby_person:
                mIntent.setClass(getActivity(), NearTalentsActivity.class);
                getActivity().startActivity(mIntent);
                break;

        }
    }
    }
}
