/*
 * Binds each collected candidate record to a list row and lets the user open that candidate's
 * screen or remove the record from the collection. Tapping the invite label starts
 * CollectTalentActivity with the record's resumeId. Tapping cancel passes the record's
 * collectionId to active, which shows the shared progress dialog and posts the id to the server.
 * When the parsed response code is "4000", the row at the captured position is passed to
 * clearItem, and any parsed response message is shown as a toast.
 */
package com.dallatia.company.adapter;

import ab.util.AbDialogUtil;
import ab.util.AbToastUtil;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import com.dallatia.company.corporate.activity.resumemanager.CollectTalentActivity;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;

import java.util.List;

public class TalentEnshrineAdapter extends CommonAdapter<CorporateChanceBean.DataBean> {

    /**
     * One progress dialog, created in the constructor, is shared by every delete request from this
     * adapter.
     */
    CustomProgressDialog mDialog;

    public TalentEnshrineAdapter(Context context, List<CorporateChanceBean.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
        mDialog = AbDialogUtil.showLoadingDialog(context);
    }

    @Override
    public void convert(ViewHolder holder, final CorporateChanceBean.DataBean bean, final int position) {
        TextView mInviteTextView = holder.getView(R.id.invite_textview);
        TextView name_text = holder.getView(R.id.name_text);
        TextView age_text = holder.getView(R.id.age_text);
        TextView address_text = holder.getView(R.id.address_text);
        TextView city_text = holder.getView(R.id.city_text);
        TextView update_text = holder.getView(R.id.update_text);
        TextView money_textview = holder.getView(R.id.money_textview);
        TextView purpose_textview = holder.getView(R.id.purpose_textview);
        TextView work_city = holder.getView(R.id.work_city);
        TextView aducation_textview = holder.getView(R.id.aducation_textview);
        TextView exprence_textview = holder.getView(R.id.exprence_textview);
        ImageView headPhoto =holder.getView(R.id.head_image);

        name_text.setText(bean.getUsername());
        age_text.setText(bean.getAge() + "岁");
        address_text.setText(bean.getNativePlace() + "人");
        city_text.setText("住"+bean.getCurrentLiveInCity());
        // Work city falls back to the current city only when the intent city and district are both
        // empty. Otherwise the two are joined with a hyphen, so city "A" with an empty district
        // gives "A-".
        if (bean.getIntentCity().equals("") && bean.getIntentDistrict().equals("")) {
            work_city.setText(bean.getCurrentLiveInCity());
        } else {
            work_city.setText(bean.getIntentCity() + "-" + bean.getIntentDistrict());
        }
        update_text.setText(bean.getDeliverTime());

        aducation_textview.setText(bean.getEducation());
        money_textview.setText(bean.getIntentSalary());
        purpose_textview.setText(bean.getIntentPosition());
        exprence_textview.setText(bean.getExperience());
        ImageLoader.getInstance().displayImage(bean.getHeadPhoto(), headPhoto);
        // The listeners capture this bean and position as final values, so each click acts on the
        // record the row showed when it was last bound.
        mInviteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CollectTalentActivity.class);
                intent.putExtra("resumeId", bean.getResumeId());
                getActivity().startActivity(intent);
            }
        });

        /**
         * 取消收藏
         */
        TextView mcanceltextview = holder.getView(R.id.cancel_collect_textview);
        mcanceltextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                active(bean.getCollectionId(), position);
            }
        });
    }

    /**
     * id is the collection id to delete, and index is the list position to drop once the server
     * confirms.
     */
    private void active(String id, final int index) {
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("collectionId", id);

        // The request runs asynchronously, and both callbacks below check getActivity() before
        // dismissing the dialog or showing anything.
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/recruit/deleteCompanyFavorites.action", params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (getActivity() == null) {
                    return;
                }else{
                mDialog.dismiss();
                MyUtlis.isWhatError(mContext);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> s) {
                if (getActivity() == null) {
                    return;
                }
                // A null body returns before the dialog is dismissed or any JSON is parsed.
                if (s.result == null) {
                    return;
                }
                mDialog.dismiss();
                RegistBean bean = new Gson().fromJson(s.result, RegistBean.class);
                if (bean != null) {
                    AbToastUtil.showToast(mContext, bean.msg);
                    // Only the code string "4000" removes the row. Any other code still shows
                    // bean.msg but leaves the list unchanged.
                    if (bean.code.equals("4000")) {
                        clearItem(index);
                    }
                }
            }
        });
    }

}
