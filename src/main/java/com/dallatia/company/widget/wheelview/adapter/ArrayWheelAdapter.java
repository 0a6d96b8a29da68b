/*
 * Builds the text items of a wheel from an array, one centred TextView per item showing
 * String.valueOf of that item. A TextView passed in as convertView is reused and only gets new
 * text. The adapter keeps its own list of registered observers. Subclasses can replace
 * getItemsCount and getItemText and call notifyDataChanged to make the wheel redraw.
 */
package com.dallatia.company.widget.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮的文字项，取自一个数组（显示每项的 toString()）。
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
	/**
	 * Also used by newItemView to build rows and to turn dp into pixels.
	 */
	protected final Context context;
	private final T[] items;
	private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	/** 第 index 项显示的文字 */
	protected CharSequence getItemText(int index) {
		// Goes through String.valueOf, so a null element shows as the text "null" and does not
		// throw.
		return String.valueOf(items[index]);
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// An index outside 0..count-1 gets no view. With three items, -1 and 3 both return null.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// Only a TextView can be reused, because the method only sets its text. Any other recycled
		// view is ignored and a styled one is built.
		TextView view = convertView instanceof TextView ? (TextView) convertView : newItemView();
		view.setText(getItemText(index));
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// The wheel gets no filler view for empty slots.
		return null;
	}

	private TextView newItemView() {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(18);
		view.setTextColor(0xFF333333);
		// Padding is 8dp turned into pixels. At density 2.0 it is 16px on every side.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}

	/** 项的内容变了，通知滚轮重画 */
	protected void notifyDataChanged() {
		// Iterates over a copy, so an observer that unregisters inside onChanged does not change
		// the list being looped over.
		for (DataSetObserver observer : new ArrayList<DataSetObserver>(observers)) {
			observer.onChanged();
		}
	}
}
