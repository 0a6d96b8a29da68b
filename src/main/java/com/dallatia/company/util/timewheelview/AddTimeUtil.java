/*
 * Turns three wheel views into a year, month and day date picker set to today. getDataPick fills
 * the year wheel from 2016 to next year and the month wheel from 1 to 12, then builds the day
 * wheel through initDay and selects today's date on all three. initDay can be called again with a
 * year and a 1-based month to rebuild the day wheel for that month's length.
 */
package com.dallatia.company.util.timewheelview;

import android.content.Context;

import com.dallatia.company.util.DatePickerUtil;
import com.dallatia.company.widget.wheelview.WheelView;
import com.dallatia.company.widget.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

/**
 * 面试日期的年/月/日滚轮：年份从 2016 到明年（调用方用 getCurrentItem() + 2016 取年份），
 * 初始选中今天。
 */
public class AddTimeUtil {
	private static final int START_YEAR = 2016;
	private final Context mContext;
	private final WheelView year;
	private final WheelView month;
	private final WheelView day;

	public AddTimeUtil(WheelView year, WheelView month, WheelView day, Context context) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.mContext = context;
	}

	public void getDataPick() {
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to get the 1–12 month that initDay and
		// DatePickerUtil.getDay take.
		int curMonth = c.get(Calendar.MONTH) + 1;
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(mContext, START_YEAR, curYear + 1);
		yearAdapter.setLabel("年");
		year.setViewAdapter(yearAdapter);

		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(mContext, 1, 12, "%02d");
		monthAdapter.setLabel("月");
		month.setViewAdapter(monthAdapter);
		month.setCyclic(true);

		// The day adapter must exist before day.setCurrentItem below, so initDay runs before the
		// current items are set.
		initDay(curYear, curMonth);
		day.setCyclic(true);
		// Wheel indexes are offsets from each adapter's minimum: for 2024-03-15 the year index is
		// 2024 - 2016 = 8, the month index 2 and the day index 14.
		year.setCurrentItem(curYear - START_YEAR);
		month.setCurrentItem(curMonth - 1);
		day.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
	}

	/** 按年月设置日滚轮的天数 */
	public void initDay(int arg1, int arg2) {
		// The wheel shows 1 up to DatePickerUtil.getDay(year, month) as two-digit numbers; the day
		// wheel's current item is not changed here.
		NumericWheelAdapter dayAdapter = new NumericWheelAdapter(mContext, 1, DatePickerUtil.getDay(arg1, arg2), "%02d");
		dayAdapter.setLabel("日");
		day.setViewAdapter(dayAdapter);
	}
}
