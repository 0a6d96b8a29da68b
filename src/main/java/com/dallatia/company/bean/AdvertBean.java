/*
 * Public-field holder for an advert's image, url, msg and code strings.
 */
package com.dallatia.company.bean;

public class AdvertBean {
	public String image;
	public String url;
	public String msg;
	public String code;

}
