/*
 * Shows one grade range and one integral range per row. The range that holds the user's grade gets
 * the brighter colors, and every other range gets the dark ones. The separator view is hidden on
 * the last row only.
 */
package com.dallatia.company.adapter.mycenter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.mycenter.GrowRulesBean;

import java.util.List;

public class GrowRule_Adapter extends CommonAdapter<GrowRulesBean.GradeAndIntegral>
{

	private Context context;
	private  List<GrowRulesBean.GradeAndIntegral> datas;
	public GrowRule_Adapter(Context context, List<GrowRulesBean.GradeAndIntegral> mDatas, int layoutId)
	{
		super(context, mDatas, layoutId);
		this.context=context;
		this.datas=mDatas;

	}

	@Override
	public void convert(ViewHolder helper, GrowRulesBean.GradeAndIntegral item, int position)
	{
		TextView mTvRules= (TextView) helper.getView(R.id.tv_rules_dengji);
		TextView mTvCouns= (TextView) helper.getView(R.id.tv_rules_count);
		TextView tv= (TextView) helper.getView(R.id.tv);
		GrowRulesBean.GradeAndIntegral gradeAndIntegral=datas.get(position);
		// For example, startGrade 1, endGrade 5, startIntegral 0 and endIntegral 100 give "Lv1 -
		// Lv5" and "0 - 100".
		String mTvs="Lv"+gradeAndIntegral.startGrade+" - "+ "Lv"+gradeAndIntegral.endGrade;
		String mTvt=gradeAndIntegral.startIntegral +" - "+ gradeAndIntegral.endIntegral;
		// isUsersGradeRange chooses only the colors; both branches set the same text.
		if(gradeAndIntegral.isUsersGradeRange==true){
			mTvRules.setText(mTvs);
			mTvRules.setTextColor(context.getResources().getColor(R.color.rules_dengji_text_color));
			mTvCouns.setText(mTvt);
			mTvCouns.setTextColor(context.getResources().getColor(R.color.rules_conut_text_color));
		}else{
			mTvRules.setText(mTvs);
			mTvRules.setTextColor(context.getResources().getColor(R.color.rules_dengji_text_color_dark));
			mTvCouns.setText(mTvt);
			mTvCouns.setTextColor(context.getResources().getColor(R.color.rules_conut_text_color_drak));
		}

		// INVISIBLE rather than GONE keeps the separator's space, so the last row keeps the same
		// height as the others.
		if(position==mDatas.size()-1){
			tv.setVisibility(View.INVISIBLE);
		}else
			tv.setVisibility(View.VISIBLE);


	}
}
