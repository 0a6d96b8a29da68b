package com.dallatia.company.adapter;

import android.content.Context;

import java.util.List;

/**
 * The hobbies of a resume, shown as LableAdapter shows its tags.
 */
public class HobbyAdapter extends LableAdapter {

	public HobbyAdapter(Context context, List<String> datas, int layoutId) {
		super(context, datas, layoutId);
	}
}
