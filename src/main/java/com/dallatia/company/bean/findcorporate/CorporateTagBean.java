/*
 * Nests the filter data four levels deep, so a caller reaches one tab's id/name items with
 * getData().getQueryCondition().getSearch().get(i).getList(). Any level left unset comes back as
 * null.
 */
package com.dallatia.company.bean.findcorporate;

import com.dallatia.company.bean.PublicBean;

import java.util.List;

/**
 * The filters of the interview management tabs: {data:{queryCondition:{search:[{list:[{id,name}]}]}}},
 * one search group a tab.
 */
public class CorporateTagBean {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private QueryConditionBean queryCondition;

		public QueryConditionBean getQueryCondition() {
			return queryCondition;
		}
	}

	public static class QueryConditionBean {
		private List<SearchBean> search;

		public List<SearchBean> getSearch() {
			return search;
		}
	}

	public static class SearchBean {
		private List<PublicBean> list;

		public List<PublicBean> getList() {
			return list;
		}
	}
}
