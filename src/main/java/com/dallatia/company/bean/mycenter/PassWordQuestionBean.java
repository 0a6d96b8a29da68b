package com.dallatia.company.bean.mycenter;

import java.util.List;

/**
 * The security questions a user may choose from.
 */
public class PassWordQuestionBean {
	private List<MyQuestionBean.UserpwdQuesListBean> pwdQuesList;

	public List<MyQuestionBean.UserpwdQuesListBean> getPwdQuesList() {
		return pwdQuesList;
	}
}
