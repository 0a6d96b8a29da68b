// Part of the backend stand-in (stubs/backend): the parameters of one request (query string and
// form body), with the readers the endpoint classes use.
package backend;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

class Req {
	final Map<String, String> params = new LinkedHashMap<String, String>();

	Req(String rawQuery, byte[] body, String contentType) {
		parse(rawQuery);
		if (body != null && body.length > 0 && (contentType == null || contentType.contains("urlencoded"))) {
			try {
				parse(new String(body, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private void parse(String s) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (Exception e) {
				params.put(k, v);
			}
		}
	}

	/** The trimmed value, or null when absent, empty or the text "null" (the app sends unset values so). */
	String s(String name) {
		String v = params.get(name);
		if (v == null) {
			return null;
		}
		v = v.trim();
		return v.isEmpty() || v.equals("null") ? null : v;
	}

	/** The first of several names that has a value. */
	String any(String... names) {
		for (String n : names) {
			String v = s(n);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** The logged-in user's id, whichever of the names the caller used. */
	String uid() {
		return any("usersId", "userId", "users.id", "companyUserId", "complaint.users.id");
	}

	int page() {
		try {
			return Math.max(1, Integer.parseInt(s("pageNo")));
		} catch (Exception e) {
			return 1;
		}
	}

	int i(String name, int def) {
		try {
			return Integer.parseInt(s(name));
		} catch (Exception e) {
			return def;
		}
	}

	double d(String name, double def) {
		try {
			return Double.parseDouble(s(name));
		} catch (Exception e) {
			return def;
		}
	}
}
