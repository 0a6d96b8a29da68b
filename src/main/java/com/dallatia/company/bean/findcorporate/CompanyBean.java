/*
 * Holds a company profile read through getters only; the class has no setters.
 */
package com.dallatia.company.bean.findcorporate;

import java.util.List;

/**
 * A company's profile as its recruiting pages show it.
 */
public class CompanyBean {
	private String companyName;
	private String logo;
	private String industry;
	private String nature;
	private String scale;
	private String address;
	private String lastRefreshTime;
	private String info;
	private String url;
	/**
	 * The album entries are plain strings, and the list is null when never filled.
	 */
	private List<String> albums;
	/**
	 * Both flags default to false when never set.
	 */
	private boolean remoteRecruitment;
	private boolean remoteisRecruitmentGuaranteed;

	public String getCompanyName() {
		return companyName;
	}

	public String getLogo() {
		return logo;
	}

	public String getIndustry() {
		return industry;
	}

	public String getNature() {
		return nature;
	}

	public String getScale() {
		return scale;
	}

	public String getAddress() {
		return address;
	}

	public String getLastRefreshTime() {
		return lastRefreshTime;
	}

	public String getInfo() {
		return info;
	}

	public String getUrl() {
		return url;
	}

	public List<String> getAlbums() {
		return albums;
	}

	public boolean isRemoteRecruitment() {
		return remoteRecruitment;
	}

	public boolean isRemoteisRecruitmentGuaranteed() {
		return remoteisRecruitmentGuaranteed;
	}
}
