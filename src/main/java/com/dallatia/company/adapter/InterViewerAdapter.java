/*
 * Row binder over MyShengQBean. CommonAdapter creates or reuses the row and its ViewHolder, and
 * convert sets every view from the bean each time, so no value from a recycled row is left behind.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.workschance.MyShengQBean;

import java.util.List;

/**
 * A job of the hiring process a row (my interviews, and the other job lists of the work
 * manager): the job, its company and where the process stands, bound as NoticeAdapter binds them.
 */
public class InterViewerAdapter extends CommonAdapter<MyShengQBean> {

	public InterViewerAdapter(Context context, List<MyShengQBean> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, MyShengQBean bean, int position) {
		TextView mTvJobName = holder.getView(R.id.job_name);
		TextView state = holder.getView(R.id.state);
		ImageView isTrue = holder.getView(R.id.true_company);
		TextView mTvAdressInfo = holder.getView(R.id.adress_info);
		TextView mTvRefushTime = holder.getView(R.id.refush_time);
		TextView mTvJobMoney = holder.getView(R.id.job_money);
		ImageView logo = holder.getView(R.id.logo);
		TextView company_name = holder.getView(R.id.company_name);

		mTvJobName.setText(bean.getName());
		// GONE rather than INVISIBLE, so the rest of the row closes up when the badge is hidden.
		isTrue.setVisibility(bean.isConfidence() ? View.VISIBLE : View.GONE);
		company_name.setText(bean.getCompanyName());
		ImageLoader.getInstance().displayImage(bean.getCompanyUrl(), logo);
		// Appending "" turns the tag into text whatever its type, so a number is never taken as a
		// string resource id; a null tag shows as "null".
		state.setText(bean.getTag() + "");
		// Builds, for example, "CityA - Dist1 | degree | 3y" from four bean fields; any null field
		// shows as "null".
		mTvAdressInfo.setText(bean.getCity() + " - " + bean.getDistrict()
				+ " | " + bean.getEducationalBackground() + " | " + bean.getExperience());
		mTvRefushTime.setText(bean.getLastRefreshTime());
		mTvJobMoney.setText(bean.getPositionSalary());
	}
}
