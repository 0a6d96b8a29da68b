// Stand-in for Getui's PushManager (a push service, not rebuilt). initialize() makes the client id once
// (kept in SharedPreferences) and hands it to the app as Getui would: the broadcast
// com.igexin.sdk.action.PUSH to the app's package, extras action=10002 and clientid. A push is
// deliverPayload(), the stand-in's own entry point: the same broadcast with action=10001, payload, taskid
// and messageid; it reaches only an app that has a client id.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushManager {
	public static final String ACTION = "com.igexin.sdk.action.PUSH";
	private static final PushManager INSTANCE = new PushManager();
	private final Set<String> delivered = new HashSet<String>();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
		SharedPreferences prefs = prefs(context);
		String clientId = prefs.getString("clientid", null);
		if (clientId == null) {
			clientId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("clientid", clientId).commit();
		}
		Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
		intent.putExtra("action", 10002);
		intent.putExtra("clientid", clientId);
		context.sendBroadcast(intent);
	}

	/** Null until initialize() has run once on this install. */
	public String getClientid(Context context) {
		return prefs(context).getString("clientid", null);
	}

	/** True for a message this push manager delivered. */
	public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
		return delivered.contains(taskId + "/" + messageId);
	}

	/** Returns false, sending nothing, when the app has no client id yet. */
	public boolean deliverPayload(Context context, String taskId, String messageId, byte[] payload) {
		if (getClientid(context) == null) {
			return false;
		}
		synchronized (this) {
			delivered.add(taskId + "/" + messageId);
		}
		Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
		intent.putExtra("action", 10001);
		intent.putExtra("payload", payload);
		intent.putExtra("taskid", taskId);
		intent.putExtra("messageid", messageId);
		context.sendBroadcast(intent);
		return true;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("getui", Context.MODE_PRIVATE);
	}
}
