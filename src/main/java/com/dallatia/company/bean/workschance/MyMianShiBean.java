package com.dallatia.company.bean.workschance;

import com.dallatia.company.bean.findcorporate.CorporateTagBean;

import java.util.List;

/**
 * The seeker's interviews, with one search group of conditions a tab.
 */
public class MyMianShiBean {
	private List<MyShengQBean> data;
	private List<CorporateTagBean.SearchBean> queryCondition;

	public List<MyShengQBean> getData() {
		return data;
	}

	public List<CorporateTagBean.SearchBean> getQueryCondition() {
		return queryCondition;
	}
}
