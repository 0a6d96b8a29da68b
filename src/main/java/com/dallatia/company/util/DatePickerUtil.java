/*
 * Drives three WheelView columns as a year/month/day picker and turns dates into Chinese weekday
 * labels. The constructor stores the wheels and context in static fields shared by every instance
 * and static method, so it must run before getDataPick or initDay. getDataPick fills the year and
 * month wheels, sizes the day wheel through initDay and getDay, then selects the stored date. All
 * three getWeek overloads end in the int version.
 */
package com.dallatia.company.util;

import android.content.Context;

import com.dallatia.company.widget.wheelview.WheelView;
import com.dallatia.company.widget.wheelview.adapter.NumericWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 获取日期控件的时间
 */

public class DatePickerUtil {
	private static Context mContext = null;
	
	private static WheelView year;
	private static WheelView month;
	private static WheelView day;

	/**
	 * The initial selection is January 1 of the year the class was loaded: mMonth is zero-based
	 * and mDay one-based, which is why getDataPick adds 1 only to mMonth.
	 */
	private static int mYear = Calendar.getInstance().get(Calendar.YEAR);
	
	private static int mMonth = 0;
	
	private static int mDay = 1;
	
	private int maxTextSize = 18;
	
	private int minTextSize = 8;

	public DatePickerUtil(WheelView year, WheelView month, WheelView day, Context context) {
		DatePickerUtil.year = year;
		DatePickerUtil.month = month;
		DatePickerUtil.day = day;
		DatePickerUtil.mContext = context;
		
	}
	
	/**
	 * 设置wheelview日期
	 */
	public static void getDataPick() {
		Calendar calendar = Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);
		int iYear = mYear;
		int iMonth = mMonth + 1;
		int iDay = mDay;
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(mContext, 1950, curYear);
		numericWheelAdapter1.setLabel("年");
		year.setViewAdapter(numericWheelAdapter1);
		year.setCyclic(true);

		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(mContext, 1, 12, "%02d");
		numericWheelAdapter2.setLabel("月");
		month.setViewAdapter(numericWheelAdapter2);
		month.setCyclic(true);

		initDay(iYear, iMonth);
		day.setCyclic(true);
		// Wheel items are zero-based offsets from each adapter's first value, e.g. year 1980 sits
		// at item 30, and month 1 and day 1 sit at item 0.
		year.setCurrentItem(iYear - 1950);
		month.setCurrentItem(iMonth - 1);
		day.setCurrentItem(iDay - 1);
	}

	public static void initDay(int arg1, int arg2) {
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(mContext, 1, getDay(arg1, arg2), "%02d");
		numericWheelAdapter.setLabel("日");
		day.setViewAdapter(numericWheelAdapter);
	}

	public static int getDay(int year, int month) {
		int day = 30;
		boolean flag = false;
		// Any year divisible by 4 counts as leap, e.g. month 2 gives 29 for 1952 and 28 for 1953;
		// months not listed below, including out-of-range numbers, give 30.
		switch (year % 4) {
		case 0:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}
	

	/**
	 * 根据年，月，日的信息判断这一天是星期几
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public static String getWeek(int year, int month,int day) {

		Calendar c = Calendar.getInstance();
		c.set(year, month-1,day);
		int weekNum = c.get(Calendar.DAY_OF_WEEK);
		return getWeek(weekNum);
	}

	/** 
	  * 根据Calendar的星期序号，返回是星期几的字符串 
	  *  
	  * @param weekNum 
	  * @return 
	  */
	public static String getWeek(int weekNum) {
		String weekStr = null;
		switch(weekNum){
		case 1: weekStr = "周日";
		break;
		case 2: weekStr = "周一";
		break;
		case 3: weekStr = "周二";
		break;
		case 4: weekStr = "周三";
		break;
		case 5: weekStr = "周四";
		break;
		case 6: weekStr = "周五";
		break;
		case 7: weekStr = "周六";
		break;
		}
		// Numbers outside 1–7 give an empty string rather than null.
		return weekStr == null ? "" : weekStr;
	}
	 
	/** 
	  * 根据一个日期字符串，返回是星期几的字符串 
	  *  
	  * @param date 
	  * @return 
	  */
	public static String getWeek(String date) {

		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");

		Date d = null;
		try {
			d = format.parse(date);
		} catch (Exception e) {
			return "";
		}
		
				
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d == null?new Date():d);
		int Week = calendar.get(Calendar.DAY_OF_WEEK);
		return getWeek(Week);
	}
	

	
}
