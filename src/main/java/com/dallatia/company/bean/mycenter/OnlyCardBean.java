package com.dallatia.company.bean.mycenter;

/**
 * 返回的数据bean
 */
public class OnlyCardBean {
	
	/**
	 * card : {"name":"","mobile":"","bank":"","type":"","stat":"","logo":"","tel":""}
	 * code : 200
	 * msg : succ
	 */
		public String card;
		/**
		 * card above is kept as one string; no field here reads its inner keys.
		 */
		public String code;
		public String msg;
}
