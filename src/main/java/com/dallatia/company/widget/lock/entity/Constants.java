/*
 * Integer codes 0, 1 and 2 for the three display states of a lock-pattern point: normal, selected
 * and wrong.
 */
package com.dallatia.company.widget.lock.entity;

public class Constants {

	/**
	 * 正常状态
	 */
	public static final int POINT_STATE_NORMAL = 0;

	/**
	 * 选中状态
	 */
	public static final int POINT_STATE_SELECTED = 1;

	/**
	 * 错误状态
	 */
	public static final int POINT_STATE_WRONG = 2;

}
