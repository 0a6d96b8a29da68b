/*
 * Keeps a row's two texts and picture URL as plain fields with matching getters and setters;
 * nothing is checked or converted.
 */
package com.dallatia.company.bean;

/**
 * A qualification row: two texts and the picture's URL.
 */
public class TestBean2 {
	private String tv1;
	private String tv2;
	private String imageUrl;

	public String getTv1() {
		return tv1;
	}

	public void setTv1(String tv1) {
		this.tv1 = tv1;
	}

	public String getTv2() {
		return tv2;
	}

	public void setTv2(String tv2) {
		this.tv2 = tv2;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
