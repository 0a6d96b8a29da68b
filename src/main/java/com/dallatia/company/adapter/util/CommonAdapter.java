/*
 * Base of the list adapters: getView gets a holder for a recycled or newly inflated row and passes
 * it, with the item at that position, to the subclass's convert. The list is held by reference, so
 * setData and clearItem change what getCount and getItem see, then ask the list to redraw.
 */
package com.dallatia.company.adapter.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dallatia.company.widget.CustomProgressDialog;

import java.util.List;

/**
 * 通用列表适配器：每项用 layoutId 布局，子类在 convert 中绑定数据。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;
	/** 子类发请求时的加载中对话框 */
	protected CustomProgressDialog mDialog;

	public CommonAdapter(Context context, List<T> datas, int layoutId) {
		mContext = context;
		mDatas = datas;
		mItemLayoutId = layoutId;
		mDialog = new CustomProgressDialog(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId);
		convert(holder, getItem(position), position);
		return holder.getConvertView();
	}

	public abstract void convert(ViewHolder holder, T item, int position);

	/** 换成新的数据并刷新 */
	public void setData(List<T> datas) {
		mDatas = datas;
		notifyDataSetChanged();
	}

	/** 删除一项并刷新 */
	public void clearItem(int position) {
		// This removes by index, so the position must lie within the list and the list must allow
		// removal.
		mDatas.remove(position);
		notifyDataSetChanged();
	}

	public Activity getActivity() {
		// The context given to the constructor must be an Activity, or this cast throws.
		return (Activity) mContext;
	}
}
