/*
 * Saves the session id, user id and stype of a CacheInfo to a private preferences file and
 * rebuilds a CacheInfo from it. A saved session is recognised only by the presence of the
 * sessionId key.
 */
package com.android.manager.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.manager.protocol.CacheInfo;

/**
 * Keeps the logged-in session (CacheInfo) in the "cacheInfo" preferences.
 */
public class UserInfoCacheUtil {

	private static final String PREFS = "cacheInfo";

	public static void saveCacheInfo(Context context, CacheInfo cacheInfo) {
		// All three keys go into one editor, and commit() writes them synchronously, so a
		// getCacheInfo call right after this sees the new values.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("sessionId", cacheInfo.getSessionId())
				.putInt("userId", cacheInfo.getUserId())
				.putInt("stype", cacheInfo.getStype()).commit();
	}

	/**
	 * The saved session, or null when nobody has logged in.
	 */
	public static CacheInfo getCacheInfo(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// Only sessionId is checked here, so a file missing userId or stype still yields a
		// CacheInfo, with 0 for each missing value.
		if (!prefs.contains("sessionId")) {
			return null;
		}
		CacheInfo cacheInfo = new CacheInfo();
		cacheInfo.setSessionId(prefs.getString("sessionId", null));
		cacheInfo.setUserId(prefs.getInt("userId", 0));
		cacheInfo.setStype(prefs.getInt("stype", 0));
		return cacheInfo;
	}
}
