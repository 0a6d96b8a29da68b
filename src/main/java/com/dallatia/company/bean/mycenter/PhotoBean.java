/*
 * Pairs a photo path string with an accompanying text string.
 */
package com.dallatia.company.bean.mycenter;

/**
 * 照片路径集合
 */
public class PhotoBean {

	public String photoPath;
	public String text;
	
}
