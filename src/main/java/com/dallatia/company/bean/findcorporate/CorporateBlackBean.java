package com.dallatia.company.bean.findcorporate;

import java.util.List;

/**
 * A company's process list (black list, refusals) with the search conditions offered above it: the
 * rows are CorporateChanceBean's ({Data:[...]}), the conditions plain texts.
 */
public class CorporateBlackBean extends CorporateChanceBean {
	private List<String> Condition;

	public List<String> getCondition() {
		return Condition;
	}
}
