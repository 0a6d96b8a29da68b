package com.dallatia.company.bean;

/**
 * What to share: title, text, image and link (the caller appends the invite code to url).
 */
public class ShareBean {
	private String title;
	private String content;
	private String image;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}
}
