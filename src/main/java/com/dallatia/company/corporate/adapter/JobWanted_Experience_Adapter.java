/*
 * Fills a work-experience row with a 1-based ordinal, the company, a date range, the department,
 * the position, the salary and the content, all from the bean. It also logs each company name
 * under the tag oye.
 */
package com.dallatia.company.corporate.adapter;

import ab.util.AbLogUtil;

import android.content.Context;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.myresume.MyResumeBean;
import com.dallatia.company.util.MyUtlis;

import java.util.List;

public class JobWanted_Experience_Adapter extends CommonAdapter<MyResumeBean.WorkexperiencesBean>{

	public JobWanted_Experience_Adapter(Context context,List<MyResumeBean.WorkexperiencesBean> datas,int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder helper, MyResumeBean.WorkexperiencesBean bean,int position) {
		TextView number=helper.getView(R.id.number_jobwanted);
		TextView company_name=helper.getView(R.id.company_name);
		TextView time=helper.getView(R.id.time);
		TextView bumen=helper.getView(R.id.bumen);
		TextView job_name=helper.getView(R.id.job_name);
		TextView money=helper.getView(R.id.money);
		TextView content=helper.getView(R.id.content);
		String num=String.valueOf(position+1);
		// Adds 1 to the zero-based position, so rows are numbered from 1.
		number.setText(num);
		company_name.setText(bean.getCompanyName());
		// Runs on every bind, including rebinds of recycled rows, so one item can log its company
		// many times while scrolling.
		AbLogUtil.i("oye", bean.getCompanyName());
		// Dates longer than seven characters are cut to their first seven; shorter ones are
		// shown whole, and a missing one as empty.
		time.setText(MyUtlis.yearMonth(bean.getStartDate())+"至"+MyUtlis.yearMonth(bean.getEndDate()));
		// Every view is set on each bind, so a reused row keeps nothing from the bean it showed
		// before.
		bumen.setText(bean.getDepartment());
		job_name.setText(bean.getPosition());
		money.setText(bean.getSalary());
		content.setText(bean.getContent());
	}

}
