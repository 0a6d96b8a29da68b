package com.dallatia.company.adapter;

import android.content.Context;

import java.util.List;

/**
 * The cells of the nearby-job confirm dialog, a grid of numbered cells.
 */
public class EnsureAdapter extends PriseAdapter {

	public EnsureAdapter(Context context, List<Integer> datas, int layoutId) {
		super(context, datas, layoutId);
	}
}
