package com.dallatia.company.bean.findjob;

import com.dallatia.company.bean.PublicBean;

/**
 * A complaint type {id, name}.
 */
public class ReportBean extends PublicBean {
	private static final long serialVersionUID = 1L;
}
