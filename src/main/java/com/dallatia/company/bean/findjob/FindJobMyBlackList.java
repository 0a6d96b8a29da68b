/*
 * Holds the blocked companies, each with id, name, address and logo text; setData can replace the
 * whole list, but the entries have only getters.
 */
package com.dallatia.company.bean.findjob;

import java.util.List;

/**
 * The companies the seeker put on the black list.
 */
public class FindJobMyBlackList {
	private List<MyBlack> data;

	public List<MyBlack> getData() {
		return data;
	}

	public void setData(List<MyBlack> data) {
		this.data = data;
	}

	public static class MyBlack {
		private String companyId;
		private String companyName;
		private String companyAddress;
		private String companyLogo;

		public String getCompanyId() {
			return companyId;
		}

		public String getCompanyName() {
			return companyName;
		}

		public String getCompanyAddress() {
			return companyAddress;
		}

		public String getCompanyLogo() {
			return companyLogo;
		}
	}
}
