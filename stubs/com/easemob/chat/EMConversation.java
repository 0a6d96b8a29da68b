// Stand-in for Easemob's EMConversation: a user's messages with one other user.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private final String userName;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String userName) {
		this.userName = userName;
	}

	void add(EMMessage message) {
		messages.add(message);
	}

	/** The other user. */
	public String getUserName() {
		return userName;
	}

	public List<EMMessage> getAllMessages() {
		return messages;
	}

	public EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public int getUnreadMsgCount() {
		int n = 0;
		for (EMMessage m : messages) {
			if (m.unread) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Only the flags held in memory change here; Easemob's SDK also saves them to its local
	 * database.
	 */
	public void markAllMessagesAsRead() {
		for (EMMessage m : messages) {
			m.unread = false;
		}
	}
}
