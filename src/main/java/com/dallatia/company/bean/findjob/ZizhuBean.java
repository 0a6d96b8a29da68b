package com.dallatia.company.bean.findjob;

import com.dallatia.company.bean.PublicBean;

/**
 * Query conditions of a self-service search; the tutor lists show its items' names.
 */
public class ZizhuBean {
	public static class QueryConditionBean {
		public static class AgeBean extends PublicBean {
			private static final long serialVersionUID = 1L;
		}
	}
}
