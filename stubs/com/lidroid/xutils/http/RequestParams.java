// Stand-in for xUtils' RequestParams: the form fields of a POST.
package com.lidroid.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
	private final Map<String, String> body = new LinkedHashMap<String, String>();

	public void addBodyParameter(String name, String value) {
		body.put(name, value);
	}

	public Map<String, String> getBodyParams() {
		return body;
	}
}
