/*
 * Fills three wheels with years, months and days. Each wheel's item index maps to its value by a
 * fixed offset: year = 1950 + index, month = index + 1, day = index + 1.
 */
package com.dallatia.company.util;

import android.content.Context;

import com.dallatia.company.widget.wheelview.WheelView;
import com.dallatia.company.widget.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

/**
 * 与 DatePickerUtil 相同的年(1950 至今)/月/日滚轮，但状态属于每个实例，
 * 所以同一界面上可以和 DatePickerUtil 各管一组滚轮（如开始时间和结束时间）。
 */
public class DateDialogUtil {
	private final Context mContext;
	private final WheelView year;
	private final WheelView month;
	private final WheelView day;

	public DateDialogUtil(WheelView year, WheelView month, WheelView day, Context context) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.mContext = context;
	}

	/** 设置滚轮，选中今年 1 月 1 日 */
	public void getDataPick() {
		int curYear = Calendar.getInstance().get(Calendar.YEAR);
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(mContext, 1950, curYear);
		yearAdapter.setLabel("年");
		year.setViewAdapter(yearAdapter);
		year.setCyclic(true);

		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(mContext, 1, 12, "%02d");
		monthAdapter.setLabel("月");
		month.setViewAdapter(monthAdapter);
		month.setCyclic(true);

		// The day wheel starts with January's day count for the current year, matching the month
		// selected below.
		initDay(curYear, 1);
		day.setCyclic(true);
		// The year index is the year minus 1950, so 1950 is item 0 and the current year is the
		// last item.
		year.setCurrentItem(curYear - 1950);
		month.setCurrentItem(0);
		day.setCurrentItem(0);
	}

	/** 按年月设置日滚轮的天数 */
	public void initDay(int arg1, int arg2) {
		// Replaces the adapter on each call. The day count comes from DatePickerUtil.getDay for
		// year arg1 and month arg2, with months numbered from 1 as in getDataPick.
		NumericWheelAdapter dayAdapter = new NumericWheelAdapter(mContext, 1, DatePickerUtil.getDay(arg1, arg2), "%02d");
		dayAdapter.setLabel("日");
		day.setViewAdapter(dayAdapter);
	}
}
