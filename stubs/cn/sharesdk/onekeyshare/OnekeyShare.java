// Stand-in for ShareSDK's OnekeyShare (a share service, not rebuilt): show() offers no platform to share
// to, so the share ends cancelled; the callback hears it on the main thread. What is to be shared is
// therefore not kept.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
	private PlatformActionListener callback;

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
	}

	public void setUrl(String url) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setImageUrl(String imageUrl) {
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
