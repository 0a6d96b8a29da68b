/*
 * Adds a code and the filter options to FindZizhuBean; getPositionList returns the PositionList
 * field inherited from the parent. The filters come in three shapes: addresses as AddressBean,
 * each carrying its streets; positionCategory and industry as PublicBean lists declared apart; and
 * nine flat PublicBean lists.
 */
package com.dallatia.company.bean.findjob;

import com.dallatia.company.bean.PublicBean;

import java.util.List;

/**
 * The seeker's self-service search: the positions found (FindZizhuBean's PositionList) and the
 * conditions to filter them by.
 */
public class FindJobZiZhuBean extends FindZizhuBean {
	private String Code;
	private QueryConditionBean QueryCondition;

	public String getCode() {
		return Code;
	}

	/**
	 * This reads the parent's PositionList field directly, so that field must stay visible to
	 * subclasses.
	 */
	public List<FindJobItemBean.PositionDtoListBean> getPositionList() {
		return PositionList;
	}

	public QueryConditionBean getQueryCondition() {
		return QueryCondition;
	}

	public static class QueryConditionBean {
		private List<AddressBean> address;
		private List<PublicBean> positionCategory, industry;
		private List<PublicBean> positionSalary, companyProperty, scale, refreshTime, positionType, education,
				workExperience, workFare;

		public List<AddressBean> getAddress() {
			return address;
		}

		public List<PublicBean> getPositionCategory() {
			return positionCategory;
		}

		public List<PublicBean> getIndustry() {
			return industry;
		}

		public List<PublicBean> getPositionSalary() {
			return positionSalary;
		}

		public List<PublicBean> getCompanyProperty() {
			return companyProperty;
		}

		public List<PublicBean> getScale() {
			return scale;
		}

		public List<PublicBean> getRefreshTime() {
			return refreshTime;
		}

		public List<PublicBean> getPositionType() {
			return positionType;
		}

		public List<PublicBean> getEducation() {
			return education;
		}

		public List<PublicBean> getWorkExperience() {
			return workExperience;
		}

		public List<PublicBean> getWorkFare() {
			return workFare;
		}
	}

	/** A district and its streets. */
	public static class AddressBean extends PublicBean {
		/**
		 * It has its own serialVersionUID because it extends the Serializable PublicBean.
		 */
		private static final long serialVersionUID = 1L;
		private List<PublicBean> streetList;

		/**
		 * Returns the streets under this district, or null if none were given.
		 */
		public List<PublicBean> getStreetList() {
			return streetList;
		}
	}
}
