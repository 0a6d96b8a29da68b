/*
 * Models a wallet response: account balance, coin count, status code and message, plus a list of
 * income and expense entries. Each entry has a time, a direction label, a money description and a
 * content description. Every field is private behind pass-through accessors; no entry is parsed,
 * sorted or summed.
 */
package com.dallatia.company.bean.mycenter.my_gold;

import java.util.List;

public class MyWalletBean {

	/**
	 * accountBalance : 1150 zhaozhaoCoin : 4 code : 200
	 * incomeExpendDetailList : [{"incomeOrExpend":"支出","createTime":"2014-08-30",
	 * "moneyDesc":"待转出","contentDesc":"向0469办理充值"},{"incomeOrExpend":"支出",
	 * "createTime":"2014-01-10","moneyDesc":"待转出","contentDesc":"向"},
	 * {"incomeOrExpend":"支出","createTime":"1970-01-01",
	 * "moneyDesc":"待转出","contentDesc":"向0469办理充值"},{"incomeOrExpend":"支出",
	 * "createTime" :"2014-01-15","moneyDesc":"待转出","contentDesc":"向0448办理充值"}]
	 * msg : ok
	 *
	 * accountBalance : 1150 incomeExpendDetailList : [{"incomeOrExpend":"支出",
	 * "createTime":"2014-08-30","moneyDesc":"待转出",
	 * "contentDesc":"向0469办理充值"},{"incomeOrExpend":"支出","createTime":"2014-01-10",
	 * "moneyDesc":"待转出","contentDesc":"向"},{"incomeOrExpend":"支
	 * 出","createTime":"1970-01-01","moneyDesc":"待转出","contentDesc":"向0469办理充值"},
	 * {"incomeOrExpend":"支出","createTime":"2014-08-27","moneyDesc":"待转出","content
	 * Desc":"向0457办理充值"},{"incomeOrExpend":"支出","createTime":"2014-
	 * 09-01","moneyDesc":"待转出","contentDesc":"向04BB2L1反BBB0BB"},
	 * {"incomeOrExpend":"支 出","createTime":"1970-01-01","moneyDesc":"待转出",
	 * "contentDesc":"向0469办理充值"}] zhaozhaoCoin : 4 code : 200 msg : ok
	 */

	/**
	 * accountBalance : 9029.1 code : 200
	 * incomeExpendDetailList : [{"incomeOrExpend":"支出","createTime":"2016-01-15
	 * 19:01:24.0","moneyDesc":null,"zhaozhaoCoinDesc":"考勤费扣除，当前剩余工作天数 -423561")
	 */

	private double accountBalance;
	/**
	 * Text, so test success with "200".equals(code) rather than a numeric comparison.
	 */
	private String code;
	private String msg;
	/**
	 * A boxed Long, unlike the primitive accountBalance. It is null until set, and unboxing null
	 * throws NullPointerException.
	 */
	private Long zhaozhaoCoin;
	/**
	 * incomeOrExpend : 支出 createTime : 2014-08-30 moneyDesc : 待转出
	 * zhaozhaoCoinDesc : 向0469办理充值
	 */

	private List<IncomeExpendDetailListBean> incomeExpendDetailList;

	/**
	 * Returns the stored list reference, or null if it was never set; entries keep the order of
	 * the list that was given.
	 */
	public List<IncomeExpendDetailListBean> getIncomeExpendDetailList() {
		return incomeExpendDetailList;
	}

	public void setIncomeExpendDetailList(
			List<IncomeExpendDetailListBean> incomeExpendDetailList) {
		this.incomeExpendDetailList = incomeExpendDetailList;
	}

	public Long getZhaozhaoCoin() {
		return zhaozhaoCoin;
	}

	public void setZhaozhaoCoin(Long zhaozhaoCoin) {
		this.zhaozhaoCoin = zhaozhaoCoin;
	}

	/**
	 * The raw double balance; a value such as 9029.1 has no exact binary form.
	 */
	public double getAccountBalance() {
		return accountBalance;
	}

	public void setAccountBalance(double accountBalance) {
		this.accountBalance = accountBalance;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Non-static inner class, so entries need an enclosing MyWalletBean. All four fields are
	 * Strings, and a sample in this file shows moneyDesc as null, so callers should expect nulls.
	 */
	public class IncomeExpendDetailListBean {
		/**
		 * Stored as text. The samples show both a date-only form and a date-with-time form, so
		 * parse tolerantly or display the text as given.
		 */
		private String createTime;
		private String incomeOrExpend;
		private String moneyDesc;
		private String contentDesc;

		public String getIncomeOrExpend() {
			return incomeOrExpend;
		}

		public void setIncomeOrExpend(String incomeOrExpend) {
			this.incomeOrExpend = incomeOrExpend;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getMoneyDesc() {
			return moneyDesc;
		}

		public void setMoneyDesc(String moneyDesc) {
			this.moneyDesc = moneyDesc;
		}

		public String getContentDesc() {
			return contentDesc;
		}

		public void setContentDesc(String contentDesc) {
			this.contentDesc = contentDesc;
		}
	}
}
