/*
 * Wraps a list of CorporateSystemBean records in a single capitalised Data field, stored by
 * reference.
 */
package com.dallatia.company.bean.findcorporate;

import java.util.List;

public class CorporateNearByBean {
	private List<CorporateSystemBean> Data;

	public List<CorporateSystemBean> getData() {
		return Data;
	}

	public void setData(List<CorporateSystemBean> data) {
		Data = data;
	}

}
