package com.android.manager;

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
		CacheInfo cacheInfo = new CacheInfo();
		cacheInfo.setSessionId(Store.login(1));
		cacheInfo.setUserId(1);
		cacheInfo.setStype(2);
		UserInfoCacheUtil.saveCacheInfo(RuntimeEnvironment.getApplication(), cacheInfo);
	}

	/** The customer of that id as the app reads it from the server's list. */
	public static Customer customer(int id) {
		JSONObject row = Store.find("customers", "id", id);
		Customer customer = new Customer();
		customer.fromJson(row);
		return customer;
	}
}
