package com.dallatia.company.adapter;

import android.content.Context;

import com.dallatia.company.R;

import java.util.List;

/**
 * The work-experience choices of the job search, one a row of item_experience_lv.
 */
public class Experience_Adapter extends Age_Adapter {

	public Experience_Adapter(List<String> datas, Context context) {
		super(context, datas, R.layout.item_experience_lv);
	}
}
