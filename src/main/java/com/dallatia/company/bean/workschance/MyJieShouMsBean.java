package com.dallatia.company.bean.workschance;

import java.util.List;

/**
 * An interview invitation to accept: the days and times offered (day as yyyy.MM.dd), the contact,
 * phone, address and what to bring.
 */
public class MyJieShouMsBean {
	private String code;
	public String msg;
	private DataBean data;

	public String getCode() {
		return code;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private String contact;
		private String phone;
		private String address;
		private String content;
		private List<TimesBean> times;

		public String getContact() {
			return contact;
		}

		public String getPhone() {
			return phone;
		}

		public String getAddress() {
			return address;
		}

		public String getContent() {
			return content;
		}

		public List<TimesBean> getTimes() {
			return times;
		}

		public static class TimesBean {
			private String day;
			private List<String> time;

			public String getDay() {
				return day;
			}

			public List<String> getTime() {
				return time;
			}
		}
	}
}
