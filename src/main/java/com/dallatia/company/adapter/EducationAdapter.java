package com.dallatia.company.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.myresume.MyResumeBean;
import com.dallatia.company.util.MyUtlis;

import java.util.List;

/**
 * @ClassName: EducationAdapter 
 * @Description: 教育经历适配器  
 *
 */
public class EducationAdapter extends CommonAdapter<MyResumeBean.EducationexperiencesBean> {


	public EducationAdapter(Context context, List<MyResumeBean.EducationexperiencesBean> datas, int layoutId) {
		super(context, datas, layoutId);
	}
	@Override
	public void convert(ViewHolder holder, MyResumeBean.EducationexperiencesBean t, int position) {
		TextView mTvId = holder.getView(R.id.number1);
		TextView project_name = holder.getView(R.id.project_name);
		TextView work_time = holder.getView(R.id.work_time);
		TextView school = holder.getView(R.id.school);
		TextView background = holder.getView(R.id.background);

		// Numbering starts at 1, so position 0 shows "1".
		mTvId.setText((position + 1) + "");
		project_name.setText(t.getUniversityName());
		// Keeps the first 7 characters of each date, so "yyyy-MM-dd" becomes "yyyy-MM". A shorter
		// string is shown whole, and a null date is shown as empty.
		work_time.setText(MyUtlis.yearMonth(t.getStartDate()) + " 至 " +
				MyUtlis.yearMonth(t.getEndDate()));
		school.setText(t.getSpecialtyName());
		background.setText(t.getEducationName());
	}
}
