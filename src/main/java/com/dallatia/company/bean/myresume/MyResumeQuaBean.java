package com.dallatia.company.bean.myresume;

import com.dallatia.company.bean.PublicBean;

import java.util.List;

/**
 * A qualification of the resume: its type, proficiency and certificate picture, and the
 * proficiencies to choose from.
 */
public class MyResumeQuaBean {
	private String id;
	private String qualificationType;
	private String proficiency;
	private String picture;
	private List<PublicBean> proficiencyList;

	public String getId() {
		return id;
	}

	public String getQualificationType() {
		return qualificationType;
	}

	public String getProficiency() {
		return proficiency;
	}

	public void setProficiency(String proficiency) {
		this.proficiency = proficiency;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public List<PublicBean> getProficiencyList() {
		return proficiencyList;
	}
}
