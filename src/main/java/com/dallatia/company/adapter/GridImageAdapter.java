package com.dallatia.company.adapter;

import android.content.Context;

import java.util.List;

/**
 * A grid of pictures, shown as MainPhotoAdapter shows its strip.
 */
public class GridImageAdapter extends MainPhotoAdapter {

	public GridImageAdapter(Context context, List<String> datas, int layoutId) {
		super(context, datas, layoutId);
	}
}
