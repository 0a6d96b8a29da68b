// Stand-in for EaseUI's notifier: a status-bar notification for a new chat message.
package com.easemob.easeui.controller;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.easemob.chat.EMMessage;

public class EaseNotifier {
	private static final int NOTIFICATION_ID = 341;

	@SuppressWarnings("deprecation")
	public void onNewMsg(EMMessage message) {
		Context context = EaseUI.getInstance().getContext();
		if (context == null || message == null) {
			return;
		}
		// Shown for every new message and silently; EaseUI's notifier also rings or vibrates
		// according to its settings.
		Notification n = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(message.getFrom())
				.setContentText(message.getBody().getMessage())
				.setAutoCancel(true)
				.getNotification();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, n);
	}
}
