/*
 * Lists district names as text, colouring the one chosen row blackgreen and all others text_color.
 * The index is set with setmPosition(int) and read with setmPosition(); the initial -1 matches no
 * row.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;

import java.util.List;

public class District_Adapter extends CommonAdapter<String> {
	private int mPosition = -1;

	public District_Adapter(Context context, List<String> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, String t, int position) {
		// 找到控件
		TextView tv = holder.getView(R.id.tv_district_position);
		// 连接数据
		if (t != null) {
			tv.setText(t);
		}

		if (mPosition == position) {
			tv.setTextColor(mContext.getResources().getColor(
					R.color.blackgreen));
		} else {
			tv.setTextColor(mContext.getResources().getColor(R.color.text_color));
		}

	}

	public void setmPosition(int mPosition) {
		this.mPosition = mPosition;
	}

	public int setmPosition() {
		return mPosition;

	}
}
