// Stand-in for Easemob's EMMessage: a text message between two users.
package com.easemob.chat;

public class EMMessage {
	String from;
	String to;
	long msgTime;
	boolean unread;
	private final TextMessageBody body;

	private EMMessage(String from, String to, TextMessageBody body) {
		this.from = from;
		this.to = to;
		this.body = body;
		msgTime = System.currentTimeMillis();
	}

	/** A message from the current user of the process's session to toUser. */
	public static EMMessage createTxtSendMessage(String content, String toUser) {
		return new EMMessage(EMChatManager.getInstance().getCurrentUser(), toUser, new TextMessageBody(content));
	}

	/** The receiver's own copy, unread. */
	EMMessage copyForReceiver() {
		EMMessage copy = new EMMessage(from, to, body);
		copy.msgTime = msgTime;
		copy.unread = true;
		return copy;
	}

	public String getFrom() {
		return from;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public TextMessageBody getBody() {
		return body;
	}
}
