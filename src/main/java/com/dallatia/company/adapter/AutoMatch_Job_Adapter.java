/*
 * Lists job category names and colors the row at mPosition blackgreen and every other row
 * text_color, so one choice appears selected.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;

import java.util.List;

/**
 * 设置智能匹配，期望工作 信息弹窗中职位类别填写的adapter
 * 
 * 
 */
public class AutoMatch_Job_Adapter extends CommonAdapter<String> {
	/**
	 * -1 marks no selection, since no row has that position.
	 */
	private int mPosition = -1;

	public AutoMatch_Job_Adapter(Context context, List<String> datas,
			int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, String t, int position) {

		TextView tv = holder.getView(R.id.tv_district_position);
		// A null name leaves whatever text the recycled view last held.
		if (t!=null) {
			tv.setText(t);
		}
		if (position == mPosition) {
			tv.setTextColor(mContext.getResources().getColor(R.color.blackgreen));
		} else {
			tv.setTextColor(mContext.getResources().getColor(R.color.text_color));
		}
	}

	/**
	 * Only stores the position; rows take the new colors after notifyDataSetChanged.
	 */
	public void setmPosition(int mPosition) {
		this.mPosition = mPosition;
	}

	public int getmPosition() {
		return mPosition;
	}

}
