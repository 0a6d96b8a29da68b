package com.dallatia.company.adapter;

import android.content.Context;

import java.util.List;

/**
 * The hot cities, one name a cell, shown as the hot search words are.
 */
public class CityGridViewAdapter extends SearchInHomePage_GridAdapter {

	public CityGridViewAdapter(Context context, List<String> datas, int layoutId) {
		super(context, datas, layoutId);
	}
}
