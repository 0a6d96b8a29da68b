/*
 * Holds one education entry as six strings. Every field except id has a setter, so an edit form
 * can change a record in place while its id keeps the value it came with. Dates are unparsed
 * strings, so any check that startDate comes before endDate is left to the caller.
 * MyResumeBean.EducationexperiencesBean extends this class unchanged.
 */
package com.dallatia.company.bean.myresume;

/**
 * An education record of the resume.
 */
public class MyEducationBean {
	private String id;
	private String universityName;
	private String specialtyName;
	private String educationName;
	private String startDate;
	private String endDate;

	public String getId() {
		return id;
	}

	public String getUniversityName() {
		return universityName;
	}

	public void setUniversityName(String universityName) {
		this.universityName = universityName;
	}

	public String getSpecialtyName() {
		return specialtyName;
	}

	public void setSpecialtyName(String specialtyName) {
		this.specialtyName = specialtyName;
	}

	public String getEducationName() {
		return educationName;
	}

	public void setEducationName(String educationName) {
		this.educationName = educationName;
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
}
