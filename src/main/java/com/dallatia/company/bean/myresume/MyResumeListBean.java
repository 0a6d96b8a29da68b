/*
 * Carries one row of a resume list as plain fields with getters and setters; nothing is computed
 * or checked, so each getter returns exactly what its setter stored.
 */
package com.dallatia.company.bean.myresume;

/**
 * ClassName: MyResumeListBean
 * <p>
 * Description: 我的简历列表的一项
 * <p>
 */
public class MyResumeListBean {
    //简历名称
    private String resumeName;
    //简历刷新的时间
    private String lastRefreshTime;
    //简历的状态
    private String status;
    //简历Id
    private String resumeId;

    //是否是默认简历
    private boolean isUsed;

    //简历完善度
    private int perfectDegree;
    //被浏览次数
    private int visitedNum;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Named isIsUsed rather than isUsed, so JavaBeans introspection reports the property as
     * isUsed, matching the field name; renaming this pair would change that property name.
     */
    public boolean isIsUsed() {
        return isUsed;
    }

    public void setIsUsed(boolean isUsed) {
        this.isUsed = isUsed;
    }

    public String getResumeId() {
        return resumeId;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResumeName() {
        return resumeName;
    }

    public void setResumeName(String resumeName) {
        this.resumeName = resumeName;
    }

    public String getLastRefreshTime() {
        return lastRefreshTime;
    }

    public void setLastRefreshTime(String lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    public int getVisitedNum() {
        return visitedNum;
    }

    public void setVisitedNum(int visitedNum) {
        this.visitedNum = visitedNum;
    }

    /**
     * Returned as a plain int with no range check; a value that was never set reads as 0, the same
     * as a real zero, and visitedNum behaves the same way.
     */
    public int getPerfectDegree() {
        return perfectDegree;
    }

    public void setPerfectDegree(int perfectDegree) {
        this.perfectDegree = perfectDegree;
    }

}
