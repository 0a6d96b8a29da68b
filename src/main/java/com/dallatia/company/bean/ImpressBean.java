/*
 * Response holder with a code, a msg and a list of strings.
 */
package com.dallatia.company.bean;

import java.util.List;

/**
 * 印象标签bean
 */
public class ImpressBean {
	public String code;
	public String msg;
	public List<String> list;

	public ImpressBean() {
		super();
	}


}
