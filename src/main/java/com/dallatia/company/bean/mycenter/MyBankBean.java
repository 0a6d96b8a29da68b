/*
 * Holds one bank card as five strings with getters only, so this class reads a card but never
 * edits it. The field bank_pic and its getter keep the underscore in their names.
 */
package com.dallatia.company.bean.mycenter;

/**
 * One of the user's bank cards.
 */
public class MyBankBean {
	private String id;
	private String bank;
	private String bank_pic;
	private String card;
	private String cardType;

	public String getId() {
		return id;
	}

	public String getBank() {
		return bank;
	}

	public String getBank_pic() {
		return bank_pic;
	}

	public String getCard() {
		return card;
	}

	public String getCardType() {
		return cardType;
	}
}
