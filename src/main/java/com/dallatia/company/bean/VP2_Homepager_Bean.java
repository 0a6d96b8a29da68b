/*
 * Declares two private string fields, tv and img, and nothing else.
 */
package com.dallatia.company.bean;

public class VP2_Homepager_Bean {

    private String tv;
    private String img;


}
