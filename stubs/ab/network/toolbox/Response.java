// Stand-in for the Volley copy's Response: its two listeners.
package ab.network.toolbox;

public class Response {
	public interface Listener<T> {
		void onResponse(T response);
	}

	public interface ErrorListener {
		void onErrorResponse(VolleyError error);
	}
}
