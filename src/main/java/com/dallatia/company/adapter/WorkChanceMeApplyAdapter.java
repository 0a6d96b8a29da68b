package com.dallatia.company.adapter;

import android.content.Context;

import com.dallatia.company.bean.workschance.MyShengQBean;

import java.util.List;

/**
 * My applications, one job of the hiring process a row.
 */
public class WorkChanceMeApplyAdapter extends InterViewerAdapter {

	public WorkChanceMeApplyAdapter(Context context, List<MyShengQBean> datas, int layoutId) {
		super(context, datas, layoutId);
	}
}
