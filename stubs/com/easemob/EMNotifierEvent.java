// Stand-in for Easemob's EMNotifierEvent: what happened and the message it concerns.
package com.easemob;

public class EMNotifierEvent {
	public enum Event {
		EventNewMessage, EventOfflineMessage, EventConversationListChanged, EventDeliveryAck, EventReadAck
	}

	private final Event event;
	private final Object data;

	public EMNotifierEvent(Event event, Object data) {
		this.event = event;
		this.data = data;
	}

	public Event getEvent() {
		return event;
	}

	public Object getData() {
		return data;
	}
}
