package com.dallatia.company.bean;

/**
 * An interview time slot: date (yyyy/MM/dd), time (HH:mm-HH:mm), its weekday and whether the row is checked.
 */
public class TimeBean {
	private String date;
	private String time;
	private String week;
	private boolean checked;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
