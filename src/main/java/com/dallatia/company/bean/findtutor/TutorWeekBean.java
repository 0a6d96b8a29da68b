package com.dallatia.company.bean.findtutor;

public class TutorWeekBean {
	public String Week;//星期
	/**
	 * The three periods are independent flags, so a day may have none or all set.
	 */
	public boolean  morning;//是否上午
	public boolean  afternoon;//是否下午
	public boolean  night;//是否晚上
}
