/*
 * Binds one candidate record from a corporate-chance list to a recycled row of the history list.
 * CommonAdapter hands convert a ViewHolder for the row and the item at its position, and convert
 * looks the row's child views up by id. It then fills the text fields from the bean's getters,
 * building some of them from several fields. The head photo URL goes to the shared ImageLoader
 * instance and the bean's tag goes into the result label. Nothing is kept between calls, so each
 * row is rebuilt from its bean alone.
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
import com.dallatia.company.widget.percent.PercentLinearLayout;
import com.dallatia.company.widget.percent.PercentRelativeLayout;

import java.util.List;

public class HistoryManagerAdapter extends CommonAdapter<CorporateChanceBean.DataBean> {

    public HistoryManagerAdapter(Context context, List<CorporateChanceBean.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final CorporateChanceBean.DataBean bean, final int position) {
        PercentRelativeLayout noticeLayout = (PercentRelativeLayout) holder.getView(R.id.notice_layout);
        PercentLinearLayout interviewLayout = (PercentLinearLayout) holder.getView(R.id.interview_layout);
        PercentLinearLayout deletLayout = (PercentLinearLayout) holder.getView(R.id.delet_layout);

        ImageView image = (ImageView) holder.getView(R.id.image);
        TextView sendOrActivate = (TextView) holder.getView(R.id.sendOr_activate);
        TextView noticeType = (TextView) holder.getView(R.id.notice_type);
        TextView mNoticeResult = (TextView) holder.getView(R.id.notice_result);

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

        ImageView headPhoto = (ImageView) holder.getView(R.id.head_image);

        name_text.setText(bean.getUsername());
        // Age, native place and current city each get a fixed suffix or prefix around the raw
        // value, so an age of 25 shows as 25 followed by the age unit.
        age_text.setText(bean.getAge() + "岁");
        address_text.setText(bean.getNativePlace() + "人 ");
        city_text.setText("住" + bean.getCurrentLiveInCity());
        // equals is called on both intent fields, so neither may be null. When both are empty the
        // current city stands in. Otherwise they are joined with a hyphen, so city A with an empty
        // district shows as "A-".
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

        // ImageLoader fills head_image from the photo URL, so a recycled row shows its own bean's
        // photo and not the previous one.
        ImageLoader.getInstance().displayImage(bean.getHeadPhoto(), headPhoto);

        mNoticeResult.setText(bean.getTag());

    }
}
