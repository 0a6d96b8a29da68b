/*
 * Pairs a row view with a cache of its child views: get either inflates the layout and stores a
 * new holder in the view's tag, or reads the holder back from a recycled view's tag, and getView
 * searches for each id once.
 */
package com.dallatia.company.adapter.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 一个列表项的视图及其子控件缓存，保存在项视图的 tag 中以便复用。
 */
public class ViewHolder {
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		// With attachToRoot false, the row takes the parent's layout params without being added to
		// it.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	/** 复用 convertView 的 ViewHolder，没有时按 layoutId 新建 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		// The recycled view must have been built by this class, whose constructor set the tag.
		return (ViewHolder) convertView.getTag();
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public View getConvertView() {
		return mConvertView;
	}
}
