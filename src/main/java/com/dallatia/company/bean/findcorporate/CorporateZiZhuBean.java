/*
 * Pairs the resumes found with the filter options, each filter a list of PublicBean id/name items
 * behind its own getter; none of the fields has a setter.
 */
package com.dallatia.company.bean.findcorporate;

import com.dallatia.company.bean.PublicBean;

import java.util.List;

/**
 * A company's resume search: the resumes found and the conditions to filter them by.
 */
public class CorporateZiZhuBean {
	/**
	 * Each resume row is a CorporateSystemBean.
	 */
	private List<CorporateSystemBean> resumeList;
	private QueryConditionBean queryCondition;

	public List<CorporateSystemBean> getResumeList() {
		return resumeList;
	}

	public QueryConditionBean getQueryCondition() {
		return queryCondition;
	}

	public static class QueryConditionBean {
		/**
		 * currentPosition is declared apart from the other nine filter lists, but it has the same
		 * element type and behaves the same way.
		 */
		private List<PublicBean> currentPosition;
		private List<PublicBean> nativePlace, workTime, education, age, salary, gender, constellation, jobStatus,
				refreshTime;

		public List<PublicBean> getCurrentPosition() {
			return currentPosition;
		}

		public List<PublicBean> getNativePlace() {
			return nativePlace;
		}

		public List<PublicBean> getWorkTime() {
			return workTime;
		}

		public List<PublicBean> getEducation() {
			return education;
		}

		public List<PublicBean> getAge() {
			return age;
		}

		public List<PublicBean> getSalary() {
			return salary;
		}

		public List<PublicBean> getGender() {
			return gender;
		}

		public List<PublicBean> getConstellation() {
			return constellation;
		}

		public List<PublicBean> getJobStatus() {
			return jobStatus;
		}

		public List<PublicBean> getRefreshTime() {
			return refreshTime;
		}
	}
}
