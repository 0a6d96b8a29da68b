package com.dallatia.company.bean.findjob;

import java.io.Serializable;
import java.util.List;

/**
 * Wrapper for a list of BeiJueTwo entries. getData returns null until set, so an absent list
 * differs from an empty one.
 */
public class FindJobBeiJuTwo implements Serializable {
	/**
	 * Fixed at 1 so the serialized form of this wrapper keeps matching across compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	private List<BeiJueTwo> data;

	/**
	 * @return the data
	 */
	public List<BeiJueTwo> getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(List<BeiJueTwo> data) {
		this.data = data;
	}

	/**
	 * One list entry, holding a subset of PositionDetailBean's fields plus processId. Salary,
	 * experience and refresh time are Strings as received. String fields that were never set are
	 * null, and flags that were never set are false.
	 */
	public static class BeiJueTwo implements Serializable {
		private String companyName;
		private String name;
		private String district;
		private String city;
		private String positionSalary;
		private String companyUrl;
		private String id;
		/**
		 * Unlike PositionDetailBean, the accessors here drop the field's is prefix (isFavorites,
		 * setFavorites). That makes the bean property name favorites, while the field name stays
		 * isFavorites. Code that handles both types must not assume they share accessor names.
		 */
		private boolean isFavorites;
		private boolean isConfidence;
		private String experience;
		private String lastRefreshTime;
		private String educationalBackground;
		private boolean isRedEducationalBackground;
		private boolean isRedExperience;
		/**
		 * Only this type carries processId. PositionDetailBean has no matching field.
		 */
		private String processId;

		public String getProcessId() {
			return processId;
		}

		public void setProcessId(String processId) {
			this.processId = processId;
		}

		/**
		 * @return the id
		 */
		public String getId() {
			return id;
		}

		/**
		 * @param id
		 *            the id to set
		 */
		public void setId(String id) {
			this.id = id;
		}

		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * @param name
		 *            the name to set
		 */
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * @return the isRedExperience
		 */
		public boolean isRedExperience() {
			return isRedExperience;
		}

		/**
		 * @param isRedExperience
		 *            the isRedExperience to set
		 */
		public void setRedExperience(boolean isRedExperience) {
			this.isRedExperience = isRedExperience;
		}

		/**
		 * @return the isConfidence
		 */
		public boolean isConfidence() {
			return isConfidence;
		}

		/**
		 * @param isConfidence
		 *            the isConfidence to set
		 */
		public void setConfidence(boolean isConfidence) {
			this.isConfidence = isConfidence;
		}

		/**
		 * @return the isFavorites
		 */
		public boolean isFavorites() {
			return isFavorites;
		}

		/**
		 * @param isFavorites
		 *            the isFavorites to set
		 */
		public void setFavorites(boolean isFavorites) {
			this.isFavorites = isFavorites;
		}

		/**
		 * @return the isRedEducationalBackground
		 */
		public boolean isRedEducationalBackground() {
			return isRedEducationalBackground;
		}

		/**
		 * @param isRedEducationalBackground
		 *            the isRedEducationalBackground to set
		 */
		public void setRedEducationalBackground(boolean isRedEducationalBackground) {
			this.isRedEducationalBackground = isRedEducationalBackground;
		}

		/**
		 * @return the lastRefreshTime
		 */
		public String getLastRefreshTime() {
			return lastRefreshTime;
		}

		/**
		 * @param lastRefreshTime
		 *            the lastRefreshTime to set
		 */
		public void setLastRefreshTime(String lastRefreshTime) {
			this.lastRefreshTime = lastRefreshTime;
		}

		/**
		 * @return the experience
		 */
		public String getExperience() {
			return experience;
		}

		/**
		 * @param experience
		 *            the experience to set
		 */
		public void setExperience(String experience) {
			this.experience = experience;
		}

		/**
		 * @return the companyName
		 */
		public String getCompanyName() {
			return companyName;
		}

		/**
		 * @param companyName
		 *            the companyName to set
		 */
		public void setCompanyName(String companyName) {
			this.companyName = companyName;
		}

		/**
		 * @return the district
		 */
		public String getDistrict() {
			return district;
		}

		/**
		 * @param district
		 *            the district to set
		 */
		public void setDistrict(String district) {
			this.district = district;
		}

		/**
		 * @return the educationalBackground
		 */
		public String getEducationalBackground() {
			return educationalBackground;
		}

		/**
		 * @param educationalBackground
		 *            the educationalBackground to set
		 */
		public void setEducationalBackground(String educationalBackground) {
			this.educationalBackground = educationalBackground;
		}

		/**
		 * @return the companyUrl
		 */
		public String getCompanyUrl() {
			return companyUrl;
		}

		/**
		 * @param companyUrl
		 *            the companyUrl to set
		 */
		public void setCompanyUrl(String companyUrl) {
			this.companyUrl = companyUrl;
		}

		/**
		 * @return the positionSalary
		 */
		public String getPositionSalary() {
			return positionSalary;
		}

		/**
		 * @param positionSalary
		 *            the positionSalary to set
		 */
		public void setPositionSalary(String positionSalary) {
			this.positionSalary = positionSalary;
		}

		/**
		 * @return the city
		 */
		public String getCity() {
			return city;
		}

		/**
		 * @param city
		 *            the city to set
		 */
		public void setCity(String city) {
			this.city = city;
		}
	}
}
