package com.dallatia.company.adapter;

import android.content.Context;

import java.util.List;

/**
 * The search history, one word a row, shown as the hot words are.
 */
public class SearchInHomePage_ListViewAdapter extends SearchInHomePage_GridAdapter {

	public SearchInHomePage_ListViewAdapter(Context context, List<String> datas, int layoutId) {
		super(context, datas, layoutId);
	}
}
