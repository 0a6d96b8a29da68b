package com.dallatia.company.bean.mycenter;

/**
 * The account and safety page: member code, name, and the bound phone and e-mail.
 */
public class MyCenterSaveBean {
	private String code;
	private String userCode;
	private String name;
	private String mobile;
	private String email;

	public String getCode() {
		return code;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getEmail() {
		return email;
	}
}
