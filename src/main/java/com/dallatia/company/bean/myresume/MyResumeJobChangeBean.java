/*
 * Holds one work or project entry as a flat set of fields. Every field except id has a setter, so
 * an edit form can fill a blank entry or change a received one in place. The class does not record
 * which kind of entry it is, so a work entry can still carry project fields and the reverse, and
 * the reader picks the fields that fit its list.
 */
package com.dallatia.company.bean.myresume;

/**
 * A work or project experience of the resume (the two share it): period, position and content; a work
 * also has its company, department, salary and whether the resume is hidden from that company, a
 * project its name and achievement.
 */
public class MyResumeJobChangeBean {
	private String id;
	/**
	 * Dates are strings. Nothing here parses them or checks that startDate comes before endDate.
	 */
	private String startDate;
	private String endDate;
	private String position;
	private String positionCategory;
	private String content;
	private String companyName;
	private String department;
	/**
	 * Salary is held as display text, not a number.
	 */
	private String salary;
	/**
	 * A primitive boolean, so an entry without the flag reads as false, meaning the resume is not
	 * hidden from that company.
	 */
	private boolean isHideResumeToThisCompany;
	private String projectName;
	private String projectAchievement;

	public String getId() {
		return id;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPositionCategory() {
		return positionCategory;
	}

	public void setPositionCategory(String positionCategory) {
		this.positionCategory = positionCategory;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public boolean isHideResumeToThisCompany() {
		return isHideResumeToThisCompany;
	}

	public void setHideResumeToThisCompany(boolean isHideResumeToThisCompany) {
		this.isHideResumeToThisCompany = isHideResumeToThisCompany;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectAchievement() {
		return projectAchievement;
	}

	public void setProjectAchievement(String projectAchievement) {
		this.projectAchievement = projectAchievement;
	}
}
