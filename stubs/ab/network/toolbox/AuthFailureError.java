// Stand-in for the Volley copy's AuthFailureError: getParams() may throw it.
package ab.network.toolbox;

public class AuthFailureError extends VolleyError {
	public AuthFailureError(String message) {
		super(message);
	}
}
