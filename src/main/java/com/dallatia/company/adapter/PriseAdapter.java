/*
 * Shows each Integer of the list as the text of one cell; CommonAdapter supplies the recycled row
 * and its item.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;

import java.util.List;

/**
 * A grid of numbered cells.
 */
public class PriseAdapter extends CommonAdapter<Integer> {

	public PriseAdapter(Context context, List<Integer> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, Integer t, int position) {
		TextView text = holder.getView(R.id.text);
		// String.valueOf gives the decimal text, so 7 shows as "7", and a null item goes to
		// valueOf(Object) and shows as "null".
		text.setText(String.valueOf(t));
	}
}
