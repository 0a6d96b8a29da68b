package com.dallatia.company.bean.mycenter;

/**
 * The user's identity verification: its state (authenticate: 通过, 不通过, 已提交 or 未提交), the name
 * and id card number given, and the HTML that explains it.
 */
public class MyCenterRzBean {
	private String code;
	private String name;
	private String headPhoto;
	private String selfIntroduction;
	private String authenticate;
	private String authenticatedName;
	private String idCard;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public String getSelfIntroduction() {
		return selfIntroduction;
	}

	public String getAuthenticate() {
		return authenticate;
	}

	public String getAuthenticatedName() {
		return authenticatedName;
	}

	public String getIdCard() {
		return idCard;
	}
}
