package com.dallatia.company.bean.mycenter;

import java.util.List;

/**
 * A complaint in detail: the complaint of the list with its pictures and how it was handled.
 */
public class ComplaintsBean extends MyComplaintsBean.ComplaintListBean {
	private String code;
	private String status;
	private String resultNotes;
	private List<String> pictureList;

	public String getCode() {
		return code;
	}

	public String getStatus() {
		return status;
	}

	public String getResultNotes() {
		return resultNotes;
	}

	public List<String> getPictureList() {
		return pictureList;
	}
}
