/*
 * Public-field holder for a code, two ids, an int index and a string list.
 */
package com.dallatia.company.bean;

import java.util.List;

public class NewMessageBean {
	public String code;
	public String id;
	public String processId;
	public int index;
	public List<String> list;
}
