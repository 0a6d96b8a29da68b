/*
 * Holds a whole resume: flat profile strings, counters, flags, contact data and nine lists of
 * nested entries. The nested types reuse other beans. Education entries extend MyEducationBean,
 * work and project entries both extend MyResumeJobChangeBean, language entries extend
 * MyLanguageBean, and qualifications are MyResumeQuaBean, so those types define what each entry
 * holds. Most fields have getters only. Setters exist just for currentPosition, collectionId and
 * the favourite flag, so only those can be changed through methods. Five contact and id fields,
 * the tag display flag and nickNum are public and are read or written directly.
 */
package com.dallatia.company.bean.myresume;

import com.dallatia.company.bean.PublicBean;

import java.util.List;

/**
 * A resume in full, as its owner edits it and a company views it (the company's view adds the counts,
 * the favourite state and the chat account); the strings are display texts except the *Id fields.
 */
public class MyResumeBean {
	private String name;
	private String gender;
	/**
	 * age and birthday are both stored as received, and this class computes neither from the
	 * other.
	 */
	private String age;
	private String birthday;
	private String constellation;
	private String nativePlace;
	private String education;
	private String experience;
	private String currentLiveInCity;
	private String currentPosition;
	private String currentSalary;
	private String currentWorkStatus;
	private String mobile;
	private String headPhoto;
	private String selfIntroduction;
	private String resumeName;
	private String intentPostionType;
	/**
	 * The working place is held twice, as display text and as an id. A change must update both, or
	 * the two stop matching.
	 */
	private String intentSalary;
	private String intentWorkingPlace;
	private String intentWorkingPlaceId;
	private String lastRefreshTime;
	/**
	 * The counts arrive as strings, so arithmetic on them needs parsing first: adding 1 to a
	 * collectionNum of "3" gives "31" with string concatenation instead of 4.
	 */
	private String visitedNum;
	private String postNum;
	private String invitedNum;
	private String collectionNum;
	/**
	 * collectionId and isCompanyFavorites are the two favourite fields with setters. Nothing in
	 * this class keeps them consistent, so code that changes one must update the other itself.
	 */
	private String collectionId;
	private String hxName;
	private String hxPwd;
	/**
	 * These are public and have no accessors, so callers read and assign them directly. A missing
	 * value stays null.
	 */
	public String email, wechat, qqcode, currentPositionId, currentLiveInCityId;
	/**
	 * A primitive boolean, so it is false when absent.
	 */
	public boolean isPersonalTagShowOnResume;
	/**
	 * A double, so a whole number is held as, for example, 3.0, and turning it into text without
	 * formatting shows the ".0".
	 */
	public double nickNum;
	/**
	 * An int, so it reads as 0 when absent.
	 */
	private int perfectDegree;
	private boolean isAuthenticated;
	private boolean isCompanyFavorites;
	private boolean isCanWithUserChat;
	private List<IntentIndustryBean> intentIndustry;
	private List<IntentPositioncategoryBean> intentPositioncategory;
	private List<EducationexperiencesBean> educationexperiences;
	private List<WorkexperiencesBean> workexperiences;
	private List<ProjectexperiencesBean> projectexperiences;
	private List<LanguageabilityBean> languageability;
	/**
	 * Unlike the other lists, this one uses MyResumeQuaBean directly instead of a nested subclass.
	 */
	private List<MyResumeQuaBean> qualification;
	private List<UsertagBean> usertag;
	private List<UserhobbyBean> userhobby;

	public String getName() {
		return name;
	}

	public String getGender() {
		return gender;
	}

	public String getAge() {
		return age;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getConstellation() {
		return constellation;
	}

	public String getNativePlace() {
		return nativePlace;
	}

	public String getEducation() {
		return education;
	}

	public String getExperience() {
		return experience;
	}

	public String getCurrentLiveInCity() {
		return currentLiveInCity;
	}

	public String getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(String currentPosition) {
		this.currentPosition = currentPosition;
	}

	public String getCurrentSalary() {
		return currentSalary;
	}

	public String getCurrentWorkStatus() {
		return currentWorkStatus;
	}

	public String getMobile() {
		return mobile;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public String getSelfIntroduction() {
		return selfIntroduction;
	}

	public String getResumeName() {
		return resumeName;
	}

	public String getIntentPostionType() {
		return intentPostionType;
	}

	public String getIntentSalary() {
		return intentSalary;
	}

	public String getIntentWorkingPlace() {
		return intentWorkingPlace;
	}

	public String getIntentWorkingPlaceId() {
		return intentWorkingPlaceId;
	}

	public String getLastRefreshTime() {
		return lastRefreshTime;
	}

	public String getVisitedNum() {
		return visitedNum;
	}

	public String getPostNum() {
		return postNum;
	}

	public String getInvitedNum() {
		return invitedNum;
	}

	public String getCollectionNum() {
		return collectionNum;
	}

	public String getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(String collectionId) {
		this.collectionId = collectionId;
	}

	public String getHxName() {
		return hxName;
	}

	public String getHxPwd() {
		return hxPwd;
	}

	public int getPerfectDegree() {
		return perfectDegree;
	}

	public boolean isAuthenticated() {
		return isAuthenticated;
	}

	public boolean isCompanyFavorites() {
		return isCompanyFavorites;
	}

	public void setCompanyFavorites(boolean companyFavorites) {
		this.isCompanyFavorites = companyFavorites;
	}

	public boolean isCanWithUserChat() {
		return isCanWithUserChat;
	}

	public List<IntentIndustryBean> getIntentIndustry() {
		return intentIndustry;
	}

	public List<IntentPositioncategoryBean> getIntentPositioncategory() {
		return intentPositioncategory;
	}

	public List<EducationexperiencesBean> getEducationexperiences() {
		return educationexperiences;
	}

	public List<WorkexperiencesBean> getWorkexperiences() {
		return workexperiences;
	}

	public List<ProjectexperiencesBean> getProjectexperiences() {
		return projectexperiences;
	}

	public List<LanguageabilityBean> getLanguageability() {
		return languageability;
	}

	public List<MyResumeQuaBean> getQualification() {
		return qualification;
	}

	public List<UsertagBean> getUsertag() {
		return usertag;
	}

	public List<UserhobbyBean> getUserhobby() {
		return userhobby;
	}

	/**
	 * The nested types below add nothing to their parents. They only give each list its own
	 * element type.
	 */
	public static class IntentIndustryBean extends PublicBean {
		private static final long serialVersionUID = 1L;
	}

	public static class IntentPositioncategoryBean extends PublicBean {
		private static final long serialVersionUID = 1L;
	}

	public static class EducationexperiencesBean extends MyEducationBean {
	}

	/**
	 * Work and project entries share one parent, so every entry has both the work fields and the
	 * project fields, whichever list it is in.
	 */
	public static class WorkexperiencesBean extends MyResumeJobChangeBean {
	}

	public static class ProjectexperiencesBean extends MyResumeJobChangeBean {
	}

	public static class LanguageabilityBean extends MyLanguageBean {
	}

	/**
	 * A tag is a single string here. The display and customized flags belong to MySpeciaLtyBean's
	 * entries, not to this class.
	 */
	public static class UsertagBean {
		private String tag;

		public String getTag() {
			return tag;
		}
	}

	public static class UserhobbyBean {
		private String hobby;

		public String getHobby() {
			return hobby;
		}
	}
}
