package com.dallatia.company.corporate.adapter;

import android.content.Context;

import com.dallatia.company.adapter.LableAdapter;

import java.util.List;

/**
 * A candidate's tags and hobbies, shown as the resume screens show them.
 */
public class JobWanted_Label_Adapter extends LableAdapter {

	public JobWanted_Label_Adapter(Context context, List<String> datas, int layoutId) {
		super(context, datas, layoutId);
	}
}
