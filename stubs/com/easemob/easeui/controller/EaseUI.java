// Stand-in for EaseUI's controller: keeps the app's context (from the activities pushed to it) and the notifier.
package com.easemob.easeui.controller;

import android.content.Context;

public class EaseUI {
	private static final EaseUI INSTANCE = new EaseUI();
	private final EaseNotifier notifier = new EaseNotifier();
	private Context appContext;

	public static EaseUI getInstance() {
		return INSTANCE;
	}

	public void pushActivity(Context activity) {
		appContext = activity.getApplicationContext();
	}

	/** The app's context, once an activity was pushed; null before. */
	public Context getContext() {
		return appContext;
	}

	public EaseNotifier getNotifier() {
		return notifier;
	}
}
