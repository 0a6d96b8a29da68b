/*
 * Holds recharge settings behind plain accessors: a minimum amount and a list of preset amounts as
 * text, and a conversion rate as a long.
 */
package com.dallatia.company.bean.mycenter.my_gold;

import java.util.List;

public class MyCoinsAddBean {
	private String ZZBRechargeMinMoney;
	private List<String> amountChargeList;
	private long RRBToZZBRate;
	private String msg;

	public String getZZBRechargeMinMoney() {
		return ZZBRechargeMinMoney;
	}

	/**
	 * The parameter name differs from the field only in case, so the unqualified assignment still
	 * writes the field.
	 */
	public void setZZBRechargeMinMoney(String zZBRechargeMinMoney) {
		ZZBRechargeMinMoney = zZBRechargeMinMoney;
	}

	public List<String> getAmountChargeList() {
		return amountChargeList;
	}

	public void setAmountChargeList(List<String> amountChargeList) {
		this.amountChargeList = amountChargeList;
	}

	public long getRRBToZZBRate() {
		return RRBToZZBRate;
	}

	public void setRRBToZZBRate(long rRBToZZBRate) {
		RRBToZZBRate = rRBToZZBRate;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
