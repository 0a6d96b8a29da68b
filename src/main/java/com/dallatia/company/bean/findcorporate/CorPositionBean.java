package com.dallatia.company.bean.findcorporate;

/**
 * One of the company's positions: its id and name.
 */
public class CorPositionBean {
	private String id;
	private String positionName;

	public String getId() {
		return id;
	}

	public String getPositionName() {
		return positionName;
	}
}
