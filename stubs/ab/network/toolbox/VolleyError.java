// Stand-in for the Volley copy's VolleyError: a failed request.
package ab.network.toolbox;

public class VolleyError extends Exception {
	public VolleyError(String message) {
		super(message);
	}

	public VolleyError(Throwable cause) {
		super(cause);
	}
}
