// Stand-in for ShareSDK's Platform (QQ / WeChat sign-in, a service not rebuilt): authorize() cannot reach
// the platform's app, so it reports an error to the listener on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_SHARE = 9;
	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		final PlatformActionListener l = listener;
		if (l == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onError(Platform.this, ACTION_AUTHORIZING, new IllegalStateException(name + " sign-in is not available"));
			}
		});
	}
}
