/*
 * Shows each PublicBean's name as a dialog list item and colours only the row whose index equals
 * mSelectPosition green, with every other row black.
 */
package com.dallatia.company.adapter.findcorporate;

import android.content.Context;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.PublicBean;

import java.util.List;

public class PublicAdapter extends CommonAdapter<PublicBean> {
	/**
	 * -1 matches no row index, so nothing is highlighted until a caller sets a position.
	 */
	private int mSelectPosition=-1;
	
	public PublicAdapter(Context context, List<PublicBean> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, PublicBean t,int position) {
		TextView tv_item_dialog=holder.getView(R.id.tv_item_dialog);
		tv_item_dialog.setText(t.getName());
		
		if (mSelectPosition==position) {
			tv_item_dialog.setTextColor(mContext.getResources().getColor(R.color.green_color));
		}else {
			tv_item_dialog.setTextColor(mContext.getResources().getColor(R.color.black));
		}
	}

	public int getmSelectPosition() {
		return mSelectPosition;
	}

	/**
	 * Only stores the index; the list must be refreshed, for example with notifyDataSetChanged,
	 * before the new colour appears.
	 */
	public void setmSelectPosition(int mSelectPosition) {
		this.mSelectPosition = mSelectPosition;
	}
	
}
