package com.dallatia.company.bean.myresume;

import com.dallatia.company.bean.PublicBean;

import java.util.List;

/**
 * A language of the resume with its written grade and oral ability, and the grades to choose from.
 */
public class MyLanguageBean {
	private String id;
	private String name;
	private String grade;
	private String oralAbility;
	private List<PublicBean> languageGradeList;
	private List<PublicBean> oralAbilityList;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getOralAbility() {
		return oralAbility;
	}

	public void setOralAbility(String oralAbility) {
		this.oralAbility = oralAbility;
	}

	public List<PublicBean> getLanguageGradeList() {
		return languageGradeList;
	}

	public List<PublicBean> getOralAbilityList() {
		return oralAbilityList;
	}
}
