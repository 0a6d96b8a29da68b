package com.dallatia.company.bean.findjob;

import com.dallatia.company.bean.PublicBean;

import java.util.List;

/**
 * The hot positions offered on the search page.
 */
public class SearchBean {
	private List<HotPositionBean> hotPosition;

	public List<HotPositionBean> getHotPosition() {
		return hotPosition;
	}

	public static class HotPositionBean extends PublicBean {
		private static final long serialVersionUID = 1L;
	}
}
