package com.android.manager.protocol;

import java.io.Serializable;

/**
 * The logged-in session: its PHPSESSID, the user's id and stype (3 is a manager).
 */
public class CacheInfo implements Serializable {

	private String sessionId;
	private int userId;
	private int stype;

	/**
	 * Returns to the values of a new instance: no session, user 0, stype 0.
	 */
	public void clearSelf() {
		sessionId = null;
		userId = 0;
		stype = 0;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getStype() {
		return stype;
	}

	public void setStype(int stype) {
		this.stype = stype;
	}
}
