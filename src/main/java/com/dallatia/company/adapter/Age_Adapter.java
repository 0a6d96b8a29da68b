/*
 * Simplest string adapter: CommonAdapter supplies the rows from the given layout, and convert
 * writes each string into that row's tv_experience_lv TextView.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;

import java.util.List;

/**
 * One choice a row in the filter dialogs (age, pay, sex, property…).
 */
public class Age_Adapter extends CommonAdapter<String> {

	public Age_Adapter(Context context, List<String> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, String t, int position) {
		// Any layout passed in must contain tv_experience_lv; Experience_Adapter fixes the layout
		// to item_experience_lv.
		TextView tv = holder.getView(R.id.tv_experience_lv);
		tv.setText(t);
	}
}
