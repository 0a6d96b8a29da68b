// Stand-in for EaseUI's EaseUser: how a chat user is shown.
package com.easemob.easeui.domain;

public class EaseUser {
	private final String nick;

	public EaseUser(String nick) {
		this.nick = nick;
	}

	public String getNick() {
		return nick;
	}
}
