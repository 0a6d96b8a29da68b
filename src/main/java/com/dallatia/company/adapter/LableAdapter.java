/*
 * Binds plain strings into a list of labels, hides each row's delete control, and gives the single
 * row chosen through setPosition a highlighted background.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;

import java.util.List;

public class LableAdapter extends CommonAdapter<String> {

	private int position = -1;

	public LableAdapter(Context context, List<String> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, String t, int position) {
		TextView mTextView = (TextView) holder.getView(R.id.content_textview);
		TextView delete = (TextView) holder.getView(R.id.delete);
		// INVISIBLE rather than GONE keeps the delete view's space in the layout.
		delete.setVisibility(View.INVISIBLE);
		mTextView.setText(t);
		if (this.position == position) {
			mTextView.setBackgroundResource(R.color.blackgreen);
		}else {
			mTextView.setBackgroundResource(R.color.gridview_item);
		}
	}

	/**
	 * Takes effect at the next bind; -1 highlights nothing.
	 */
	public void setPosition(int position) {
		this.position = position;
	}

}
