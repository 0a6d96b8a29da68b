/*
 * Binds each invited candidate record to a list row: the profile texts, the head photo loaded
 * through ImageLoader, and a status label. The label reads "已经接受" in green only when the record's
 * tag equals that text; every other tag, including null, shows "等待同意" in red.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.findcorporate.CorporateChanceBean;

import java.util.List;

/**
 * 邀约简历adapter
 */
public class InviteTalentAdapter extends CommonAdapter<CorporateChanceBean.DataBean> {
    public InviteTalentAdapter(Context context, List<CorporateChanceBean.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, CorporateChanceBean.DataBean bean, int position) {
        TextView mTypeTextView = holder.getView(R.id.notice_type);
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
        ImageView headPhoto = holder.getView(R.id.head_image);
        name_text.setText(bean.getUsername());
        age_text.setText(bean.getAge() + "岁");
        address_text.setText(bean.getNativePlace() + "人");
        city_text.setText("住" + bean.getCurrentLiveInCity());
        // The work city falls back to the current city only when both intent fields are empty
        // strings; otherwise they are joined with a dash.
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
        // Calling equals on the literal means a null tag goes to the red branch without throwing.
        if ("已经接受".equals(bean.getTag())) {
            mTypeTextView.setText("已经接受");
            // The colour comes from getActivity()'s resources, so this needs an activity at bind
            // time.
            mTypeTextView.setTextColor(getActivity().getResources().getColor(R.color.green_color));
        } else {
            mTypeTextView.setText("等待同意");
            mTypeTextView.setTextColor(getActivity().getResources().getColor(R.color.red_btn_bg_color));
        }

    }
}
