package com.dallatia.company.adapter;

import android.content.Context;

import com.dallatia.company.bean.myresume.MyResumeBean;
import com.dallatia.company.corporate.adapter.JobWanted_Project_Adapter;

import java.util.List;

/**
 * The project experience of a resume, shown as the company side shows it.
 */
public class ProjectExpAdapter extends JobWanted_Project_Adapter {

	public ProjectExpAdapter(Context context, List<MyResumeBean.ProjectexperiencesBean> datas, int layoutId) {
		super(context, datas, layoutId);
	}
}
