package com.dallatia.company.adapter;

import android.content.Context;

import java.util.List;

/**
 * The one-choice list of the resume pickers: AutoMatch_MoneyAdapter's list, whose chosen row is
 * set with setClickPosation.
 */
public class PublicListviewAdapter extends AutoMatch_MoneyAdapter {

	public PublicListviewAdapter(Context context, List<String> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	public void setClickPosation(int position) {
		setmSelectPosition(position);
	}
}
