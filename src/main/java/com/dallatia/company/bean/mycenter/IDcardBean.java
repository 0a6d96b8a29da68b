package com.dallatia.company.bean.mycenter;

/**
 * 提供银行卡归属地、是否为信用卡、所属银行的基本信息
 */
public class IDcardBean {

	/**
	 * code : 200
	 * data : {"bank":"BC","logo":"...","tel":"...","type":"CC"}
	 * msg :  OK
	 */

	public String code;
	/**
	 * May be null when the response has no data; check before reading bank or type.
	 */
	public DataBean data;
	public String msg;

	public class DataBean {
		/**
		 * bank : BC
		 * type : CC
		 */

		public String bank;
		public String logo;
		public String tel;
		public String type;
	}
}
