/*
 * Resume summary record, used as the element type of CorporateNearByBean's list. It holds text
 * fields, a position list, coordinates, a distance and a favourite flag. Accessors store and
 * return values as given, and toString joins all nineteen fields into one bracketed line.
 */
package com.dallatia.company.bean.findcorporate;

import java.util.List;

public class CorporateSystemBean {
	/**
	 * Name, ids, age and salary are strings; this class does no number parsing or checks.
	 */
	private String name;
	private String resumeId;
	private String age;
	
	private String intentSalary;//意向薪资
	private String experience;//工作经验
	private String currentLiveInCity;
	private String intentDistrict;
	/**
	 * distance, longitude and latitude are primitive doubles, so an unset value reads 0.0 rather
	 * than null.
	 */
	private double distance;//距离中心点的距离
	
	
	private String education;//学历
	private String lastRefreshTime;//最后更新时间
	private String intentCity;
	private String headPhoto;
	private String nativePlace;
	private String strLastRefreshTime;//时间字符串5分钟前、30分钟前等
	//意向岗位
	private List<String> resumePositioncategory;
	/**
	 * Both are declared on one line, but each has its own getter and setter.
	 */
	private double longitude,latitude;
	private String positionId;
	
	/**
	 * Reads false when never set.
	 */
	private boolean isCompanyFavorites;

	/**
	 * This boolean getter uses a get prefix rather than is, unlike the flags in the position bean.
	 */
	public boolean getIsCompanyFavorites() {
		return isCompanyFavorites;
	}

	public void setIsCompanyFavorites(boolean isCompanyFavorites) {
		this.isCompanyFavorites = isCompanyFavorites;
	}

	public String getPositionId() {
		return positionId;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getNativePlace() {
		return nativePlace;
	}

	public void setNativePlace(String nativePlace) {
		this.nativePlace = nativePlace;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}

	public String getStrLastRefreshTime() {
		return strLastRefreshTime;
	}

	public void setStrLastRefreshTime(String strLastRefreshTime) {
		this.strLastRefreshTime = strLastRefreshTime;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getIntentCity() {
		return intentCity;
	}

	public void setIntentCity(String intentCity) {
		this.intentCity = intentCity;
	}
	

	public String getResumeId() {
		return resumeId;
	}

	public void setResumeId(String resumeId) {
		this.resumeId = resumeId;
	}

	public String getIntentDistrict() {
		return intentDistrict;
	}

	public void setIntentDistrict(String intentDistrict) {
		this.intentDistrict = intentDistrict;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getName() {
		return name;
	}

	/**
	 * Stores any string as given, including null or empty.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * lastRefreshTime and strLastRefreshTime are set independently; neither is derived from the
	 * other here.
	 */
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

	/**
	 * Returns the stored list itself, so callers can change this record's position list through
	 * it.
	 */
	public List<String> getResumePositioncategory() {
		return resumePositioncategory;
	}

	public void setResumePositioncategory(List<String> resumePositioncategory) {
		this.resumePositioncategory = resumePositioncategory;
	}

	public String getIntentSalary() {
		return intentSalary;
	}

	/**
	 * intentSalary is text, and the setter keeps it unchanged.
	 */
	public void setIntentSalary(String intentSalary) {
		this.intentSalary = intentSalary;
	}

	public String getCurrentLiveInCity() {
		return currentLiveInCity;
	}

	public void setCurrentLiveInCity(String currentLiveInCity) {
		this.currentLiveInCity = currentLiveInCity;
	}

	/**
	 * Joins all nineteen fields, though not in declaration order. Null strings appear as null and
	 * doubles print with a decimal point, so a record with nothing set prints resumeId=null,
	 * distance=0.0 and isCompanyFavorites=false.
	 */
	@Override
	public String toString() {
		return "CorporateSystemBean [nativePlace=" + nativePlace
				+ ", headPhoto=" + headPhoto + ", strLastRefreshTime="
				+ strLastRefreshTime + ", education=" + education
				+ ", intentCity=" + intentCity + ", distance=" + distance
				+ ", resumeId=" + resumeId + ", intentDistrict="
				+ intentDistrict + ", age=" + age + ", name=" + name
				+ ", lastRefreshTime=" + lastRefreshTime + ", longitude="
				+ longitude + ", experience=" + experience + ", latitude="
				+ latitude + ", resumePositioncategory="
				+ resumePositioncategory + ", intentSalary=" + intentSalary
				+ ", currentLiveInCity=" + currentLiveInCity + ", positionId="
				+ positionId + ", isCompanyFavorites=" + isCompanyFavorites
				+ "]";
	}
	

}
