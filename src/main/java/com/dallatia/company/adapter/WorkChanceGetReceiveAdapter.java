package com.dallatia.company.adapter;

import android.content.Context;

import com.dallatia.company.bean.workschance.MyShengQBean;

import java.util.List;

/**
 * The job invitations I received, one job of the hiring process a row.
 */
public class WorkChanceGetReceiveAdapter extends InterViewerAdapter {

	public WorkChanceGetReceiveAdapter(Context context, List<MyShengQBean> datas, int layoutId) {
		super(context, datas, layoutId);
	}
}
