/*
 * Shows each time text of the list in the time view of one row; CommonAdapter supplies the
 * recycled row and its item.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;

import java.util.List;

/**
 * Interview times given as plain text, one a row of time_list_item.
 */
public class TimeListAdapter extends CommonAdapter<String> {

	public TimeListAdapter(Context context, List<String> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, String t, int position) {
		TextView time = holder.getView(R.id.time);
		// The text goes in as given, with no parsing or formatting here.
		time.setText(t);
	}
}
