// Stand-in for ShareSDK's OnekeyShare (a share service, not rebuilt): show() offers no platform to share
// to, so the share ends cancelled; the callback hears it on the main thread.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;
import java.util.Map;

public class OnekeyShare {
	private final Map<String, String> content = new HashMap<String, String>();
	private PlatformActionListener callback;

	public void disableSSOWhenAuthorize() {
		content.put("sso", "off");
	}

	public void setTitle(String title) {
		content.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		content.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		content.put("text", text);
	}

	public void setUrl(String url) {
		content.put("url", url);
	}

	public void setComment(String comment) {
		content.put("comment", comment);
	}

	public void setSite(String site) {
		content.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		content.put("siteUrl", siteUrl);
	}

	public void setImageUrl(String imageUrl) {
		content.put("imageUrl", imageUrl);
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		final PlatformActionListener l = callback;
		if (l == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onCancel(null, Platform.ACTION_SHARE);
			}
		});
	}
}
