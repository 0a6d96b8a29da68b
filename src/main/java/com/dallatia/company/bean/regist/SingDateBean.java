/*
 * Holds sign-in state: whether today is signed, several reward values, a result code and message,
 * and the current month's signed dates, all as fields behind getters and setters with no logic.
 */
package com.dallatia.company.bean.regist;

import java.util.List;

/**
 * ClassName: SingDateBean
 * <p>
 * Description: 签到信息
 * <p>
 */

public class SingDateBean {

    private boolean hasSigned;
    private String everyDaySignIntegralGet;
    /**
     * A boxed Long, unlike the other numeric-sounding fields kept as String, so it can be null;
     * unboxing it into a long while null throws NullPointerException.
     */
    private Long canReceiveSignIntegral;
    private String msg;
    private String code;
    private String toDaySignGetIntegral;
    /**
     * Dates are plain strings; this class neither parses nor checks their format.
     */
    private List<String> currentMonthSignDateList;

    public Long getCanReceiveSignIntegral() {
        return canReceiveSignIntegral;
    }

    public void setCanReceiveSignIntegral(Long canReceiveSignIntegral) {
        this.canReceiveSignIntegral = canReceiveSignIntegral;
    }

    /**
     * Returns the stored list reference, so callers that add or remove entries change this bean's
     * list.
     */
    public List<String> getCurrentMonthSignDateList() {
        return currentMonthSignDateList;
    }

    public void setCurrentMonthSignDateList(List<String> currentMonthSignDateList) {
        this.currentMonthSignDateList = currentMonthSignDateList;
    }

    public String getToDaySignGetIntegral() {
        return toDaySignGetIntegral;
    }

    public void setToDaySignGetIntegral(String toDaySignGetIntegral) {
        this.toDaySignGetIntegral = toDaySignGetIntegral;
    }

    public boolean isHasSigned() {
        return hasSigned;
    }

    public void setHasSigned(boolean hasSigned) {
        this.hasSigned = hasSigned;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEveryDaySignIntegralGet() {
        return everyDaySignIntegralGet;
    }

    public void setEveryDaySignIntegralGet(String everyDaySignIntegralGet) {
        this.everyDaySignIntegralGet = everyDaySignIntegralGet;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
