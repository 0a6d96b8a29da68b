/*
 * Lists salary options and colors the row at mSelectPosition green_color and every other row
 * black, so one choice appears selected.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;

import java.util.List;

/**
 * 设置智能匹配，期望工作 信息弹窗中薪酬待遇填写的adapter
 * 
 * 
 */

public class AutoMatch_MoneyAdapter extends CommonAdapter<String> {

	public AutoMatch_MoneyAdapter(Context context, List<String> datas,
			int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, String t, int position) {

		TextView tv = holder.getView(R.id.tv_item_dialog);
		tv.setText(t);
		// Both branches set a color, so a recycled row never keeps the highlight of the row it
		// showed before.
		if (mSelectPosition == position) {
			tv.setTextColor(mContext.getResources().getColor(R.color.green_color));
		} else {
			tv.setTextColor(mContext.getResources().getColor(R.color.black));
		}
	}

	public int getmSelectPosition() {
		return mSelectPosition;
	}

	/**
	 * Only stores the position; rows take the new colors after notifyDataSetChanged.
	 */
	public void setmSelectPosition(int mSelectPosition) {
		this.mSelectPosition = mSelectPosition;
	}

	/**
	 * -1 marks no selection, since no row has that position.
	 */
	private int mSelectPosition = -1;
}
