package com.android.manager;

import android.content.Context;

import com.android.manager.protocol.CacheInfo;
import com.android.manager.protocol.Customer;
import com.android.manager.util.UserInfoCacheUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import server.Store;

/**
 * A ServerTest whose app holds the session of the demo agent (user 1), saved as LoginActivity
 * saves it.
 */
public abstract class LoggedInServerTest extends ServerTest {

	@Before
	public void logIn() {
		logInAsDemoAgent();
	}

	/** Saves user 1's session and preferences the way LoginActivity does. */
	public static void logInAsDemoAgent() {
		Context app = RuntimeEnvironment.getApplication();
		CacheInfo cacheInfo = new CacheInfo();
		// This is a session the store accepts for user 1. Without it the server refuses the app's
		// requests as not logged in.
		cacheInfo.setSessionId(Store.login(1));
		cacheInfo.setUserId(1);
		cacheInfo.setStype(2);
		UserInfoCacheUtil.saveCacheInfo(app, cacheInfo);
		// commit writes synchronously, so the screens built next read these values.
		app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("nickname", "张经理")
				.putInt("user_id", 1).putInt("id", 1).commit();
		app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putInt("cityId", 1).commit();
	}

	/** The customer of that id as the app reads it from the server's list. */
	public static Customer customer(int id) {
		// This reads the store's current row, so it includes changes made earlier in the same
		// test.
		JSONObject row = Store.find("customers", "id", id);
		Customer customer = new Customer();
		customer.fromJson(row);
		return customer;
	}
}
