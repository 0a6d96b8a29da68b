/*
 * Holds login response and account data in public fields that are read and written directly with
 * no accessors; its one method is toString.
 */
package com.dallatia.company.bean.regist;

/**
 * @ClassName LoginBean
 */
public class LoginBean {
    public String loginType;// 登陆类别
    public String id;
    public String inviteCode;//个人邀请码
    public String userName;
    public String code;
    public String msg;

    public String headPhoto;
    public String password;
    public String userBank;
    public String email;
    public String mobile;
    /**
     * Boolean flags default to false, so a flag that whatever fills this bean leaves out reads the
     * same as an explicit false.
     */
    public boolean isCompanyUser;
    public boolean isSetPwdQuestion;
    public boolean isPayPassword;
    public boolean isNotInterrupt;
    public boolean isStatusNotice;
    public boolean isSystemNotice;
    public boolean hasSigned;


    @Override
    public String toString() {
        // Joins all eighteen fields into one bracketed line, with mobile placed after msg rather
        // than in declaration order; null strings appear as the text null.
        return "LoginBean [loginType=" + loginType + ", id=" + id
                + ", inviteCode=" + inviteCode + ", userName=" + userName
                + ", code=" + code + ", msg=" + msg + ", mobile=" + mobile
                + ", isCompanyUser=" + isCompanyUser + ", headPhoto="
                + headPhoto + ", password=" + password + ", userBank="
                + userBank + ", email=" + email + ", isSetPwdQuestion="
                + isSetPwdQuestion + ", isPayPassword=" + isPayPassword
                + ", isNotInterrupt=" + isNotInterrupt + ", isStatusNotice="
                + isStatusNotice + ", isSystemNotice=" + isSystemNotice
                + ", hasSigned=" + hasSigned + "]";
    }


}
