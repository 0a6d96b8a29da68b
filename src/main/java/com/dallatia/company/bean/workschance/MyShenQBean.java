/*
 * Wraps a list of job entries of type Data; each entry is a plain holder of strings and boolean
 * flags with getters and setters, and nothing here filters, sorts or derives values.
 */
package com.dallatia.company.bean.workschance;

import java.util.List;

/**
 * @ClassName MyShenQBean
 */
public class MyShenQBean {

    /**
     * Public and also reachable through getData and setData, so code may touch the list either
     * way; the field name is capitalized and matches the element type name Data, while the getter
     * exposes it as property data.
     */
    public List<Data> Data;

    public List<Data> getData() {
        return Data;
    }

    public void setData(List<Data> Data) {
        this.Data = Data;
    }

    /**
     * Declared as an inner class rather than static, so creating a Data instance needs an
     * enclosing MyShenQBean instance, as in outer.new Data().
     */
    public class Data {

        //id
        private String id;
        //工作职位
        private String name;
        //是否保密
        private boolean isConfidence;
        //是否收藏
        private boolean isFavorites;
        //有没有红色的学历要求
        private boolean isRedEducationalBackground;
        //最近一次刷新的时间
        private String lastRefreshTime;
        //经验要求
        private String experience;
        //企业名称(是否保密)
        private String companyName;
        //区信息
        private String district;
        //学历要求
        private String educationalBackground;
        //照片的URL
        private String companyUrl;
        //给出的工资
        private String positionSalary;
        //城市
        private String city;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Reads a field declared further down; field order inside a class does not matter to Java,
         * so the field exists before any method runs.
         */
        public boolean isRedExperience() {
            return isRedExperience;
        }

        public void setRedExperience(boolean redExperience) {
            isRedExperience = redExperience;
        }

        //有没有红色的经验要求
        private boolean isRedExperience;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The is-prefix is dropped from these accessor names, so JavaBeans introspection reports
         * confidence, favorites, redEducationalBackground and redExperience rather than the field
         * names.
         */
        public boolean isConfidence() {
            return isConfidence;
        }

        public void setConfidence(boolean confidence) {
            isConfidence = confidence;
        }

        public boolean isFavorites() {
            return isFavorites;
        }

        public void setFavorites(boolean favorites) {
            isFavorites = favorites;
        }

        public boolean isRedEducationalBackground() {
            return isRedEducationalBackground;
        }

        public void setRedEducationalBackground(boolean redEducationalBackground) {
            isRedEducationalBackground = redEducationalBackground;
        }

        /**
         * The time is kept as a string with no parsing here, so its format is whatever the setter
         * received.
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

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getEducationalBackground() {
            return educationalBackground;
        }

        public void setEducationalBackground(String educationalBackground) {
            this.educationalBackground = educationalBackground;
        }

        /**
         * Stored as a plain string; nothing here checks that it is a valid URL.
         */
        public String getCompanyUrl() {
            return companyUrl;
        }

        public void setCompanyUrl(String companyUrl) {
            this.companyUrl = companyUrl;
        }

        public String getPositionSalary() {
            return positionSalary;
        }

        public void setPositionSalary(String positionSalary) {
            this.positionSalary = positionSalary;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
