/*
 * Binds a list of qualification names, adding a four-column grid of four placeholder "图片" items
 * under only the row whose text is "教师证".
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.widget.FrameLayout;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.widget.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资质的Adapter
 * 
 * 
 */
public class AptitueAdapter extends CommonAdapter<String> {

	public AptitueAdapter(Context context, List<String> datas, int layoutId) {
		super(context, datas, layoutId);

	}

	@Override
	public void convert(ViewHolder holder, String t, int position) {

		// The grid's items are fixed placeholder strings, not taken from the row data.
		List<String> dates = new ArrayList<String>();
		dates.add("图片");
		dates.add("图片");
		dates.add("图片");
		dates.add("图片");

		FrameLayout mAptitueLayout = (FrameLayout) holder.getConvertView()
				.findViewById(R.id.aptitue_layout);
		// Only rows titled "教师证" get a grid. A new MyGridView is made on each bind, and any grid
		// already in this row's layout is removed first.
		if ("教师证".equals(t)) {
			// Old grids are removed before adding a new one, so a rebound row never holds two
			// grids.
			removeGrids(mAptitueLayout);
			mGridview = new MyGridView(getActivity());
			mGridview.setNumColumns(4);
			mGridview.setHorizontalSpacing(5);
			mGridview.setVerticalSpacing(5);
			GridImageAdapter adapter = new GridImageAdapter(getActivity(),
					dates, R.layout.gridimage_item);
			mGridview.setAdapter(adapter);
			mAptitueLayout.addView(mGridview);

		} else {
			removeGrids(mAptitueLayout);
		}

	}

	/**
	 * Holds the grid made by the latest "教师证" bind; each such bind replaces it.
	 */
	private MyGridView mGridview;

	/**
	 * Walks the children from last to first so a removal does not shift indexes still to be
	 * checked; every MyGridView child goes and other views stay.
	 */
	private void removeGrids(FrameLayout layout) {
		for (int i = layout.getChildCount() - 1; i >= 0; i--) {
			if (layout.getChildAt(i) instanceof MyGridView) {
				layout.removeViewAt(i);
			}
		}
	}

}
