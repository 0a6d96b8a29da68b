// Stand-in for Easemob's EMEventListener: chat events of the session.
package com.easemob;

public interface EMEventListener {
	void onEvent(EMNotifierEvent event);
}
