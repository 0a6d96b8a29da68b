/*
 * Keeps one shared list of open activities in the order they were added, treating the last entry
 * as the current screen. Lookups skip activities that are already finishing. The finish methods
 * loop over a copy of the list, because entries are removed while they run.
 */
package com.dallatia.company.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的界面（BaseActivity 在创建时加入、销毁时移出），可按类查找、关闭，或全部关闭。
 */
public class AppManager {
	private static AppManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// Duplicates are ignored, so each activity appears at most once.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** 最后打开的界面 */
	public Activity currentActivity() {
		// Returns null when no activity is recorded.
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}

	/** 是否有这个类的界面开着（正在关闭的不算） */
	public boolean isHaveActivity(Class<?> cls) {
		return getActivity(cls) != null;
	}

	public Activity getActivity(Class<?> cls) {
		for (Activity activity : activities) {
			if (activity.getClass().equals(cls) && !activity.isFinishing()) {
				return activity;
			}
		}
		return null;
	}

	/** 关闭这个类的所有界面 */
	public void finishActivity(Class<?> cls) {
		// Loops over a copy because matching entries are removed from the list inside the loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity.getClass().equals(cls)) {
				activities.remove(activity);
				activity.finish();
			}
		}
	}

	public void finishAllActivity() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		// The list is cleared after finishing, so later removeActivity calls find nothing to
		// remove.
		activities.clear();
	}

	/** 退出应用：关闭所有界面 */
	public void AppExit(Activity activity) {
		finishAllActivity();
		// The given activity is finished even if it was never recorded.
		activity.finish();
	}
}
