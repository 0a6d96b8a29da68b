/*
 * Holds a list of nearby job positions along with a result code and message. Each DataBean carries
 * the same kinds of fields as MyShengQBean plus distance, latitude and longitude, all set and read
 * through accessors with no value computed here. Distance is stored as given and is not worked out
 * from the coordinates.
 */
package com.dallatia.company.bean.workschance;

import java.util.List;

/**
 * ClassName: NearByBean
 * <p>
 * Description: 附近的职位
 */
public class NearByBean {

    /**
     * Code and message are strings with no check here; interpreting them is left to callers.
     */
    private String code;
    private String msg;
    /**
     * The field is capitalized Data while its accessors are getData/setData, so introspection sees
     * property data, while a mapper that reads fields directly sees the name Data.
     */
    private List<DataBean> Data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself, which is null until set, so callers should check it before
     * iterating.
     */
    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Static nested, so it can be created without a NearByBean instance, unlike MyShenQBean.Data,
     * which is an inner class.
     */
    public static class DataBean {

        private String age;
        private String appliedNum;
        private String byExperience;
        private String city;
        private String companyName;
        private String companyUrl;
        private String district;
        /**
         * A double whose unit this class does not fix; it defaults to 0.0, which cannot be told
         * apart from a real zero distance.
         */
        private double distance;
        private String educationalBackground;
        private String experience;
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
        /**
         * Latitude and longitude are primitives defaulting to 0.0, so an entry never given
         * coordinates reads as the point 0, 0.
         */
        private double latitude;
        private double longitude;
        private String name;
        private String positionSalary;
        private String positionType;
        private String professional;
        private String recruiteNumber;
        private String remoteInfo;
        /**
         * As in MyShengQBean, the lowercase is inside this name is kept by its accessors.
         */
        private boolean remoteisRecruitmentGuaranteed;
        private String requirements;
        private String statue;
        private String visitedNum;
        /**
         * Unlike the other flags in this class, experienceAllowDifference has a getter without the
         * doubled is-prefix.
         */
        private boolean experienceAllowDifference;
        /**
         * Both lists are stored and handed back by reference and start out null.
         */
        private List<String> remoteCities;
        private List<String> positionwelfare;

        public boolean isRemoteisRecruitmentGuaranteed() {
            return remoteisRecruitmentGuaranteed;
        }

        public void setRemoteisRecruitmentGuaranteed(boolean remoteisRecruitmentGuaranteed) {
            this.remoteisRecruitmentGuaranteed = remoteisRecruitmentGuaranteed;
        }

        /**
         * The accessor pair isIsRedExperience/setIsRedExperience makes the JavaBeans property
         * isRedExperience, whereas MyShengQBean uses isRedExperience/setRedExperience for the same
         * field, giving redExperience; code that maps between the two types must use the matching
         * names.
         */
        public boolean isIsRedExperience() {
            return isRedExperience;
        }

        public void setIsRedExperience(boolean redExperience) {
            isRedExperience = redExperience;
        }

        /**
         * The applied count is text; an empty or null value passes through unchanged.
         */
        public String getAppliedNum() {
            return appliedNum;
        }

        public void setAppliedNum(String appliedNum) {
            this.appliedNum = appliedNum;
        }

        /**
         * Uses the same doubled prefix for favorites; setIsFavorites changes only this object.
         */
        public boolean isIsFavorites() {
            return isFavorites;
        }

        public void setIsFavorites(boolean favorites) {
            isFavorites = favorites;
        }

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

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the stored distance without recomputing it from latitude and longitude, so
         * setting new coordinates does not change it.
         */
        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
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
         * isIsConfidence follows the same doubled-prefix pattern, giving the property
         * isConfidence.
         */
        public boolean isIsConfidence() {
            return isConfidence;
        }

        public void setIsConfidence(boolean confidence) {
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

        /**
         * Longitude is set separately from latitude; nothing ties the two together, so a caller
         * can leave one of them unset at 0.0.
         */
        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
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

        /**
         * isIsClosed exposes the property isClosed, whereas MyShengQBean's isClosed gives closed
         * instead.
         */
        public boolean isIsClosed() {
            return isClosed;
        }

        public void setIsClosed(boolean closed) {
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

        /**
         * The doubled prefix again gives the property isRedEducationalBackground.
         */
        public boolean isIsRedEducationalBackground() {
            return isRedEducationalBackground;
        }

        public void setIsRedEducationalBackground(boolean redEducationalBackground) {
            isRedEducationalBackground = redEducationalBackground;
        }

        /**
         * The visit count is kept as a string, as in MyShengQBean; parse it before comparing
         * numerically, because string order puts 10 before 9, since "10".compareTo("9") is
         * negative.
         */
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

        /**
         * Spelled statue, matching MyShengQBean, so both types share the same property name.
         */
        public String getStatue() {
            return statue;
        }

        public void setStatue(String statue) {
            this.statue = statue;
        }

        public boolean isExperienceAllowDifference() {
            return experienceAllowDifference;
        }

        public void setExperienceAllowDifference(boolean experienceAllowDifference) {
            this.experienceAllowDifference = experienceAllowDifference;
        }

        /**
         * Returns the stored latitude, which is 0.0 if never set.
         */
        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        /**
         * Null until set; returns the same list object that was stored.
         */
        public List<String> getRemoteCities() {
            return remoteCities;
        }

        public void setRemoteCities(List<String> remoteCities) {
            this.remoteCities = remoteCities;
        }

        /**
         * Welfare tags are kept as free strings with no deduplication, so duplicates stay as
         * given.
         */
        public List<String> getPositionwelfare() {
            return positionwelfare;
        }

        public void setPositionwelfare(List<String> positionwelfare) {
            this.positionwelfare = positionwelfare;
        }
    }
}
