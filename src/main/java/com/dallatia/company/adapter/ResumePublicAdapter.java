/*
 * Binds delivery-record rows: candidate name, age, origin, current city, intended work place,
 * salary, position, education, experience, tag and head photo. Each row's delete control posts
 * that record's processId to a close-and-refuse action. The row is removed from the list only when
 * the server replies with code "4000". A loading dialog created in the constructor is shown for
 * the request and dismissed in the callback.
 */
package com.dallatia.company.adapter;

import ab.util.AbDialogUtil;
import ab.util.AbToastUtil;

import android.content.Context;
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
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;

import java.util.List;

/**
 * 投递记录 的adapter
 */
public class ResumePublicAdapter extends CommonAdapter<CorporateChanceBean.DataBean> {
    /**
     * The loading dialog is built once here and reused for every delete request from this adapter.
     */
    public ResumePublicAdapter(Context context, List<CorporateChanceBean.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
        mDialog = AbDialogUtil.showLoadingDialog(context);
    }

    @Override
    public void convert(ViewHolder holder, final CorporateChanceBean.DataBean bean, final int position) {
        TextView name_text = (TextView) holder.getView(R.id.name_text);
        TextView age_text = (TextView) holder.getView(R.id.age_text);
        TextView address_text = (TextView) holder.getView(R.id.address_text);
        TextView city_text = (TextView) holder.getView(R.id.city_text);
        TextView update_text = (TextView) holder.getView(R.id.update_text);
        TextView money_textview = (TextView) holder.getView(R.id.money_textview);
        TextView purpose_textview = (TextView) holder.getView(R.id.purpose_textview);
        TextView work_city = (TextView) holder.getView(R.id.work_city);
        TextView aducation_textview = (TextView) holder.getView(R.id.aducation_textview);
        TextView exprence_textview = (TextView) holder.getView(R.id.exprence_textview);
        TextView notice_type = (TextView) holder.getView(R.id.notice_type);
        TextView delete = (TextView) holder.getView(R.id.delete);
        ImageView headPhoto = (ImageView) holder.getView(R.id.head_image);
        name_text.setText(bean.getUsername());
        // Age gets a fixed suffix, e.g. 25 shows "25岁".
        age_text.setText(bean.getAge() + "岁");
        address_text.setText(bean.getNativePlace());
        city_text.setText(bean.getCurrentLiveInCity());

        // Work place shows "city-district" only when both parts are non-null, e.g.
        // "Shenzhen-Nanshan"; if either is null it falls back to the current city of residence.
        if (bean.getIntentCity() != null && bean.getIntentDistrict() != null) {
            work_city.setText(bean.getIntentCity() + "-" + bean.getIntentDistrict());
        } else {
            work_city.setText(bean.getCurrentLiveInCity());
        }

        update_text.setText(bean.getDeliverTime());
        aducation_textview.setText(bean.getEducation());
        money_textview.setText(bean.getIntentSalary());
        purpose_textview.setText(bean.getIntentPosition());
        exprence_textview.setText(bean.getExperience());
        notice_type.setText(bean.getTag());
        // ImageLoader loads the head photo from its URL into this row's ImageView.
        ImageLoader.getInstance().displayImage(bean.getHeadPhoto(),headPhoto);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // processId and position are captured when the row is bound and sent when delete
                // is tapped, with no confirmation step.
                delete(bean.getProcessId(), position);
            }
        });
    }

    /*
   * 在投递记录中，可以删除一些招聘信息，它其实是拒绝的现在风格是删除为了方便理解
   * */

    CustomProgressDialog mDialog;

    /**
     * POSTs the processId; a failure triggers the shared error handling, and a parsed reply shows
     * its msg as a toast. Code "4000" then removes the row at the captured position.
     */
    private void delete(String processId, final int position) {
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("processId", processId);
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.5/front/recruit/closeRefuse.action",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // If getActivity() returns null the callback does nothing, the dialog
                        // included.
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
                                    if (bean.code.equals("4000")) {
                                        clearItem(position);
                                    }
                                }
                            }
                        }
                    }
                });
    }
}
