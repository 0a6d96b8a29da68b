/*
 * Holds one certificate entry for a job-wanted profile: a title and value, an image URL and a list
 * of picture URLs. It has plain getters and setters and is Serializable, so it can be passed whole
 * between components.
 */
package com.dallatia.company.corporate.bean;

import java.io.Serializable;
import java.util.List;

public class JobWanted_CertificatesBean implements Serializable{
	/**
	 * 求职意向证书bean
	 */
	private static final long serialVersionUID = 1L;
	private String imageUrl;
	/**
	 * Each element is one picture's string; the setter stores the given list reference and the
	 * getter returns it, without copying.
	 */
	private List<String> certificate_picture;
	private String certificate_title;
	private String certificate_value;
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public List<String> getCertificate_picture() {
		return certificate_picture;
	}
	public void setCertificate_picture(List<String> certificate_picture) {
		this.certificate_picture = certificate_picture;
	}
	public String getCertificate_title() {
		return certificate_title;
	}
	public void setCertificate_title(String certificate_title) {
		this.certificate_title = certificate_title;
	}
	public String getCertificate_value() {
		return certificate_value;
	}
	public void setCertificate_value(String certificate_value) {
		this.certificate_value = certificate_value;
	}
}
