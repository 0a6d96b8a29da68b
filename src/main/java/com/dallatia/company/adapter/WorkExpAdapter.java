package com.dallatia.company.adapter;

import android.content.Context;

import com.dallatia.company.bean.myresume.MyResumeBean;
import com.dallatia.company.corporate.adapter.JobWanted_Experience_Adapter;

import java.util.List;

/**
 * The work experience of a resume, shown as the company side shows it.
 */
public class WorkExpAdapter extends JobWanted_Experience_Adapter {

	public WorkExpAdapter(Context context, List<MyResumeBean.WorkexperiencesBean> datas, int layoutId) {
		super(context, datas, layoutId);
	}
}
