/*
 * Shows each item of a raw list as the text of one row. Every item is cast to String, so a list
 * holding anything else throws ClassCastException when that row binds.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;

import java.util.List;

public class ChooseAdapter extends CommonAdapter {

	public ChooseAdapter(Context context, List datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, Object t, int position) {
		// 找到控件
		TextView public_textview = holder.getView(R.id.public_textview);
		ImageView clear_image = holder.getView(R.id.clear_image);
		public_textview.setText((String) t);
	}
	private RelativeLayout.LayoutParams mLayoutParams;
}
