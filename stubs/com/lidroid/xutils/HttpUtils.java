// Stand-in for xUtils' HttpUtils: sends the request over HttpURLConnection on a background thread and
// calls the callback on the main thread: onStart, then onSuccess (status below 300) or onFailure.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpCall;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class HttpUtils {

	public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	public void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<String> callBack) {
		starting(callBack);
		HttpCall.request(method.name(), url, params == null ? null : params.getBodyParams(), new HttpCall.Answer() {
			@Override
			public void onAnswer(int status, String body, Exception error) {
				if (error == null && status < 300) {
					callBack.onSuccess(new ResponseInfo<String>(status, body));
				} else {
					String msg = error != null ? String.valueOf(error.getMessage()) : status + " " + body;
					callBack.onFailure(new HttpException(msg, error), msg);
				}
			}
		});
	}

	/** Streams the answer to the file target, reporting progress with onLoading. */
	public void download(final String url, final String target, final RequestCallBack<File> callBack) {
		starting(callBack);
		HttpCall.start(new Runnable() {
			@Override
			public void run() {
				final File file = new File(target);
				int status = 0;
				Exception error = null;
				try {
					HttpURLConnection c = HttpCall.open("GET", url, null);
					status = c.getResponseCode();
					if (status < 300) {
						final long total = c.getContentLength();
						InputStream in = c.getInputStream();
						OutputStream out = new FileOutputStream(file);
						byte[] buf = new byte[8192];
						long current = 0;
						long reported = 0;
						for (int n; (n = in.read(buf)) > 0;) {
							out.write(buf, 0, n);
							current += n;
							if (current - reported >= 65536) {
								loading(callBack, total, current);
								reported = current;
							}
						}
						out.close();
						in.close();
						loading(callBack, total < 0 ? current : total, current);
					}
					c.disconnect();
				} catch (Exception e) {
					error = e;
				}
				final int s = status;
				final Exception e = error;
				HttpCall.done(new Runnable() {
					@Override
					public void run() {
						if (e == null && s < 300) {
							callBack.onSuccess(new ResponseInfo<File>(s, file));
						} else {
							String msg = e != null ? String.valueOf(e.getMessage()) : "HTTP " + s;
							callBack.onFailure(new HttpException(msg, e), msg);
						}
					}
				});
			}
		});
	}

	private static void starting(final RequestCallBack<?> callBack) {
		HttpCall.onMain(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
	}

	private static void loading(final RequestCallBack<?> callBack, final long total, final long current) {
		HttpCall.onMain(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, false);
			}
		});
	}
}
