package com.dallatia.company.bean;

/**
 * The contact details that prefill the start-work notice: {data:{contact, mobile, address}}.
 */
public class ContantBean {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private String contact;
		private String mobile;
		private String address;

		public String getContact() {
			return contact;
		}

		public String getMobile() {
			return mobile;
		}

		public String getAddress() {
			return address;
		}
	}
}
