/*
 * Plain holder pairing a link URL with an image reference.
 */
package com.dallatia.company.bean.findjob;

public class BannerBean {

    public String url;
    public String image;
}
