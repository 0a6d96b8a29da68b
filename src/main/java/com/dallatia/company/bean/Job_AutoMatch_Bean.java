/*
 * Getter and setter pair for two strings, leveltop and levelvalue, with no validation; each stays
 * null until its setter runs.
 */
package com.dallatia.company.bean;

public class Job_AutoMatch_Bean {
	private String leveltop;
	private String levelvalue;

	public String getLeveltop() {
		return leveltop;
	}

	public void setLeveltop(String leveltop) {
		this.leveltop = leveltop;
	}

	public String getLevelvalue() {
		return levelvalue;
	}

	public void setLevelvalue(String levelvalue) {
		this.levelvalue = levelvalue;
	}
	
	
}
