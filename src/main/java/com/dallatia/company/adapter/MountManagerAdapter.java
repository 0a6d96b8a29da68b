/*
 * Binds candidate rows from CorporateChanceBean.DataBean and lets the user act on each one.
 * convert fills the profile fields and picks which action controls to show from the item's
 * operation list. The two status labels post the process id to one of two endpoints through
 * addMountgrarded, while the single-action label opens AppraiseActivity. One loading dialog,
 * created in the constructor, serves every request from this adapter.
 */
package com.dallatia.company.adapter;

import ab.util.AbDialogUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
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
import com.dallatia.company.activity.AppraiseActivity;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findcorporate.CorporateChanceBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;
import com.dallatia.company.widget.percent.PercentLinearLayout;

import java.util.List;

public class MountManagerAdapter extends CommonAdapter<CorporateChanceBean.DataBean> {
    CustomProgressDialog mDialog ;


    public MountManagerAdapter(Context context, List<CorporateChanceBean.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
        // The dialog is obtained once per adapter from AbDialogUtil.showLoadingDialog. It is shown
        // and dismissed around each request in addMountgrarded.
        mDialog = AbDialogUtil.showLoadingDialog(context);
    }

    @Override
    public void convert(final ViewHolder holder, final CorporateChanceBean.DataBean bean, final int position) {
        final TextView mTypeTextView = holder.getView(R.id.type_textview);
        final TextView type_textview_ = holder.getView(R.id.type_textview_);

        final PercentLinearLayout layout = holder.getView(R.id.interview_layout);
        final TextView mTypeTextView2 = holder.getView(R.id.type_textview2);
        final TextView name_text = holder.getView(R.id.name_text);
        TextView age_text = holder.getView(R.id.age_text);
        TextView address_text = holder.getView(R.id.address_text);
        TextView city_text = holder.getView(R.id.city_text);
        TextView update_text = holder.getView(R.id.update_text);
        TextView money_textview = holder.getView(R.id.money_textview);
        TextView purpose_textview = holder.getView(R.id.purpose_textview);

        TextView work_city = holder.getView(R.id.work_city);
        TextView aducation_textview = holder.getView(R.id.aducation_textview);
        TextView exprence_textview = holder.getView(R.id.exprence_textview);
        ImageView headPhoto = holder.getView(R.id.head_image);

        name_text.setText(bean.getUsername());
        // Age, native place and current city each get fixed text added before or after the bean
        // value.
        age_text.setText(bean.getAge() + "岁");
        address_text.setText(bean.getNativePlace() + "人");
        city_text.setText("住" + bean.getCurrentLiveInCity());
        // An empty intended city falls back to the current city. Otherwise the text is city and
        // district joined by a hyphen, so "A" and "B" give "A-B". getIntentCity must not return
        // null here.
        if (bean.getIntentCity().equals("")) {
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


        // A list holding only "Comment" hides the two-status layout and shows the single label.
        // Any other list, including an empty one, shows the layout instead.
        if (bean.getOperationList().size() == 1 && bean.getOperationList().contains("Comment")) {
            layout.setVisibility(View.GONE);
            mTypeTextView2.setText("评价");
            mTypeTextView2.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.VISIBLE);
            mTypeTextView2.setVisibility(View.GONE);
            // Each label is written only when its operation is present; otherwise the text the row
            // view already carries stays.
            if (bean.getOperationList().contains("Mountgrarded")) {
                mTypeTextView.setText("已上岗");
            }

            if (bean.getOperationList().contains("NotMountgrarded")) {
                type_textview_.setText("未到岗");
            }
        }

        mTypeTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts AppraiseActivity on the adapter's activity with request code 1 and the
                // item's process id as an extra.
                Intent intent3 = new Intent(getActivity(), AppraiseActivity.class);
                intent3.putExtra("processId", bean.getProcessId());
                getActivity().startActivityForResult(intent3, 1);
            }
        });
        // position is captured at bind time and passed on so that a successful reply can call
        // clearItem with it.
        mTypeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMountgrarded(true, bean.getProcessId(), position);



            }
        });
        type_textview_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMountgrarded(false, bean.getProcessId(), position);




            }
        });


    }

    private AlertDialog publicDialog;
    /**
     * isSure selects the endpoint: true for the confirmed action and false for the other. Both
     * requests send processId as the only POST body parameter.
     */
    private void addMountgrarded(boolean isSure, String id, final int index) {
        mDialog.show();
        String url;
        if (isSure){
            url = "http://203.0.113.10/front/recruit/mountgrarded.action";
        }else{
            url = "http://203.0.113.10/front/recruit/notMountgrarded.action";
        }

        RequestParams params = new RequestParams();
        params.addBodyParameter("processId", id);

        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Both callbacks do nothing while getActivity() returns null, and in that
                        // case the dialog is not dismissed.
                        if (getActivity() != null){
                            mDialog.dismiss();
                            // Error reporting is handed to MyUtlis.isWhatError after the dialog
                            // closes.
                            MyUtlis.isWhatError(mContext);
                        }

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> s) {
                        if (getActivity() != null){
                            mDialog.dismiss();
                            if (s.result != null) {

                                // When parsing yields a bean, its msg is toasted, and only a code
                                // equal to "4000" calls clearItem for the row index captured at
                                // bind time.
                                RegistBean bean = new Gson().fromJson(s.result, RegistBean.class);
                                if (bean != null){
                                    AbToastUtil.showToast(mContext, bean.msg);
                                    if (bean.code.equals("4000")){
                                        clearItem(index);
                                    }
                                }
                            }
                        }
                    }
                });






    }

}
