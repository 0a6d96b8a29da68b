package com.dallatia.company.bean.findjob;

import com.dallatia.company.bean.PublicBean;

import java.util.List;

/**
 * The positions the seeker refused, with the conditions to filter them by; the rows are those of
 * FindJobBeiJuTwo.
 */
public class FindJobBeiJu {
	private List<Data> data;
	private List<PublicBean> condition;

	public List<Data> getData() {
		return data;
	}

	public List<PublicBean> getCondition() {
		return condition;
	}

	public static class Data extends FindJobBeiJuTwo.BeiJueTwo {
	}
}
