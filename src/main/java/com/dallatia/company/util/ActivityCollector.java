/*
 * Closes every screen that AppManager has recorded, by delegating to it.
 */
package com.dallatia.company.util;

/**
 * 关闭所有打开着的界面；界面的记录在 AppManager 中。
 */
public class ActivityCollector {

	public static void finishAll() {
		AppManager.getAppManager().finishAllActivity();
	}
}
