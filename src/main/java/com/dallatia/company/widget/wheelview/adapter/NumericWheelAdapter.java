/*
 * Shows the whole numbers minValue..maxValue as wheel items. Each item is computed on request from
 * its index, so no array is stored. The parent gets a null array, which is why both getItemsCount
 * and getItemText are overridden here. setLabel appends a unit to every item and tells the wheel
 * to redraw.
 */
package com.dallatia.company.widget.wheelview.adapter;

import android.content.Context;

/**
 * 滚轮的数字项 minValue..maxValue，可按格式（如 "%02d"）显示并带单位（如 "年"）。
 */
public class NumericWheelAdapter extends ArrayWheelAdapter<Integer> {
	private final int minValue;
	private final int maxValue;
	private final String format;
	private String label = "";

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context, null);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	/** 显示在每个数字后面的单位 */
	public void setLabel(String label) {
		// A null label is stored as "", so getItemText never appends "null".
		this.label = label == null ? "" : label;
		notifyDataChanged();
	}

	@Override
	public int getItemsCount() {
		// The range includes both ends: 1..12 gives 12 items. If maxValue is below minValue the
		// count is zero or negative.
		return maxValue - minValue + 1;
	}

	@Override
	protected CharSequence getItemText(int index) {
		int value = minValue + index;
		// Index 4 with minValue 1 and format "%02d" gives "05". Index 5 with minValue 2000, no
		// format and label "年" gives "2005年".
		return (format != null ? String.format(format, value) : Integer.toString(value)) + label;
	}
}
