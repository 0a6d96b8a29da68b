package com.dallatia.company.bean.workschance;

/**
 * A start-work notice to accept: the notice of an interview with the day to start instead of times.
 */
public class MyJieShouBean {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean extends MyJieShouMsBean.DataBean {
		private String day;

		public String getDay() {
			return day;
		}
	}
}
