/*
 * Binds each CorporateChanceBean.DataBean to a list row showing the applicant's profile, and wires
 * three row actions to server requests. The accept view opens PositionTakeFragAcvitiy with the
 * row's processId and position. The alternative view calls active or activeCancle, depending on
 * the label chosen at bind time. The refuse view asks for confirmation in showSureDialog before
 * refuse runs. All three requests share the single mDialog loading dialog, and each callback
 * checks getActivity() before touching the UI; alternative changes broadcast "beixuan" over
 * EventBus, while a refusal removes the row through clearItem.
 */
package com.dallatia.company.adapter;

import ab.util.AbDialogUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findcorporate.CorporateChanceBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.corporate.activity.resumemanager.PositionTakeFragAcvitiy;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ReceiveResumeAdapter extends CommonAdapter<CorporateChanceBean.DataBean> implements View.OnClickListener {
    /**
     * Loading dialog created once in the constructor and reused by active, activeCancle and
     * refuse, so overlapping requests share one show/dismiss state.
     */
    CustomProgressDialog mDialog;

    public ReceiveResumeAdapter(Context context, List<CorporateChanceBean.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
        mDialog = AbDialogUtil.showLoadingDialog(context);
    }

    @Override
    public void convert(ViewHolder holder, final CorporateChanceBean.DataBean bean, final int position) {
        TextView mAcceptTextview = holder.getView(R.id.accept_textview);//面试
        TextView name_text = holder.getView(R.id.name_text);
        TextView age_text = holder.getView(R.id.age_text);
        TextView address_text = holder.getView(R.id.address_text);
        TextView city_text = holder.getView(R.id.city_text);
        TextView update_text = holder.getView(R.id.update_text);
        TextView money_textview = holder.getView(R.id.money_textview);
        TextView purpose_textview = holder.getView(R.id.purpose_textview);
        TextView work_city = holder.getView(R.id.work_city);//市
        TextView aducation_textview = holder.getView(R.id.aducation_textview);
        TextView exprence_textview = holder.getView(R.id.exprence_textview);
        ImageView headPhoto = holder.getView(R.id.head_image);//头像
        name_text.setText(bean.getUsername());
        age_text.setText(bean.getAge() + "岁");
        address_text.setText(bean.getNativePlace() + "人");
        city_text.setText("住" + bean.getCurrentLiveInCity());
        // equals is called on both intent fields, so both must be non-null here; when both are
        // empty the row falls back to the current city, otherwise they are joined with a dash,
        // e.g. city "A" and district "" give "A-".
        if (bean.getIntentCity().equals("") && bean.getIntentDistrict().equals("")) {
            work_city.setText(bean.getCurrentLiveInCity());//当前城市
        } else {
            work_city.setText(bean.getIntentCity() + "-" + bean.getIntentDistrict());
        }

        update_text.setText(bean.getDeliverTime());
        aducation_textview.setText(bean.getEducation());
        money_textview.setText(bean.getIntentSalary());
        purpose_textview.setText(bean.getIntentPosition());
        exprence_textview.setText(bean.getExperience());

        // The image is loaded into the recycled ImageView, replacing whatever the reused row
        // showed before.
        ImageLoader.getInstance().displayImage(bean.getHeadPhoto(), headPhoto);
        mAcceptTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //面试
                Intent intent = new Intent(getActivity(), PositionTakeFragAcvitiy.class);
                // The target activity gets the process id and the adapter position captured when
                // this row was bound.
                intent.putExtra("processId", bean.getProcessId());
                intent.putExtra("position", position);
                getActivity().startActivity(intent);
            }
        });
        TextView mrefuse = holder.getView(R.id.refuse_textview);
        TextView mcancel = holder.getView(R.id.cancel_textview);

        // The label is recomputed on every bind and also stored in bean.beixuan for the click
        // handler below: if the operation list contains "Alternative" the row shows 备选 and a click
        // calls active, otherwise it shows 取消备选 and a click calls activeCancle.
        if (bean.getOperationList().contains("Alternative")) {
            bean.beixuan = "备选";
            mcancel.setText(bean.beixuan);

        } else {
            bean.beixuan = "取消备选";
            mcancel.setText(bean.beixuan);
        }

        mcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither request path changes bean.beixuan or the label, so the text only changes
                // when the row is bound again with new operation data.
                if (bean.beixuan.equals("备选")) {
                    active(bean.getProcessId(), position);
                } else {
                    activeCancle(bean.getProcessId(), position);

                }
            }
        });
        // Refusal goes through a confirmation dialog first; the request is sent only from that
        // dialog's sure button.
        mrefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拒绝
                showSureDialog(bean.getProcessId(), position);

            }
        });
    }

    /**
     * 取消备选
     *
     * @param processId
     * @param index
     */
    private void activeCancle(final String processId, final int index) {
        // Shown before sending; each callback dismisses it only while getActivity() is non-null.
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("processId", processId);
        // POSTs the process id as a form body parameter; the reply is parsed as JSON matching
        // RegistBean.
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/recruit/cancelAlternative.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (getActivity() != null) {
                    mDialog.dismiss();
                    MyUtlis.isWhatError(mContext);
                }

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (getActivity() != null && responseInfo.result != null) {
                    // Gson maps the reply onto RegistBean, and its msg is shown as a toast.
                    RegistBean bean = new Gson().fromJson(responseInfo.result, RegistBean.class);
                    mDialog.dismiss();
                    if (bean != null) {
                        AbToastUtil.showToast(mContext, bean.msg);
                        // Posts the plain string "beixuan" on the default EventBus, reaching
                        // subscribers of String events, instead of changing this adapter's data
                        // directly.
                        EventBus.getDefault().post("beixuan");
                    }
                }

            }
        });
    }

    /**
     * 备选
     *
     * @param processId
     * @param index
     */
    private void active(final String processId, final int index) {
        // Same flow as activeCancle but against the alternative endpoint; success also posts
        // "beixuan", so a subscriber cannot tell the two actions apart from the event alone.
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("processId", processId);
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/recruit/alternative.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (getActivity() != null) {
                    mDialog.dismiss();
                    MyUtlis.isWhatError(mContext);
                }

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (getActivity() != null && responseInfo.result != null) {
                    RegistBean bean = new Gson().fromJson(responseInfo.result, RegistBean.class);
                    mDialog.dismiss();
                    if (bean != null) {
                        AbToastUtil.showToast(mContext, bean.msg);
                        EventBus.getDefault().post("beixuan");
                    }
                }

            }
        });
    }

    /**
     * 拒绝
     *
     * @param processId
     * @param index
     */
    private void refuse(final String processId, final int index) {
        // Unlike the two alternative requests, success here posts no event and instead removes the
        // row through clearItem, using the index captured at bind time.
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("processId", processId);
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/recruit/refuseInterview.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (getActivity() != null) {
                    mDialog.dismiss();
                    MyUtlis.isWhatError(mContext);
                }

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (getActivity() != null && responseInfo.result != null) {
                    RegistBean bean = new Gson().fromJson(responseInfo.result, RegistBean.class);
                    if (bean != null) {
                        AbToastUtil.showToast(mContext, bean.msg);
                        clearItem(index);
                        mDialog.dismiss();
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {

        v.getId();

    }


    /**
     * 拒绝确认的dialog
     */
    private void showSureDialog(final String processid, final int position) {
        // Builds and shows the dialog from dialog_refuse; its buttons are found through the
        // dialog's window, so that layout must define the ids sure and cancle.
        final AlertDialog mSureDialog = AbDialogUtil.getAlertDialogWithoutRemove(mContext, R.layout.dialog_refuse);
        Button sure = (Button) mSureDialog.getWindow().findViewById(R.id.sure);
        Button cancle = (Button) mSureDialog.getWindow().findViewById(R.id.cancle);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the confirmation before the request starts, so it and the loading dialog
                // are not on screen together.
                mSureDialog.dismiss();
                refuse(processid, position);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only closes the dialog; no request is sent.
                mSureDialog.dismiss();
            }
        });
    }
}
