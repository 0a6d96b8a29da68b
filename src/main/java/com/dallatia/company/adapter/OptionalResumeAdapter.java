package com.dallatia.company.adapter;

import android.content.Context;

import com.dallatia.company.bean.findcorporate.CorporateChanceBean;

import java.util.List;

/**
 * The shortlisted (备选) resumes: the rows and actions of the received resumes.
 */
public class OptionalResumeAdapter extends ReceiveResumeAdapter {

	public OptionalResumeAdapter(Context context, List<CorporateChanceBean.DataBean> datas, int layoutId) {
		super(context, datas, layoutId);
	}
}
