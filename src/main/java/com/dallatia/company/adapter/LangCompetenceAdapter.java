/*
 * Shows one résumé language-ability entry per row, writing its name, grade and oral ability into
 * three text views, while view recycling and list handling come from CommonAdapter.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.myresume.MyResumeBean;

import java.util.List;

public class LangCompetenceAdapter extends CommonAdapter<MyResumeBean.LanguageabilityBean> {


    public LangCompetenceAdapter(Context context, List<MyResumeBean.LanguageabilityBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, MyResumeBean.LanguageabilityBean bean, int position) {
        TextView mTvtype = holder.getView(R.id.type);
        TextView grade = holder.getView(R.id.grade);
        TextView proficiency = holder.getView(R.id.proficiency);

        mTvtype.setText(bean.getName());
        grade.setText(bean.getGrade());
        proficiency.setText(bean.getOralAbility());
    }
}
