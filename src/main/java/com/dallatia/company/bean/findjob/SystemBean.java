package com.dallatia.company.bean.findjob;

import java.util.List;

/**
 * The positions the system matches to the seeker.
 */
public class SystemBean {
	private String code;
	private List<FindJobItemBean.PositionDtoListBean> data;

	public String getCode() {
		return code;
	}

	public List<FindJobItemBean.PositionDtoListBean> getData() {
		return data;
	}
}
