// Stand-in for Easemob's EMChat: the app tells it that it is ready.
package com.easemob.chat;

public class EMChat {
	private static final EMChat INSTANCE = new EMChat();

	public static EMChat getInstance() {
		return INSTANCE;
	}

	/** Events are delivered from the first login here, so there is nothing left to wait for. */
	public void setAppInited() {
	}
}
