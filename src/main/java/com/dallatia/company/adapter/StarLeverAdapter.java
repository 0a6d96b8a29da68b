/*
 * Draws a fixed five-star row from one field: getView compares each position with level, and a tap
 * sets level and redraws the row. Because level starts at 0, no star uses the star drawable before
 * the first tap.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dallatia.company.R;

/**
 * Five stars of a rating: a tap on a star lights it and the stars before it.
 */
public class StarLeverAdapter extends BaseAdapter {
	private static final int STARS = 5;
	private Context mContext;
	/** Number of lit stars. */
	private int level;

	public StarLeverAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return STARS;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView star = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
		// With level 3, positions 0 to 2 get star and positions 3 and 4 get star1.
		star.setBackgroundResource(position < level ? R.drawable.star : R.drawable.star1);
		// The listener is set again on every call, because a recycled view may come back for
		// another position.
		star.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				level = position + 1;
				notifyDataSetChanged();
			}
		});
		return star;
	}
}
