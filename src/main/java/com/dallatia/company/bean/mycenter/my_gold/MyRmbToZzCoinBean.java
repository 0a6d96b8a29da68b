package com.dallatia.company.bean.mycenter.my_gold;

/**
 * The balance that can be converted into coins.
 */
public class MyRmbToZzCoinBean {
	private String code;
	private double accountBalance;

	public String getCode() {
		return code;
	}

	public double getAccountBalance() {
		return accountBalance;
	}
}
