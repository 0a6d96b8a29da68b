/*
 * Public-field holder pairing a text and Type string with three index levels.
 */
package com.dallatia.company.bean;

public class EventBean {

	public String text,Type;
	public int grandsonIndex,ParentIndex,SonIndex;
	// text是展示的内容，ParentIndex父位置，SonIndex位置
}
