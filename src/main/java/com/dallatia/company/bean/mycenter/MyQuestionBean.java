package com.dallatia.company.bean.mycenter;

import java.util.List;

/**
 * The user's three security questions.
 */
public class MyQuestionBean {
	private String code;
	private List<UserpwdQuesListBean> userpwdQuesList;

	public String getCode() {
		return code;
	}

	public List<UserpwdQuesListBean> getUserpwdQuesList() {
		return userpwdQuesList;
	}

	/** A security question: its id and text. */
	public static class UserpwdQuesListBean {
		private String id;
		private String question;

		public String getId() {
			return id;
		}

		public String getQuestion() {
			return question;
		}
	}
}
