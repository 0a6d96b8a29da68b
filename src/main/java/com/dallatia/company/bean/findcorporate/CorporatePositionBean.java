/*
 * Position listing model holding a list of ListBean postings and a list of PositionTypeBean
 * id/name pairs. ListBean holds one posting's text fields, string-typed counts, string lists and
 * boolean flags. Boolean accessors add an is prefix to names that already start with is, giving
 * forms such as isIsClosed and setIsClosed. Accessors store and return references without copying,
 * so unset strings and lists stay null and unset flags stay false.
 */
package com.dallatia.company.bean.findcorporate;

import java.util.List;

public class CorporatePositionBean {

	/**
	 * Both lists are held by reference, so edits made through getList or getPositionType change
	 * this bean.
	 */
	private List<ListBean> list;
	private List<PositionTypeBean> positionType;

	public List<PositionTypeBean> getPositionType() {
		return positionType;
	}

	public void setPositionType(List<PositionTypeBean> positionType) {
		this.positionType = positionType;
	}

	public List<ListBean> getList() {
		return list;
	}

	public void setList(List<ListBean> list) {
		this.list = list;
	}

	/**
	 * One posting. Counts such as visitedNum, appliedNum and inviteNum are strings, not numbers,
	 * so they can hold any text and the caller must parse them before doing arithmetic.
	 */
	public static class ListBean {

		private String companyName;
		private String experience;
		private String gender;
		/**
		 * remoteCities and positionwelfare are the only list fields, and both keep the caller's
		 * list object.
		 */
		private List<String> remoteCities;
		private String lastRefreshTime;
		private String educationalBackground;
		private String city;
		private String name;
		private String district;
		private String professional;
		/**
		 * positionType here is a single string per posting, separate from the top-level
		 * PositionTypeBean list.
		 */
		private String positionType;
		private List<String> positionwelfare;
		private String id;
		/**
		 * Boolean fields default to false, so a posting whose flags were never set reads as not
		 * closed, not confidence and not favourites.
		 */
		private boolean experienceAllowDifference;
		private boolean isClosed;
		private boolean isConfidence;
		private String positionSalary;
		// 浏览量
		private String visitedNum;
		private String appliedNum;
		/**
		 * statue is stored and returned unchanged; no set of allowed values is enforced here.
		 */
		private String statue;
		// 邀请数
		private String inviteNum;
		private boolean isFavorites;
		// /简介
		private String info;
		// /公司官网
		private String companyUrl;

		// /招聘人数
		private String recruiteNumber;
		/**
		 * byExperience is a string with its own accessor pair, distinct from experience and from
		 * the experienceAllowDifference flag.
		 */
		private String byExperience;

		/**
		 * This getter and setter come before the field they use; declaration order makes no
		 * difference in Java.
		 */
		public boolean isIsRedEducationalBackground() {
			return isRedEducationalBackground;
		}

		public void setIsRedEducationalBackground(
				boolean isRedEducationalBackground) {
			this.isRedEducationalBackground = isRedEducationalBackground;
		}

		private boolean isRedEducationalBackground;
		// /职位要求
		private String requirements;

		/**
		 * remoteisRecruitmentGuaranteed keeps the casing of its name in its accessors, so the
		 * getter is isRemoteisRecruitmentGuaranteed.
		 */
		private boolean remoteisRecruitmentGuaranteed;

		public boolean isRemoteisRecruitmentGuaranteed() {
			return remoteisRecruitmentGuaranteed;
		}

		public void setRemoteisRecruitmentGuaranteed(
				boolean remoteisRecruitmentGuaranteed) {
			this.remoteisRecruitmentGuaranteed = remoteisRecruitmentGuaranteed;
		}

		/**
		 * Follows the same pattern as the education flag: the accessors come before
		 * isRedExperience, which is declared just below.
		 */
		public boolean isIsRedExperience() {
			return isRedExperience;
		}

		public void setIsRedExperience(boolean isRedExperience) {
			this.isRedExperience = isRedExperience;
		}

		private boolean isRedExperience;

		public String getAppliedNum() {
			return appliedNum;
		}

		public void setAppliedNum(String appliedNum) {
			this.appliedNum = appliedNum;
		}

		/**
		 * isFavorites follows the doubled-prefix pattern: isIsFavorites reads it and
		 * setIsFavorites writes it.
		 */
		public boolean isIsFavorites() {
			return isFavorites;
		}

		public void setIsFavorites(boolean isFavorites) {
			this.isFavorites = isFavorites;
		}

		/**
		 * recruiteNumber is also text, and an empty string or null is kept as given.
		 */
		public String getRecruiteNumber() {
			return recruiteNumber;
		}

		public void setRecruiteNumber(String recruiteNumber) {
			this.recruiteNumber = recruiteNumber;
		}

		public String getRequirements() {
			return requirements;
		}

		public void setRequirements(String requirements) {
			this.requirements = requirements;
		}

		public String getCompanyUrl() {
			return companyUrl;
		}

		public void setCompanyUrl(String companyUrl) {
			this.companyUrl = companyUrl;
		}

		public String getInfo() {
			return info;
		}

		public void setInfo(String info) {
			this.info = info;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public boolean isIsConfidence() {
			return isConfidence;
		}

		public void setIsConfidence(boolean isConfidence) {
			this.isConfidence = isConfidence;
		}

		public String getPositionType() {
			return positionType;
		}

		public void setPositionType(String positionType) {
			this.positionType = positionType;
		}

		public String getGender() {
			return gender;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public String getLastRefreshTime() {
			return lastRefreshTime;
		}

		public void setLastRefreshTime(String lastRefreshTime) {
			this.lastRefreshTime = lastRefreshTime;
		}

		public String getExperience() {
			return experience;
		}

		public void setExperience(String experience) {
			this.experience = experience;
		}

		public String getEducationalBackground() {
			return educationalBackground;
		}

		public void setEducationalBackground(String educationalBackground) {
			this.educationalBackground = educationalBackground;
		}

		public String getDistrict() {
			return district;
		}

		public void setDistrict(String district) {
			this.district = district;
		}

		public boolean isIsClosed() {
			return isClosed;
		}

		public void setIsClosed(boolean isClosed) {
			this.isClosed = isClosed;
		}

		public String getByExperience() {
			return byExperience;
		}

		public void setByExperience(String byExperience) {
			this.byExperience = byExperience;
		}

		public String getInviteNum() {
			return inviteNum;
		}

		public void setInviteNum(String inviteNum) {
			this.inviteNum = inviteNum;
		}

		public String getVisitedNum() {
			return visitedNum;
		}

		public void setVisitedNum(String visitedNum) {
			this.visitedNum = visitedNum;
		}

		public String getCompanyName() {
			return companyName;
		}

		public void setCompanyName(String companyName) {
			this.companyName = companyName;
		}

		public String getProfessional() {
			return professional;
		}

		public void setProfessional(String professional) {
			this.professional = professional;
		}

		public String getPositionSalary() {
			return positionSalary;
		}

		public void setPositionSalary(String positionSalary) {
			this.positionSalary = positionSalary;
		}

		public String getStatue() {
			return statue;
		}

		public void setStatue(String statue) {
			this.statue = statue;
		}

		/**
		 * The only flag whose name does not start with is, so its getter carries a single is
		 * prefix.
		 */
		public boolean isExperienceAllowDifference() {
			return experienceAllowDifference;
		}

		public void setExperienceAllowDifference(
				boolean experienceAllowDifference) {
			this.experienceAllowDifference = experienceAllowDifference;
		}

		public List<String> getRemoteCities() {
			return remoteCities;
		}

		public void setRemoteCities(List<String> remoteCities) {
			this.remoteCities = remoteCities;
		}

		public List<String> getPositionwelfare() {
			return positionwelfare;
		}

		public void setPositionwelfare(List<String> positionwelfare) {
			this.positionwelfare = positionwelfare;
		}
	}

	/**
	 * An id and name pair for a position type; both are strings, stored as given.
	 */
	public static class PositionTypeBean {

		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
