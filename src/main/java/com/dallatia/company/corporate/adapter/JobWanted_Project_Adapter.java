/*
 * Fills a project-experience row with a 1-based ordinal, the project name, the position, a date
 * range built with MyUtlis.yearMonth, and the content text.
 */
package com.dallatia.company.corporate.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.myresume.MyResumeBean;
import com.dallatia.company.util.MyUtlis;

import java.util.List;

public class JobWanted_Project_Adapter extends CommonAdapter<MyResumeBean.ProjectexperiencesBean>{

	public JobWanted_Project_Adapter(Context context,List<MyResumeBean.ProjectexperiencesBean> datas,int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder helper, MyResumeBean.ProjectexperiencesBean bean,int position) {
		TextView number=helper.getView(R.id.number_jobwanted);
		TextView project_name=helper.getView(R.id.project_name);
		TextView project_position=helper.getView(R.id.project_position);
		TextView time=helper.getView(R.id.time);
		TextView content=helper.getView(R.id.content);
		// Adding 1 to the zero-based position numbers the rows from 1, so the third item shows 3.
		String num=String.valueOf(position+1);
		number.setText(num);
		project_name.setText(bean.getProjectName());
		// A missing date is shown as empty and a shorter one as it is. Only the first
		// seven of each are shown, joined by the separator.
		time.setText(MyUtlis.yearMonth(bean.getStartDate())+"至"+MyUtlis.yearMonth(bean.getEndDate()));
		// Every text view is set on each bind, so a row view reused from another project shows
		// only this bean's values, and a null field shows as empty text.
		project_position.setText(bean.getPosition());
		content.setText(bean.getContent());
		
		
	}

}
