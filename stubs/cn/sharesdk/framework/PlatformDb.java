// Stand-in for ShareSDK's PlatformDb: what a platform keeps of a signed-in user; empty, as nobody signs in here.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
	private final Map<String, String> values = new HashMap<String, String>();

	public String get(String key) {
		return values.get(key);
	}

	public String getUserId() {
		return get("userID");
	}

	public String getUserName() {
		return get("nickname");
	}

	public String getUserGender() {
		return get("gender");
	}

	public String getUserIcon() {
		return get("icon");
	}
}
