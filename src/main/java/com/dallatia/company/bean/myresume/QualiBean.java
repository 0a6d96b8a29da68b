/*
 * Holds the qualification choices as two lists of id and name pairs: the full list by category and
 * a short list of common ones. Both element types are empty subclasses of PublicBean, so they
 * differ only in type, and an entry from either list is read the same way.
 */
package com.dallatia.company.bean.myresume;

import com.dallatia.company.bean.PublicBean;

import java.util.List;

/**
 * The qualifications to add: the tree by category and the common ones.
 */
public class QualiBean {
	private List<QualificationListBean> qualificationList;
	private List<CommonQualificationListBean> commonQualificationList;

	public List<QualificationListBean> getQualificationList() {
		return qualificationList;
	}

	public List<CommonQualificationListBean> getCommonQualificationList() {
		return commonQualificationList;
	}

	public static class QualificationListBean extends PublicBean {
		private static final long serialVersionUID = 1L;
	}

	public static class CommonQualificationListBean extends PublicBean {
		private static final long serialVersionUID = 1L;
	}
}
