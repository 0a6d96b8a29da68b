/*
 * Sets up the hour and minute wheels for choosing one time; getDataPick must run before the wheels
 * show any values.
 */
package com.dallatia.company.util.timewheelview;

import android.content.Context;

import com.dallatia.company.widget.wheelview.WheelView;
import com.dallatia.company.widget.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

/**
 * 时/分滚轮：0-23 时、0-59 分，滚轮的位置就是时、分的值，初始为当前时间。
 */
public class AddDayTime {
	private final Context mContext;
	private final WheelView hour;
	private final WheelView minute;

	public AddDayTime(WheelView hour, WheelView minute, Context context) {
		this.hour = hour;
		this.minute = minute;
		this.mContext = context;
	}

	public void getDataPick() {
		// Hours are zero-padded, so 7 shows as "07".
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(mContext, 0, 23, "%02d");
		hourAdapter.setLabel("时");
		hour.setViewAdapter(hourAdapter);
		hour.setCyclic(true);

		NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(mContext, 0, 59, "%02d");
		minuteAdapter.setLabel("分");
		minute.setViewAdapter(minuteAdapter);
		minute.setCyclic(true);

		Calendar c = Calendar.getInstance();
		// This works because both ranges start at 0: at 14:05, hour item 14 and minute item 5 are
		// selected.
		hour.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
		minute.setCurrentItem(c.get(Calendar.MINUTE));
	}
}
