/*
 * Holds one record of company, position, interview and work-arrival details as plain mutable
 * state, with the static nested bean carrying the per-position entries that positionDtoList holds.
 * Every accessor reads or writes one field directly, with no validation, conversion or copying.
 * Values therefore arrive exactly as a setter or deserializer put them, and unset fields keep Java
 * defaults (null, false, 0, 0.0). Both types implement Serializable, and nothing requires any
 * order of calls.
 */
package com.dallatia.company.bean.findjob;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every instance field here, since none is transient. The lists and
 * their elements must therefore be serializable objects when an instance is written, or
 * ObjectOutputStream throws NotSerializableException.
 */
public class FindJobItemBean implements Serializable {

    /**
     * Declared explicitly, so the stream identifier does not change when fields are added or
     * removed: added fields read back as defaults and removed ones are ignored. Changing this
     * number makes streams written earlier fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Like every String field here, this is stored exactly as given, with no trimming, parsing or
     * null check, so empty and null values reach callers unchanged and must be handled where the
     * value is used.
     */
    private String goWrokAddress;
    private String goWrokContent;
    private String goWorkPhone;
    private String goWorkContact;
    /**
     * Its accessors are isGetGoWorkNotice and setGetGoWorkNotice, so JavaBeans introspection
     * reports the property as getGoWorkNotice rather than the field name; lookups by field and by
     * property see different names for this flag.
     */
    private boolean isGetGoWorkNotice;
    /**
     * Kept as text with no date parsing; comparing two such values with compareTo orders them
     * character by character, which matches time order only when both use the same fixed-width
     * format.
     */
    private String goWorkNoticeTime;
    private String scale;
    private String result;
    private String companyWebsite;
    private String hxName;
    private String tel;
    private String street;
    /**
     * Defaults to false until set; being primitive, an absent value cannot be told apart from an
     * explicit false.
     */
    private boolean isFavorites;
    /**
     * Primitive int here, while the nested bean holds the same-named count as a String, so copying
     * between them needs an explicit parse, and Integer.parseInt throws NumberFormatException on
     * text such as "".
     */
    private int appliedNum;
    /**
     * Reads as 0 when never set, indistinguishable from a real zero; the int type caps it at
     * 2147483647.
     */
    private int recruiteNumber;
    private String education;
    private String requirements;
    private String contact;
    private String companyUrl;
    private String city;
    private String interviewContent;
    private String nature;
    private String age;
    private String interviewArea;
    private String province;
    private String positionType;

    /**
     * Like the other is-prefixed booleans, its accessors repeat the prefix (isIsBlackList,
     * setIsBlackList), so the JavaBeans property name is isBlackList, matching the field.
     */
    private boolean isBlackList;
    private boolean isConfidence;
    /**
     * Stored as unparsed text, so any freshness check must parse it where used; ordering by String
     * comparison is chronological only for fixed-width formats.
     */
    private String lastRefreshTime;
    private String gender;
    private String companyIntroduction;
    private String experience;
    private String salary;
    private String district;
    private String industry;
    private String positionName;
    private boolean isGoInterview;//是否邀请面试
    private String positionCity;
    private String hxPwd;
    private String headPhoto;
    private String companyName;
    private boolean isDelivery;
    private String usersName;
    /**
     * A double, unlike the int counts, so it defaults to 0.0 and can hold fractions; printing it
     * directly shows a decimal part, e.g. a stored 3 prints as "3.0".
     */
    private double nickNum;
    private String interviewTime;
    private String interviewAddress;
    private String positionDistrict;
    private String companyId;
    private String mobile;
    /**
     * Null until setPositionDtoList runs, so callers iterating it must check for null first;
     * elements are the nested PositionDtoListBean type.
     */
    private List<PositionDtoListBean> positionDtoList;
    /**
     * Same null default as positionDtoList; the getter hands back this exact list, so edits made
     * through it change the bean.
     */
    private List<String> companyUrlList;
    private List<String> positionwelfare;


    public String getGoWrokAddress() {
        return goWrokAddress;
    }

    public void setGoWrokAddress(String goWrokAddress) {
        this.goWrokAddress = goWrokAddress;
    }

    public String getGoWrokContent() {
        return goWrokContent;
    }

    public void setGoWrokContent(String goWrokContent) {
        this.goWrokContent = goWrokContent;
    }

    public String getGoWorkPhone() {
        return goWorkPhone;
    }

    public void setGoWorkPhone(String goWorkPhone) {
        this.goWorkPhone = goWorkPhone;
    }

    public String getGoWorkContact() {
        return goWorkContact;
    }

    public void setGoWorkContact(String goWorkContact) {
        this.goWorkContact = goWorkContact;
    }

    /**
     * Returns false when the setter has never run.
     */
    public boolean isGetGoWorkNotice() {
        return isGetGoWorkNotice;
    }

    /**
     * Assigns without this. because the parameter name differs from the field; renaming the
     * parameter to match the field would make the line a self-assignment that leaves the field
     * unchanged.
     */
    public void setGetGoWorkNotice(boolean getGoWorkNotice) {
        isGetGoWorkNotice = getGoWorkNotice;
    }

    public String getGoWorkNoticeTime() {
        return goWorkNoticeTime;
    }

    public void setGoWorkNoticeTime(String goWorkNoticeTime) {
        this.goWorkNoticeTime = goWorkNoticeTime;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCompanyWebsite() {
        return companyWebsite;
    }

    public void setCompanyWebsite(String companyWebsite) {
        this.companyWebsite = companyWebsite;
    }

    public String getHxName() {
        return hxName;
    }

    public void setHxName(String hxName) {
        this.hxName = hxName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * Named isIsFavorites so JavaBeans introspection yields property isFavorites; a method named
     * isFavorites would instead yield property favorites.
     */
    public boolean isIsFavorites() {
        return isFavorites;
    }

    public void setIsFavorites(boolean isFavorites) {
        this.isFavorites = isFavorites;
    }

    /**
     * Returns the primitive, so it cannot report absence; an unset value reads as 0.
     */
    public int getAppliedNum() {
        return appliedNum;
    }

    public void setAppliedNum(int appliedNum) {
        this.appliedNum = appliedNum;
    }

    public int getRecruiteNumber() {
        return recruiteNumber;
    }

    public void setRecruiteNumber(int recruiteNumber) {
        this.recruiteNumber = recruiteNumber;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getRequirements() {
        return requirements;
    }

    public void setRequirements(String requirements) {
        this.requirements = requirements;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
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

    public String getInterviewContent() {
        return interviewContent;
    }

    public void setInterviewContent(String interviewContent) {
        this.interviewContent = interviewContent;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getInterviewArea() {
        return interviewArea;
    }

    public void setInterviewArea(String interviewArea) {
        this.interviewArea = interviewArea;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getPositionType() {
        return positionType;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    public boolean isIsBlackList() {
        return isBlackList;
    }

    public void setIsBlackList(boolean isBlackList) {
        this.isBlackList = isBlackList;
    }

    public boolean isIsConfidence() {
        return isConfidence;
    }

    public void setIsConfidence(boolean isConfidence) {
        this.isConfidence = isConfidence;
    }

    public String getLastRefreshTime() {
        return lastRefreshTime;
    }

    public void setLastRefreshTime(String lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCompanyIntroduction() {
        return companyIntroduction;
    }

    public void setCompanyIntroduction(String companyIntroduction) {
        this.companyIntroduction = companyIntroduction;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public boolean isIsGoInterview() {
        return isGoInterview;
    }

    public void setIsGoInterview(boolean isGoInterview) {
        this.isGoInterview = isGoInterview;
    }

    public String getPositionCity() {
        return positionCity;
    }

    public void setPositionCity(String positionCity) {
        this.positionCity = positionCity;
    }

    public String getHxPwd() {
        return hxPwd;
    }

    public void setHxPwd(String hxPwd) {
        this.hxPwd = hxPwd;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public boolean isIsDelivery() {
        return isDelivery;
    }

    public void setIsDelivery(boolean isDelivery) {
        this.isDelivery = isDelivery;
    }

    public String getUsersName() {
        return usersName;
    }

    public void setUsersName(String usersName) {
        this.usersName = usersName;
    }

    public double getNickNum() {
        return nickNum;
    }

    public void setNickNum(double nickNum) {
        this.nickNum = nickNum;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public void setInterviewTime(String interviewTime) {
        this.interviewTime = interviewTime;
    }

    public String getInterviewAddress() {
        return interviewAddress;
    }

    public void setInterviewAddress(String interviewAddress) {
        this.interviewAddress = interviewAddress;
    }

    public String getPositionDistrict() {
        return positionDistrict;
    }

    public void setPositionDistrict(String positionDistrict) {
        this.positionDistrict = positionDistrict;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns the stored reference, not a copy, so changes the caller makes to the returned list
     * are visible in this bean and in any other holder of the same list.
     */
    public List<PositionDtoListBean> getPositionDtoList() {
        return positionDtoList;
    }

    /**
     * Keeps the caller's list object; later changes the caller makes to that list show up here,
     * and passing null clears the field.
     */
    public void setPositionDtoList(List<PositionDtoListBean> positionDtoList) {
        this.positionDtoList = positionDtoList;
    }

    public List<String> getCompanyUrlList() {
        return companyUrlList;
    }

    public void setCompanyUrlList(List<String> companyUrlList) {
        this.companyUrlList = companyUrlList;
    }

    public List<String> getPositionwelfare() {
        return positionwelfare;
    }

    public void setPositionwelfare(List<String> positionwelfare) {
        this.positionwelfare = positionwelfare;
    }

    /**
     * Static nested type, so instances carry no hidden reference to an outer FindJobItemBean and
     * can be created and serialized alone, as FindZizhuBean's list holds them.
     */
    public static class PositionDtoListBean implements Serializable {

        /**
         * Independent of the outer class's identifier; changing it breaks reading previously
         * written streams of this type only.
         */
        private static final long serialVersionUID = 1L;
        /**
         * Counts here are Strings, unlike the outer bean's int fields, so a value such as "12"
         * keeps whatever text the producer sent and needs Integer.parseInt before arithmetic.
         */
        private String appliedNum;
        private String recruiteNumber;
        private String companyUrl;
        private String requirements;
        private String info;
        private String city;
        private String id;
        private String name;
        private String age;
        /**
         * Exposed through isIsConfidence and setIsConfidence, giving the JavaBeans property name
         * isConfidence.
         */
        private boolean isConfidence;
        private String positionType;
        private String gender;
        private String lastRefreshTime;
        private String experience;
        private String educationalBackground;
        private String district;
        private boolean isClosed;
        private String remoteInfo;
        private String byExperience;
        private String inviteNum;
        private boolean isRedEducationalBackground;
        private boolean isRedExperience;
        private String visitedNum;
        private String companyName;
        private String professional;
        private String positionSalary;
        private String statue;
        /**
         * Having no is prefix, this boolean's getter isExperienceAllowDifference yields property
         * experienceAllowDifference, following the standard pattern unlike the is-prefixed fields
         * around it.
         */
        private boolean experienceAllowDifference;
        /**
         * Declared as List<String>, but getRemoteCities exposes it as List<?>, so readers get
         * Object elements and cannot add to it without a cast.
         */
        private List<String> remoteCities;
        private List<String> positionwelfare;
        private boolean isFavorites;
        /**
         * Its accessors are isRemoteisRecruitmentGuaranteed and setRemoteisRecruitmentGuaranteed,
         * so the property name is remoteisRecruitmentGuaranteed; it defaults to false.
         */
        private boolean remoteisRecruitmentGuaranteed;

        public boolean isRemoteisRecruitmentGuaranteed() {
            return remoteisRecruitmentGuaranteed;
        }

        public void setRemoteisRecruitmentGuaranteed(boolean remoteisRecruitmentGuaranteed) {
            this.remoteisRecruitmentGuaranteed = remoteisRecruitmentGuaranteed;
        }

        public boolean isIsRedExperience() {
            return isRedExperience;
        }

        public void setIsRedExperience(boolean isRedExperience) {
            this.isRedExperience = isRedExperience;
        }

        public boolean isIsFavorites() {
            return isFavorites;
        }

        public void setIsFavorites(boolean isFavorites) {
            this.isFavorites = isFavorites;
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

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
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

        public boolean isIsRedEducationalBackground() {
            return isRedEducationalBackground;
        }

        public void setIsRedEducationalBackground(boolean isRedEducationalBackground) {
            this.isRedEducationalBackground = isRedEducationalBackground;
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

        public boolean isExperienceAllowDifference() {
            return experienceAllowDifference;
        }

        public void setExperienceAllowDifference(boolean experienceAllowDifference) {
            this.experienceAllowDifference = experienceAllowDifference;
        }

        /**
         * The wildcard return type hides the String element type the setter accepts: callers must
         * cast each element, e.g. (String) list.get(0), and add calls on the result compile only
         * with null.
         */
        public List<?> getRemoteCities() {
            return remoteCities;
        }

        /**
         * Stores the given reference; getRemoteCities later returns this same object.
         */
        public void setRemoteCities(List<String> remoteCities) {
            this.remoteCities = remoteCities;
        }

        /**
         * Same wildcard pattern as getRemoteCities, unlike the outer bean's getPositionwelfare,
         * which returns List<String> for the same kind of data.
         */
        public List<?> getPositionwelfare() {
            return positionwelfare;
        }

        /**
         * Keeps the caller's list, so later edits to it by the caller change what
         * getPositionwelfare returns.
         */
        public void setPositionwelfare(List<String> positionwelfare) {
            this.positionwelfare = positionwelfare;
        }
    }
}
