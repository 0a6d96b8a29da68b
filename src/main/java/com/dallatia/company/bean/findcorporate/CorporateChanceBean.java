/*
 * Response model holding a code, a query condition and a list of resume records.
 * QueryConditionBean carries two lists of id/name pairs, PoList and TypeList. DataBean carries one
 * record's ids and display strings. Every accessor just stores or returns the reference it is
 * given, with no copying, checks or defaults, so any field may be null until its setter runs.
 */
package com.dallatia.company.bean.findcorporate;

import java.util.List;

public class CorporateChanceBean {

    /**
     * The top-level field names start with a capital letter, unlike the fields of the nested
     * classes, and any mapping that matches by field name must use this spelling.
     */
    private String Code;
    private QueryConditionBean QueryCondition;
    /**
     * Returned by reference, so adding to or removing from the list a caller gets changes this
     * bean's data.
     */
    private List<DataBean> Data;

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public QueryConditionBean getQueryCondition() {
        return QueryCondition;
    }

    public void setQueryCondition(QueryConditionBean QueryCondition) {
        this.QueryCondition = QueryCondition;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Groups the two id/name option lists. Both nested types have the same shape but remain
     * separate classes.
     */
    public static class QueryConditionBean {
        private List<PoListBean> PoList;
        private List<TypeListBean> TypeList;

        public List<PoListBean> getPoList() {
            return PoList;
        }

        public void setPoList(List<PoListBean> PoList) {
            this.PoList = PoList;
        }

        public List<TypeListBean> getTypeList() {
            return TypeList;
        }

        public void setTypeList(List<TypeListBean> TypeList) {
            this.TypeList = TypeList;
        }

        /**
         * One id and name pair; both are strings, so numeric ids stay as text.
         */
        public static class PoListBean {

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

        /**
         * Has the same two string fields as PoListBean, but the two are not interchangeable as
         * Java types.
         */
        public static class TypeListBean {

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

    /**
     * One resume record. Every value is a string except operationList, so ages, times and salaries
     * are stored as text and any parsing is left to the caller.
     */
    public static class DataBean {

        /**
         * Several ids sit side by side (resume, collection, process and snapshot), and each has
         * its own accessor pair.
         */
        private String resumeId;
        private String collectionId;
        private String processId;
        /**
         * The only public field in this class and the only one without a getter or setter, so
         * callers read and write it directly.
         */
        public String beixuan;
        private String tag;
        private String headPhoto;
        private String intentCity;
        private String personalSignature;
        private String username;
        private String intentDistrict;
        private String intentPosition;
        private String age;
        private String resumeSnapshotId;
        private String experience;//工作经验
        private String deliverTime;
        private String intentSalary;
        private String currentLiveInCity;
        /**
         * Held and returned by reference, so edits made through getOperationList change this
         * record.
         */
        private List<String> operationList;
        private String nativePlace;

        public String getResumeId() {
            return resumeId;
        }

        public void setResumeId(String resumeId) {
            this.resumeId = resumeId;
        }

        public String getCollectionId() {
            return collectionId;
        }

        public void setCollectionId(String collectionId) {
            this.collectionId = collectionId;
        }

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

        /**
         * The education field is declared further down, after these accessors; Java resolves it
         * regardless of declaration order.
         */
        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        private String education;//学历

        public String getIntentCity() {
            return intentCity;
        }

        public void setIntentCity(String intentCity) {
            this.intentCity = intentCity;
        }

        public String getPersonalSignature() {
            return personalSignature;
        }

        public void setPersonalSignature(String personalSignature) {
            this.personalSignature = personalSignature;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getIntentDistrict() {
            return intentDistrict;
        }

        public void setIntentDistrict(String intentDistrict) {
            this.intentDistrict = intentDistrict;
        }

        public String getIntentPosition() {
            return intentPosition;
        }

        public void setIntentPosition(String intentPosition) {
            this.intentPosition = intentPosition;
        }

        /**
         * Age is kept as a string rather than a number, so an empty or non-numeric value is stored
         * exactly as given.
         */
        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getResumeSnapshotId() {
            return resumeSnapshotId;
        }

        public void setResumeSnapshotId(String resumeSnapshotId) {
            this.resumeSnapshotId = resumeSnapshotId;
        }

        public String getExperience() {
            return experience;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }

        /**
         * deliverTime is a plain string; no format is checked or converted here.
         */
        public String getDeliverTime() {
            return deliverTime;
        }

        public void setDeliverTime(String deliverTime) {
            this.deliverTime = deliverTime;
        }

        /**
         * intentSalary is likewise stored unparsed, as whatever text the setter receives.
         */
        public String getIntentSalary() {
            return intentSalary;
        }

        public void setIntentSalary(String intentSalary) {
            this.intentSalary = intentSalary;
        }

        public String getCurrentLiveInCity() {
            return currentLiveInCity;
        }

        public void setCurrentLiveInCity(String currentLiveInCity) {
            this.currentLiveInCity = currentLiveInCity;
        }

        public List<String> getOperationList() {
            return operationList;
        }

        /**
         * The setter keeps the caller's own list, so later changes the caller makes to it show
         * here too.
         */
        public void setOperationList(List<String> operationList) {
            this.operationList = operationList;
        }
    }
}
