/*
 * Holds the complaint list response: a code and ComplaintListBean entries. ComplaintListBean
 * carries the fields shared with the detail view. The detail class extends it and adds status,
 * result notes and pictures, so a field added here appears in both the list and the detail.
 */
package com.dallatia.company.bean.mycenter;

import java.util.List;

/**
 * The user's complaints.
 */
public class MyComplaintsBean {
	private String code;
	private List<ComplaintListBean> complaintList;

	public String getCode() {
		return code;
	}

	public List<ComplaintListBean> getComplaintList() {
		return complaintList;
	}

	/** A complaint against a company. */
	public static class ComplaintListBean {
		private String id;
		private String complaintType;
		private String companyName;
		private String content;
		private String createTime;

		public String getId() {
			return id;
		}

		public String getComplaintType() {
			return complaintType;
		}

		public String getCompanyName() {
			return companyName;
		}

		public String getContent() {
			return content;
		}

		public String getCreateTime() {
			return createTime;
		}
	}
}
