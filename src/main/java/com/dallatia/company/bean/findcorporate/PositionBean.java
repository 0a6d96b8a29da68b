package com.dallatia.company.bean.findcorporate;

import java.util.List;

/**
 * Wrapper holding one PositionDetailBean. getPositionDetail returns null until setPositionDetail
 * has been called.
 */
public class PositionBean {

	private PositionDetailBean positionDetail;

	/**
	 * @return the positionDetail
	 */
	public PositionDetailBean getPositionDetail() {
		return positionDetail;
	}

	/**
	 * @param positionDetail the positionDetail to set
	 */
	public void setPositionDetail(PositionDetailBean positionDetail) {
		this.positionDetail = positionDetail;
	}

	/**
	 * Plain data holder for a single position. Counts, salary and age are kept as Strings, so
	 * callers must parse them and must expect null or non-numeric text. String and List fields
	 * that were never set stay null, and boolean fields that were never set read as false.
	 */
	public static class PositionDetailBean {
		
		private String age;
		private String id;
		private String companyName;
		private String professional;
		private String statue;
		private String district;
		private String city;
		private String positionType;
		private String gender;
		private String positionSalary;
		private String name;
		private String lastRefreshTime;
		private String requirements;
		private String companyUrl;
		private String info;
		private String recruiteNumber;
		private String experience;
		private String educationalBackground;
		private String byExperience;
		private String visitedNum;
		/**
		 * The field keeps its is prefix, so its accessors become isIsFavorites and setIsFavorites.
		 * The same pattern holds for isRedExperience, isConfidence, isClosed and
		 * isRedEducationalBackground. Renaming either a field or an accessor changes the name that
		 * reflection-based mapping matches.
		 */
		private boolean isFavorites;
		private String appliedNum;
		private String inviteNum;
		/**
		 * Null until set, so a missing welfare list and an empty one are different states.
		 */
		private List<String> positionwelfare;

		public String getAge() {
			return age;
		}

		public void setAge(String age) {
			this.age = age;
		}

		/**
		 * This field has no is prefix of its own, so the accessor only adds one in front of the
		 * field name.
		 */
		public boolean isRemoteisRecruitmentGuaranteed() {
			return remoteisRecruitmentGuaranteed;
		}

		public void setRemoteisRecruitmentGuaranteed(boolean remoteisRecruitmentGuaranteed) {
			this.remoteisRecruitmentGuaranteed = remoteisRecruitmentGuaranteed;
		}

		/**
		 * Declared after its accessors. Where a field sits in the class does not affect access to
		 * it.
		 */
		private boolean remoteisRecruitmentGuaranteed;

		public boolean isIsRedExperience() {
			return isRedExperience;
		}

		public void setIsRedExperience(boolean isRedExperience) {
			this.isRedExperience = isRedExperience;
		}

		/**
		 * Read through isIsRedExperience, which keeps the doubled prefix described for
		 * isFavorites.
		 */
		private boolean isRedExperience;

		public String getAppliedNum() {
			return appliedNum;
		}

		public void setAppliedNum(String appliedNum) {
			this.appliedNum = appliedNum;
		}

		
		
		/**
		 * @return the isFavorites
		 */
		public boolean isIsFavorites() {
			return isFavorites;
		}

		/**
		 * @param isFavorites the isFavorites to set
		 */
		public void setIsFavorites(boolean isFavorites) {
			this.isFavorites = isFavorites;
		}


		/**
		 * @return the recruiteNumber
		 */
		public String getRecruiteNumber() {
			return recruiteNumber;
		}

		/**
		 * @param recruiteNumber the recruiteNumber to set
		 */
		public void setRecruiteNumber(String recruiteNumber) {
			this.recruiteNumber = recruiteNumber;
		}


		
		/**
		 * @return the requirements
		 */
		public String getRequirements() {
			return requirements;
		}

		/**
		 * @param requirements the requirements to set
		 */
		public void setRequirements(String requirements) {
			this.requirements = requirements;
		}

		/**
		 * @return the companyUrl
		 */
		public String getCompanyUrl() {
			return companyUrl;
		}

		/**
		 * @param companyUrl the companyUrl to set
		 */
		public void setCompanyUrl(String companyUrl) {
			this.companyUrl = companyUrl;
		}

		/**
		 * @return the info
		 */
		public String getInfo() {
			return info;
		}

		/**
		 * @param info the info to set
		 */
		public void setInfo(String info) {
			this.info = info;
		}

		/**
		 * @return the city
		 */
		public String getCity() {
			return city;
		}

		/**
		 * @param city the city to set
		 */
		public void setCity(String city) {
			this.city = city;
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
		 * @return the professional
		 */
		public String getProfessional() {
			return professional;
		}

		/**
		 * @param professional
		 *            the professional to set
		 */
		public void setProfessional(String professional) {
			this.professional = professional;
		}

		/**
		 * @return the statue
		 */
		public String getStatue() {
			return statue;
		}

		/**
		 * @param statue
		 *            the statue to set
		 */
		public void setStatue(String statue) {
			this.statue = statue;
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
		 * @return the positionType
		 */
		public String getPositionType() {
			return positionType;
		}

		/**
		 * @param positionType
		 *            the positionType to set
		 */
		public void setPositionType(String positionType) {
			this.positionType = positionType;
		}

		public String getGender() {
			return gender;
		}

		public void setGender(String gender) {
			this.gender = gender;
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

		/**
		 * The default of false applies when no value was ever set.
		 */
		private boolean isConfidence;
		/**
		 * @return the isConfidence
		 */
		public boolean isIsConfidence() {
			return isConfidence;
		}

		/**
		 * @param isConfidence the isConfidence to set
		 */
		public void setIsConfidence(boolean isConfidence) {
			this.isConfidence = isConfidence;
		}
		
		
				
		/**
		 * @return the isClosed
		 */
		public boolean isIsClosed() {
			return isClosed;
		}

		/**
		 * @param isClosed the isClosed to set
		 */
		public void setIsClosed(boolean isClosed) {
			this.isClosed = isClosed;
		}

		/**
		 * Declared after its accessors, like remoteInfo and remoteisRecruitmentGuaranteed.
		 */
		private boolean isClosed;

		/**
		 * @return the remoteInfo
		 */
		public String getRemoteInfo() {
			return remoteInfo;
		}

		/**
		 * @param remoteInfo the remoteInfo to set
		 */
		public void setRemoteInfo(String remoteInfo) {
			this.remoteInfo = remoteInfo;
		}

		private String remoteInfo;


		/**
		 * @return the byExperience
		 */
		public String getByExperience() {
			return byExperience;
		}

		/**
		 * @param byExperience the byExperience to set
		 */
		public void setByExperience(String byExperience) {
			this.byExperience = byExperience;
		}


		/**
		 * @return the inviteNum
		 */
		public String getInviteNum() {
			return inviteNum;
		}

		/**
		 * @param inviteNum the inviteNum to set
		 */
		public void setInviteNum(String inviteNum) {
			this.inviteNum = inviteNum;
		}


		private boolean isRedEducationalBackground;
		/**
		 * @return the isRedEducationalBackground
		 */
		public boolean isIsRedEducationalBackground() {
			return isRedEducationalBackground;
		}

		/**
		 * @param isRedEducationalBackground the isRedEducationalBackground to set
		 */
		public void setIsRedEducationalBackground(boolean isRedEducationalBackground) {
			this.isRedEducationalBackground = isRedEducationalBackground;
		}


		/**
		 * @return the visitedNum
		 */
		public String getVisitedNum() {
			return visitedNum;
		}

		/**
		 * @param visitedNum the visitedNum to set
		 */
		public void setVisitedNum(String visitedNum) {
			this.visitedNum = visitedNum;
		}
		
		private boolean experienceAllowDifference;
		
		/**
		 * @return the experienceAllowDifference
		 */
		public boolean isExperienceAllowDifference() {
			return experienceAllowDifference;
		}

		/**
		 * @param experienceAllowDifference the experienceAllowDifference to set
		 */
		public void setExperienceAllowDifference(boolean experienceAllowDifference) {
			this.experienceAllowDifference = experienceAllowDifference;
		}
		
		/**
		 * The getter hands back the stored list itself, so changes a caller makes to it show up in
		 * this bean.
		 */
		private List<String> remoteCities;
		/**
		 * @return the remoteCities
		 */
		public List<String> getRemoteCities() {
			return remoteCities;
		}

		/**
		 * @param remoteCities the remoteCities to set
		 */
		public void setRemoteCities(List<String> remoteCities) {
			// Stores the caller's list reference as given. Null is accepted.
			this.remoteCities = remoteCities;
		}

		/**
		 * Returns the stored list directly, the same way getRemoteCities does.
		 */
		public List<String> getPositionwelfare() { return positionwelfare; }

		/**
		 * Keeps the caller's reference, so later changes to that list also show up here.
		 */
		public void setPositionwelfare(List<String> positionwelfare) {
			this.positionwelfare = positionwelfare;
		}
	}
}
