/*
 * Wraps the earlier interview slots, each a date text and a time text, behind getters only.
 */
package com.dallatia.company.bean.findcorporate;

import java.util.List;

/**
 * The interview times used before: {data:[{date, time}]}.
 */
public class HistoryTimeBean {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String date;
		private String time;

		public String getDate() {
			return date;
		}

		public String getTime() {
			return time;
		}
	}
}
