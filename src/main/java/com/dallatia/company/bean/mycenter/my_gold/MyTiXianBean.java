package com.dallatia.company.bean.mycenter.my_gold;

import com.dallatia.company.bean.PublicBean;

import java.util.List;

/**
 * The withdrawal page: the balance, today's limit, the rules (HTML) and the bank cards {id, name}.
 */
public class MyTiXianBean {
	private String code;
	private double accountBalance;
	private String canApplyOutMaxMoney;
	private String applyoutExplain;
	private List<PublicBean> userBankCardList;

	public String getCode() {
		return code;
	}

	public double getAccountBalance() {
		return accountBalance;
	}

	public String getCanApplyOutMaxMoney() {
		return canApplyOutMaxMoney;
	}

	public String getApplyoutExplain() {
		return applyoutExplain;
	}

	public List<PublicBean> getUserBankCardList() {
		return userBankCardList;
	}
}
