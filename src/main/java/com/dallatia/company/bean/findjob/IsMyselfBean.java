/*
 * Two public fields, defaulting to false and null, without accessors.
 */
package com.dallatia.company.bean.findjob;

public class IsMyselfBean {
    public boolean isMyself;
    public String name;
}
