/*
 * Stand-in of android-query's AjaxStatus, the outside library the app was built with: the HTTP
 * code of a finished request (or -101 when it could not be made) and its message.
 */
package com.external.androidquery.callback;

public class AjaxStatus {

	public static final int NETWORK_ERROR = -101;

	private final int code;
	private final String message;

	public AjaxStatus(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
