/*
 * Puts each word of the list into the tv view of its cell; CommonAdapter supplies the recycled
 * holder and the item, so convert only binds the text.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;

import java.util.List;

/**
 * The hot search words, one a cell.
 */
public class SearchInHomePage_GridAdapter extends CommonAdapter<String> {

	public SearchInHomePage_GridAdapter(Context context, List<String> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, String t, int position) {
		// The holder caches this lookup, so a recycled cell finds tv without searching its layout
		// again.
		TextView tv = holder.getView(R.id.tv);
		tv.setText(t);
	}
}
