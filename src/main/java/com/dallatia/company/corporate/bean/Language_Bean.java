package com.dallatia.company.corporate.bean;

import com.dallatia.company.bean.TestBean2;

/**
 * A language row of the resume a company views: TestBean2's two texts and a third.
 */
public class Language_Bean extends TestBean2 {
	private String tv3;

	public String getTv3() {
		return tv3;
	}

	public void setTv3(String tv3) {
		this.tv3 = tv3;
	}
}
