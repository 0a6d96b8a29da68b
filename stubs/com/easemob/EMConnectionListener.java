// Stand-in for Easemob's EMConnectionListener: the session's connection state.
package com.easemob;

public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
