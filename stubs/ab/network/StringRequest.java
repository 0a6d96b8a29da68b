// Stand-in for the Volley copy's StringRequest: method 0 GET, 1 POST with getParams() as the form.
package ab.network;

import ab.network.toolbox.AuthFailureError;
import ab.network.toolbox.Response;
import ab.network.toolbox.VolleyError;

import com.lidroid.xutils.http.HttpCall;

import java.util.Map;

public class StringRequest {
	private final int method;
	private final String url;
	private final Response.Listener<String> listener;
	private final Response.ErrorListener errorListener;

	public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		this.method = method;
		this.url = url;
		this.listener = listener;
		this.errorListener = errorListener;
	}

	protected Map<String, String> getParams() throws AuthFailureError {
		return null;
	}

	/** Sends the request; the queue (Volley.add) calls it. Listeners run on the main thread. */
	public void start() {
		Map<String, String> params = null;
		try {
			if (method == 1) {
				params = getParams();
			}
		} catch (final AuthFailureError e) {
			HttpCall.onMain(new Runnable() {
				@Override
				public void run() {
					errorListener.onErrorResponse(e);
				}
			});
			return;
		}
		// Any method but 1 is sent as GET in this stub, unlike Volley, where 2 and up mean PUT,
		// DELETE and other methods.
		HttpCall.request(method == 1 ? "POST" : "GET", url, params, new HttpCall.Answer() {
			@Override
			public void onAnswer(int status, String body, Exception error) {
				if (error == null && status < 300) {
					listener.onResponse(body);
				} else {
					errorListener.onErrorResponse(error != null ? new VolleyError(error) : new VolleyError("HTTP " + status));
				}
			}
		});
	}
}
