/*
 * Binds each URL string to the image view of the row layout through ImageLoader, which loads
 * asynchronously; GridImageAdapter reuses this binding unchanged.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;

import java.util.List;

/**
 * A strip of pictures, one URL an item.
 */
public class MainPhotoAdapter extends CommonAdapter<String> {

	public MainPhotoAdapter(Context context, List<String> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, String t, int position) {
		// The layout passed to the constructor must contain R.id.image.
		ImageView image = holder.getView(R.id.image);
		ImageLoader.getInstance().displayImage(t, image);
	}
}
