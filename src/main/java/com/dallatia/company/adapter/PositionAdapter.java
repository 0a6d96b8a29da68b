/*
 * Binds one published position to a row: convert takes the text views of the item layout from the
 * ViewHolder that CommonAdapter passes in, then fills in the name, salary, place line and refresh
 * time, and turns the status code into a label.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.findcorporate.CorporatePositionBean;

import java.util.List;

/**
 * The company's published positions, one a row, with their review status.
 */
public class PositionAdapter extends CommonAdapter<CorporatePositionBean.ListBean> {

	public PositionAdapter(Context context, List<CorporatePositionBean.ListBean> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, CorporatePositionBean.ListBean bean, int position) {
		TextView name = holder.getView(R.id.job_name);
		TextView money = holder.getView(R.id.job_money);
		TextView adress = holder.getView(R.id.adress_info);
		TextView time = holder.getView(R.id.refush_time);
		TextView state = holder.getView(R.id.state);
		name.setText(bean.getName());
		money.setText(bean.getPositionSalary());
		// The place line joins four fields in a fixed order; for example, city "X", district "Y",
		// education "Z" and experience "W" give "X - Y | Z | W".
		adress.setText(bean.getCity() + " - " + bean.getDistrict()
				+ " | " + bean.getEducationalBackground() + " | " + bean.getExperience());
		time.setText(bean.getLastRefreshTime());
		// The status values the position lists ask for: None (审核中), Pass and NoPass.
		if ("None".equals(bean.getStatue())) {
			state.setText("审核中");
		} else if ("Pass".equals(bean.getStatue())) {
			state.setText("招聘中");
		} else if ("NoPass".equals(bean.getStatue())) {
			state.setText("未通过");
		} else {
			// A status outside the three known codes is shown exactly as it arrives.
			state.setText(bean.getStatue());
		}
	}
}
