package com.dallatia.company.adapter;

import android.content.Context;

import com.dallatia.company.adapter.findjob.WorkWelfareAdapter;
import com.dallatia.company.bean.PublicBean;

import java.util.List;

/**
 * The welfare choices of the job search, as WorkWelfareAdapter shows them.
 */
public class WorkFare2_Adapter extends WorkWelfareAdapter {

	public WorkFare2_Adapter(Context context, List<PublicBean> datas, int layoutId) {
		super(context, datas, layoutId);
	}
}
