package com.dallatia.company.bean.myresume;

import com.dallatia.company.bean.PublicBean;

import java.util.List;

/**
 * The languages to add, each with its grades, and the grades common to all languages.
 */
public class AddLanguageBean {
	private List<LanguageAndGradeListBean> languageAndGradeList;
	private List<PublicBean> gradeCommonsList;
	private List<PublicBean> oralAbilityCommonsList;

	public List<LanguageAndGradeListBean> getLanguageAndGradeList() {
		return languageAndGradeList;
	}

	public List<PublicBean> getGradeCommonsList() {
		return gradeCommonsList;
	}

	public List<PublicBean> getOralAbilityCommonsList() {
		return oralAbilityCommonsList;
	}

	/** A language and its grades, as MyLanguageBean holds them. */
	public static class LanguageAndGradeListBean extends MyLanguageBean {
	}
}
