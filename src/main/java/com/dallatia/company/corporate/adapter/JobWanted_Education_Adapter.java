/*
 * Fills an education row with a 1-based ordinal, the school name, a date range, the specialty and
 * the education level, all taken from the bean.
 */
package com.dallatia.company.corporate.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.myresume.MyResumeBean;

import java.util.List;

public class JobWanted_Education_Adapter extends CommonAdapter<MyResumeBean.EducationexperiencesBean>{

	public JobWanted_Education_Adapter(Context context,List<MyResumeBean.EducationexperiencesBean> datas,int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder helper, MyResumeBean.EducationexperiencesBean bean,int position) {
		TextView number=helper.getView(R.id.number_jobwanted);
		TextView university_project=helper.getView(R.id.university_project);
		TextView time_project=helper.getView(R.id.time_project);
		TextView zhuanye=helper.getView(R.id.zhuanye);
		TextView edu=helper.getView(R.id.edu);
		// position is zero-based, so the first row shows 1 and the tenth shows 10.
		String num=String.valueOf(position+1);
		number.setText(num);
		university_project.setText(bean.getUniversityName());
		// Runs only when both dates have at least seven characters. Otherwise the time view is cleared.
		if(bean.getStartDate()!=null&&bean.getStartDate().length()>=7&&bean.getEndDate()!=null&&bean.getEndDate().length()>=7){
			// substring(0, 7) keeps the first seven characters of each date, so a value shaped
			// like yyyy-MM-dd becomes yyyy-MM, and the two are joined by the separator.
			time_project.setText(bean.getStartDate().substring(0, 7)+"至"+bean.getEndDate().substring(0, 7));
		}else{
			// Clearing is needed because the row view may be reused from a bean that had dates.
			time_project.setText("");
		}
		zhuanye.setText(bean.getSpecialtyName());
		edu.setText(bean.getEducationName());
		
		
	}

}
