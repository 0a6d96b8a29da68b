package com.dallatia.company.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * A grid of chosen pictures, each width x height pixels. An item is either a drawable id written
 * as a number (the "add" cell) or the path of a picture file.
 */
public class ImageSwAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mList;
	private int mWidth;
	private int mHeight;

	public ImageSwAdapter(Context context, List<String> list, int width, int height) {
		mContext = context;
		mList = list;
		mWidth = width;
		mHeight = height;
	}

	public void addItem(int position, String path) {
		mList.add(position, path);
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		mList.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(mContext);
			image.setLayoutParams(new AbsListView.LayoutParams(mWidth, mHeight));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		String item = mList.get(position);
		if (item.matches("\\d+")) {
			image.setImageResource(Integer.parseInt(item));
		} else {
			image.setImageBitmap(decode(item));
		}
		return image;
	}

	/** Decodes the file scaled down to about the cell's size. */
	private Bitmap decode(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = Math.max(1, Math.min(options.outWidth / mWidth, options.outHeight / mHeight));
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
