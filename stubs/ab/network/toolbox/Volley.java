// Stand-in for the Volley copy's request queue: add() sends the request at once.
package ab.network.toolbox;

import ab.network.StringRequest;

import android.content.Context;

public class Volley {
	private static final Volley INSTANCE = new Volley();

	public static Volley getInstance(Context context) {
		return INSTANCE;
	}

	public void add(StringRequest request) {
		request.start();
	}
}
