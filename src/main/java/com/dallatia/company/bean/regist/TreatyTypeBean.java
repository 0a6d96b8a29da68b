package com.dallatia.company.bean.regist;

/**
 * A treaty or about text (HTML).
 */
public class TreatyTypeBean {
	private String code;
	private String msg;
	private String content;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getContent() {
		return content;
	}
}
