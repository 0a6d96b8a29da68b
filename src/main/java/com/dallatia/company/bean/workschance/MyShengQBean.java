/*
 * Describes one job position in detail: counts, location, requirements, status flags and three
 * string lists, each field reached through its own getter and setter. No value is derived or
 * checked; each getter returns exactly what its setter stored, and unset fields stay null or
 * false.
 */
package com.dallatia.company.bean.workschance;

import java.util.List;

/**
 * ClassName: MyShengQBean
 * <p>
 * Description: 职位信息
 */
public class MyShengQBean {

    private String age;
    /**
     * Counts such as appliedNum, inviteNum, recruiteNumber and visitedNum are held as strings, so
     * callers that need arithmetic have to parse them and handle empty or non-numeric text
     * themselves.
     */
    private String appliedNum;
    private String byExperience;
    private String city;
    private String companyName;
    private String processId;
    private String tag;
    private String companyUrl;
    private String district;
    private String educationalBackground;
    private String experience;
    /**
     * Primitive booleans start false, so an absent flag cannot be told apart from an explicit
     * false.
     */
    private boolean experienceAllowDifference;
    private String gender;
    private String id;
    private String info;
    private String inviteNum;
    private boolean isClosed;
    private boolean isConfidence;
    private boolean isFavorites;
    private boolean isRedEducationalBackground;
    private boolean isRedExperience;
    private String lastRefreshTime;
    private String name;
    private String positionSalary;
    private String positionType;
    private String professional;
    private String recruiteNumber;
    private String remoteInfo;
    private String requirements;
    /**
     * Spelled statue; the accessors getStatue and setStatue use the same spelling, so renaming
     * only one side would split the property.
     */
    private String statue;
    private String visitedNum;
    /**
     * The three lists are stored and returned by reference with no copying; they are null until
     * set, so callers iterating them need a null check.
     */
    private List<String> operList;
    private List<String> positionwelfare;
    private List<String> remoteCities;
    /**
     * The lowercase is in the middle of this name is kept by its accessors, giving the JavaBeans
     * property remoteisRecruitmentGuaranteed.
     */
    private boolean remoteisRecruitmentGuaranteed;


    public boolean isRemoteisRecruitmentGuaranteed() {
        return remoteisRecruitmentGuaranteed;
    }

    public void setRemoteisRecruitmentGuaranteed(boolean remoteisRecruitmentGuaranteed) {
        this.remoteisRecruitmentGuaranteed = remoteisRecruitmentGuaranteed;
    }

    /**
     * Uses the form isRedExperience/setRedExperience, so introspection names the property
     * redExperience, unlike NearByBean.DataBean, whose isIsRedExperience gives isRedExperience.
     */
    public boolean isRedExperience() {
        return isRedExperience;
    }

    public void setRedExperience(boolean redExperience) {
        isRedExperience = redExperience;
    }

    /**
     * processId and tag exist here but have no counterpart in NearByBean.DataBean, so data copied
     * from that type leaves them null.
     */
    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * The favorites state is a settable flag, so toggling it changes only this object; nothing
     * here passes the change anywhere else.
     */
    public boolean isFavorites() {
        return isFavorites;
    }

    public void setFavorites(boolean favorites) {
        isFavorites = favorites;
    }

    public String getAppliedNum() {
        return appliedNum;
    }

    public void setAppliedNum(String appliedNum) {
        this.appliedNum = appliedNum;
    }

    public String getRecruiteNumber() {
        return recruiteNumber;
    }

    public void setRecruiteNumber(String recruiteNumber) {
        this.recruiteNumber = recruiteNumber;
    }

    public String getCompanyUrl() {
        return companyUrl;
    }

    public void setCompanyUrl(String companyUrl) {
        this.companyUrl = companyUrl;
    }

    public String getRequirements() {
        return requirements;
    }

    public void setRequirements(String requirements) {
        this.requirements = requirements;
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

    /**
     * City and district are separate strings set independently; nothing here keeps them consistent
     * with each other.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The confidence flag is independent of companyName; this class does not blank or alter the
     * name when the flag is true.
     */
    public boolean isConfidence() {
        return isConfidence;
    }

    public void setConfidence(boolean confidence) {
        isConfidence = confidence;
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

    public List<String> getOperList() {
        return operList;
    }

    public void setOperList(List<String> operList) {
        this.operList = operList;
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

    /**
     * The getter isClosed for the field isClosed makes the property closed under JavaBeans rules.
     */
    public boolean isClosed() {
        return isClosed;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }

    public String getRemoteInfo() {
        return remoteInfo;
    }

    public void setRemoteInfo(String remoteInfo) {
        this.remoteInfo = remoteInfo;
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

    public boolean isRedEducationalBackground() {
        return isRedEducationalBackground;
    }

    public void setRedEducationalBackground(boolean redEducationalBackground) {
        isRedEducationalBackground = redEducationalBackground;
    }

    public String getVisitedNum() {
        return visitedNum;
    }

    /**
     * Accepts any string, including empty or non-numeric text; no parsing is done on the way in.
     */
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
     * Returns the held list directly, so an empty list and null reach callers as different values.
     */
    public List<String> getRemoteCities() {
        return remoteCities;
    }

    public void setRemoteCities(List<String> remoteCities) {
        this.remoteCities = remoteCities;
    }

    /**
     * experienceAllowDifference has no is-prefix on its field, so here the property name matches
     * the field.
     */
    public boolean isExperienceAllowDifference() {
        return experienceAllowDifference;
    }

    public void setExperienceAllowDifference(boolean experienceAllowDifference) {
        this.experienceAllowDifference = experienceAllowDifference;
    }

    /**
     * The lowercase w in positionwelfare is kept in both accessors, so the property is
     * positionwelfare rather than positionWelfare.
     */
    public List<String> getPositionwelfare() {
        return positionwelfare;
    }

    public void setPositionwelfare(List<String> positionwelfare) {
        this.positionwelfare = positionwelfare;
    }
}
