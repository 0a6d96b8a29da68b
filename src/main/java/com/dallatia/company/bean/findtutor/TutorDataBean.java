/*
 * Public fields hold a date, a start time and an end time as text, plus seven independent boolean
 * selection flags.
 */
package com.dallatia.company.bean.findtutor;

public class TutorDataBean {
	public String Date;//日期
	public String UpTime;//起始时间
	public String DownTime;//结束时间
	public boolean isSunSelect;
	public boolean isMonSelect;
	public boolean isSexSelect;
	public boolean isWenSelect;
	public boolean isFirSelect;
	public boolean isThrSelect;
	public boolean isThSelect;
	
}
