// Stand-in for ShareSDK's PlatformDb: what a platform keeps of a signed-in user; empty, as nobody signs in here.
package cn.sharesdk.framework;

public class PlatformDb {

	public String get(String key) {
		return null;
	}

	public String getUserId() {
		return null;
	}

	public String getUserName() {
		return null;
	}

	public String getUserGender() {
		return null;
	}

	public String getUserIcon() {
		return null;
	}
}
