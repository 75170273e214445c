/*
 * Stand-in of android-query's AjaxCallback, the outside library the app was built with: it holds
 * one request (url, params, reply type, method, cookies) and receives the parsed reply in
 * callback() on the main thread. AQuery sends it.
 */
package com.external.androidquery.callback;

import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxCallback<T> {

	private String url;
	private Map<String, ?> params;
	private Class<T> type;
	private int method;
	private final Map<String, String> cookies = new LinkedHashMap<String, String>();

	public AjaxCallback<T> url(String url) {
		this.url = url;
		return this;
	}

	public AjaxCallback<T> params(Map<String, ?> params) {
		this.params = params;
		return this;
	}

	public AjaxCallback<T> type(Class<T> type) {
		this.type = type;
		return this;
	}

	/** 1 sends a POST, anything else a GET. */
	public AjaxCallback<T> method(int method) {
		// Unlike android-query, 2 and 3 (DELETE, PUT) are sent as GET here.
		this.method = method;
		return this;
	}

	public AjaxCallback<T> cookie(String name, String value) {
		cookies.put(name, value);
		return this;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, ?> getParams() {
		return params;
	}

	public Class<T> getType() {
		return type;
	}

	public int getMethod() {
		return method;
	}

	public Map<String, String> getCookies() {
		return cookies;
	}

	public void callback(String url, T object, AjaxStatus status) {
	}

}
