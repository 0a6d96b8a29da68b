/*
 * Holds one two-level major choice for an education entry, a first-level group and a second-level
 * child name, filled in through the setters after the no-argument constructor.
 */
package com.dallatia.company.bean.myresume;

import java.io.Serializable;

/**
 * ClassName: MyResumeEducationZhuanyeBean
 * <p>
 * Description: 存放教育经历选择专业的实体类
 * <p>
 */
public class MyResumeEducationZhuanyeBean implements Serializable {

    //序列化运行版本
    private static final long serialVersionUID = 1L;
    //第一级的父级数据
    private String groupParentType;
    //第二级
    private String childName;

    /**
     * Leaves both fields null until the setters run.
     */
    public MyResumeEducationZhuanyeBean() {

    }

    public String getGroupParentType() {
        return groupParentType;
    }

    public void setGroupParentType(String groupParentType) {
        this.groupParentType = groupParentType;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }
}
