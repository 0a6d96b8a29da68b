/*
 * Shows the user's own resumes as list rows and sends start, hide, refresh and delete requests for
 * them. A map from row position to Boolean marks which resume is in use; it must be filled by
 * setUsedPosition before rows are bound, and convert reads it to style the start and hide buttons.
 * Button clicks go through refush or, for delete, a cached confirmation dialog and then delete.
 * Both send a POST with the resumeId, show the shared loading dialog first, and dismiss it in the
 * callback. A successful delete shifts the map down so it stays aligned with the rows.
 */
package com.dallatia.company.adapter;

import ab.util.AbDialogUtil;
import ab.util.AbIntentUtil;
import ab.util.AbToastUtil;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dallatia.company.R;
import com.dallatia.company.activity.myresume.ResumeCompileActivity;
import com.dallatia.company.activity.myresume.ResumePreviewActivity;
import com.dallatia.company.activity.workmanager.InterviewerActivity;
import com.dallatia.company.activity.workmanager.WorkChanceActivity;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.myresume.MyResumeListBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;
import com.dallatia.company.widget.percent.PercentLinearLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的简历界面
 */

public class ResumeAdapter extends CommonAdapter<MyResumeListBean> implements View.OnClickListener {
    /**
     * Position-to-flag table of which row's resume is in use; convert unboxes map.get(position),
     * so every bound position needs an entry, and the start click keeps at most one entry true.
     */
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    /**
     * One loading dialog shared by delete and refush; it is shown before each request and
     * dismissed in the failure or parsed-success callback.
     */
    CustomProgressDialog mDialog;

    public ResumeAdapter(Context context, List<MyResumeListBean> datas, int layoutId) {
        super(context, datas, layoutId);
        mDialog = AbDialogUtil.showLoadingDialog(context);
    }

    /**
     * Rebuilds the map from isIsUsed of each bean so keys run 0..size-1 in list order; e.g. flags
     * [false, true] give {0:false, 1:true}.
     */
    public void setUsedPosition(List<MyResumeListBean> datas) {
        map.clear();
        for (int i = 0; i < datas.size(); i++) {
            MyResumeListBean bean = datas.get(i);
            if (bean.isIsUsed()) {
                map.put(i, true);
            } else {
                map.put(i, false);
            }
        }
    }


    /**
     * Binds one row: fills the texts, styles start/hide from the map, and wires the click
     * handlers; each handler captures this row's bean t and position at bind time.
     */
    @SuppressLint({"ResourceAsColor", "NewApi"})
    @Override
    public void convert(ViewHolder holder, final MyResumeListBean t, final int position) {
        View view = holder.getConvertView();
        Button deletBtn = (Button) holder.getView(R.id.delet_btn);
        final TextView start_btn = (TextView) holder.getView(R.id.start_btn);
        final TextView hide_btn = (TextView) holder.getView(R.id.hide_btn);
        TextView mTvResumeName = (TextView) holder.getView(R.id.resum_name);
        TextView refresh_tv = (TextView) holder.getView(R.id.refresh_tv);
        TextView mTvContent = (TextView) holder.getView(R.id.purpose_resume);
        TextView mTvSeeCount = (TextView) holder.getView(R.id.scan_count);
        TextView time = (TextView) holder.getView(R.id.time);
        TextView mTvWs = (TextView) holder.getView(R.id.resum_done);
        TextView mTvSq = (TextView) holder.getView(R.id.shenqing);
        TextView mTvBSq = (TextView) holder.getView(R.id.beiyaoqing);
        TextView mTvGl = (TextView) holder.getView(R.id.guanli);
        mTvResumeName.setText(t.getResumeName() + "");
        mTvContent.setText(t.getContent() + "");
        // The visit count is wrapped in fixed text, e.g. 12 visits shows "被浏览12次".
        mTvSeeCount.setText("被浏览" + t.getVisitedNum() + "次");
        time.setText(t.getLastRefreshTime() + "");
        // An in-use row disables start and enables hide, using the selected style on start; any
        // other row gets the reverse styles and enablement.
        if (map.get(position)) {
            start_btn.setEnabled(false);
            hide_btn.setEnabled(true);
            start_btn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rb_select));
            hide_btn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rb_naomal));
            start_btn.setTextColor(mContext.getResources().getColor(R.color.white));
            hide_btn.setTextColor(mContext.getResources().getColor(R.color.blackgreen));
        } else {
            start_btn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rb_normal_));
            hide_btn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rb_select_));
            start_btn.setTextColor(mContext.getResources().getColor(R.color.blackgreen));
            hide_btn.setTextColor(mContext.getResources().getColor(R.color.white));
            start_btn.setEnabled(true);
            hide_btn.setEnabled(false);
        }
        start_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action code 2 sends the start request; the local flag and map are updated at
                // once, without waiting for the response.
                refush(position, 2);
                t.setIsUsed(!t.isIsUsed());
                start_btn.setEnabled(false);
                hide_btn.setEnabled(true);
                // Clears every key 0..size-1 before marking this position, so starting one resume
                // unmarks any other; notifyDataSetChanged then restyles all rows from the map.
                for (int i = 0; i < map.size(); i++) {
                    map.put(i, false);
                }
                map.put(position, true);
                notifyDataSetChanged();
            }
        });
        hide_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action code 3 sends the hide request; all entries are then set false, so no row
                // is shown as in use.
                refush(position, 3);
                t.setIsUsed(!t.isIsUsed());
                for (int i = 0; i < map.size(); i++) {
                    map.put(i, false);
                }
                notifyDataSetChanged();
                start_btn.setEnabled(true);
                hide_btn.setEnabled(false);
            }
        });
        // Completeness is shown as a percentage, e.g. 80 gives "已完善80%".
        mTvWs.setText("已完善" + t.getPerfectDegree() + "%");
        deletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is not sent directly; it waits for the user to confirm in the shared
                // dialog.
                showSureDialog(position);
            }
        });
        PercentLinearLayout mPreviewLayout = (PercentLinearLayout) view.findViewById(R.id.yulan_PercentLinearLayout);
        PercentLinearLayout mCompileLayout = (PercentLinearLayout) view.findViewById(R.id.bianji_PercentLinearLayout);
        // Preview and edit both open their screens with the resumeId under the extra key "id".
        mPreviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent previewIntent = new Intent(getActivity(), ResumePreviewActivity.class);
                previewIntent.putExtra("id", t.getResumeId());
                getActivity().startActivity(previewIntent);
            }
        });
        mCompileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent CompileIntent = new Intent(getActivity(), ResumeCompileActivity.class);
                CompileIntent.putExtra("id", t.getResumeId());
                getActivity().startActivity(CompileIntent);
            }
        });
        mTvSq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbIntentUtil.startA(getActivity(), WorkChanceActivity.class);
            }
        });
        // Opens the same screen as the previous handler but adds the extra "temp" = 1, which is
        // the only thing telling the two entries apart.
        mTvBSq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WorkChanceActivity.class);
                intent.putExtra("temp", 1);
                getActivity().startActivity(intent);
            }
        });
        mTvGl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbIntentUtil.startA(getActivity(), InterviewerActivity.class);
            }
        });

        refresh_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action code 1 sends the refresh request; the map and buttons are left unchanged.
                refush(position, 1);
            }
        });
    }

    /*
   * 删除简历
   * */
    private void delete(final int position) {
        // POSTs this row's resumeId to the delete action; the list and map change only after the
        // server answers with code "4000".
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("resumeId", mDatas.get(position).getResumeId());
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.5/front/resume/deleteResume.action",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // When getActivity() returns null the failure is ignored entirely.
                        if (getActivity() != null) {
                            mDialog.dismiss();
                            MyUtlis.isWhatError(mContext);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> s) {
                        if (getActivity() != null) {
                            if (s.result != null) {
                                RegistBean bean = new Gson().fromJson(s.result, RegistBean.class);
                                if (bean != null) {
                                    mDialog.dismiss();
                                    AbToastUtil.showToast(mContext, bean.msg);
                                    // Shifts each flag after the deleted position one key down and
                                    // drops the last key, so keys keep matching list indices; e.g.
                                    // {0:f,1:t,2:f} with position 0 gives {0:t,1:f}.
                                    if (bean.code.equals("4000")) {
                                        int last = map.size() - 1;
                                        for (int i = position; i < last; i++) {
                                            map.put(i, map.get(i + 1));
                                        }
                                        map.remove(last);
                                        clearItem(position);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /*
   * 刷新、启用或隐藏简历
   * */
    private void refush(final int position, int temp) {
        // Maps temp to an action URL (1 refresh, 2 start, 3 hide, the only values convert passes)
        // and POSTs the row's resumeId to it.
        mDialog.show();
        String url = null;
        switch (temp) {
            case 1:
                url = "http://203.0.113.5/front/resume/freshResume.action";
                break;
            case 2:
                url = "http://203.0.113.5/front/resume/startResume.action";
                break;
            case 3:
                url = "http://203.0.113.5/front/resume/hideResume.action";
                break;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("resumeId", mDatas.get(position).getResumeId());
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, url,
                params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (getActivity() != null) {
                            mDialog.dismiss();
                            MyUtlis.isWhatError(mContext);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> s) {
                        if (getActivity() != null) {
                            if (s.result != null) {
                                RegistBean bean = new Gson().fromJson(s.result, RegistBean.class);
                                if (bean != null) {
                                    mDialog.dismiss();
                                    AbToastUtil.showToast(mContext, bean.msg);
                                    // Codes "4053" and "4000" both post the same "ok" string on
                                    // the default EventBus so subscribers can react; every parsed
                                    // response also shows its msg as a toast.
                                    if (bean.code.equals("4053")) {
                                        EventBus.getDefault().post("ok");
                                    } else if (bean.code.equals("4000")) {
                                        EventBus.getDefault().post("ok");
                                    }
                                }
                            }
                        }
                    }
                });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
    private AlertDialog mSureDialog;
    // Position to delete when the reused confirm dialog is accepted
    private int mDeletePosition;
    /**
     * Records the target position first, because the dialog and its sure listener are created once
     * and reused, and the listener reads mDeletePosition rather than a captured value.
     */
    private void showSureDialog(final int position) {
        mDeletePosition = position;
        if (mSureDialog == null) {
            mSureDialog = AbDialogUtil.getAlertDialogWithoutRemove(mContext, R.layout.dialog_refuse);
            TextView title_dialog = (TextView) mSureDialog.getWindow()
                    .findViewById(R.id.title_dialog);
            title_dialog.setText("确认删除");
            Button sure = (Button) mSureDialog.getWindow().findViewById(
                    R.id.sure);
            Button cancle = (Button) mSureDialog.getWindow().findViewById(
                    R.id.cancle);

            // Confirm closes the dialog and deletes whichever position was stored by the latest
            // showSureDialog call.
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSureDialog.dismiss();
                    delete(mDeletePosition);
                }
            });

            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the dialog; mDeletePosition keeps its value until the
                    // next showSureDialog call sets it.
                    mSureDialog.dismiss();
                }
            });
        } else
            mSureDialog.show();
    }
}
