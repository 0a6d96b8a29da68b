/*
 * Describes the calendar day lying num whole 24-hour periods from the moment of construction, and
 * exposes that day's date parts and weekday.
 */
package com.dallatia.company.util;

import java.util.Calendar;
import java.util.Date;

public class DayInMonth {
	private int indexOfWeek;
	private int num;
	private long dayMIll = 24 * 60 * 60 * 1000;

	private Calendar data;

	public DayInMonth(int num) {
		super();
		this.num = num;
		getMillTime();
	}

	@Override
	public String toString() {
		return getDayOfMonth() + "";
	}

	public void getMillTime() {
		long mill = new Date().getTime();
		// A negative num reaches back into past days; num 1 adds 86,400,000 ms, which gives this
		// same time on the next day.
		long millTarget = mill + dayMIll * num;
		data = Calendar.getInstance();
		data.setTime(new Date(millTarget));
		indexOfWeek = data.get(Calendar.DAY_OF_WEEK);
		// Shifts Calendar's 1–7 (Sunday first) to 0–6, so Sunday is 0 and Saturday 6.
		indexOfWeek = indexOfWeek - 1;
	}

	public int getIndexOfWeek() {
		return indexOfWeek;
	}

	public String getDayOfweek() {
		String dayOfweek = "";
		int week = data.get(Calendar.DAY_OF_WEEK);
		switch (week) {
		case 1:
			dayOfweek = "周日";
			break;
		case 2:
			dayOfweek = "周一";
			break;
		case 3:
			dayOfweek = "周二";
			break;
		case 4:
			dayOfweek = "周三";
			break;
		case 5:
			dayOfweek = "周四";
			break;
		case 6:
			dayOfweek = "周五";
			break;
		case 7:
			dayOfweek = "周六";
			break;
		default:
			dayOfweek = "null";
			break;
		}
		return dayOfweek;
	}

	public int getDayOfMonth() {
		return data.get(Calendar.DATE);
	}

	public int getDayOfYear() {
		return data.get(Calendar.DAY_OF_YEAR);
	}

	public int getYear() {
		return data.get(Calendar.YEAR);
	}

	public int getMonth() {
		return data.get(Calendar.MONTH) + 1;
	}

}
