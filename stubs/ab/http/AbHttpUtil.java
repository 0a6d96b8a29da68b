// Stand-in for andbase's AbHttpUtil: a form POST over HttpURLConnection on a background thread; the
// listener gets onStart, onSuccess (status below 300) or onFailure, then onFinish, on the main thread.
package ab.http;

import android.content.Context;

import com.lidroid.xutils.http.HttpCall;

public class AbHttpUtil {
	private static final AbHttpUtil INSTANCE = new AbHttpUtil();

	public static AbHttpUtil getInstance(Context context) {
		return INSTANCE;
	}

	public void post(Context context, String url, AbRequestParams params, final AbStringHttpResponseListener listener) {
		listener.onStart();
		HttpCall.request("POST", url, params == null ? null : params.getParams(), new HttpCall.Answer() {
			@Override
			public void onAnswer(int status, String body, Exception error) {
				if (error == null && status < 300) {
					listener.onSuccess(status, body);
				} else {
					listener.onFailure(status, body, error != null ? error : new Exception("HTTP " + status));
				}
				listener.onFinish();
			}
		});
	}
}
