/*
 * Drives the login screen against StubServer. Good credentials save the session, the user
 * preferences and the city, then open home. A wrong password shows the server's message and saves
 * nothing, and an empty field is refused before any request. A profile request made with no
 * network must end in the network-error toast.
 */
package com.android.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.android.manager.ServerTest;
import com.android.manager.model.GetUserInfoModel;
import com.android.manager.protocol.CacheInfo;
import com.android.manager.util.UserInfoCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTest {

	@Test
	public void goodLoginSavesTheSessionAndOpensHome() {
		LoginActivity activity = logInWith("13800000001", "123456");
		waitFor(activity::isFinishing);

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ManagerMainActivity.class.getName(), next.getComponent().getClassName());
		CacheInfo cacheInfo = UserInfoCacheUtil.getCacheInfo(activity);
		// The session id that StubServer hands out is expected to be 32 characters long.
		assertEquals(32, cacheInfo.getSessionId().length());
		assertEquals(1, cacheInfo.getUserId());
		assertEquals("张经理", activity.getSharedPreferences("user", Context.MODE_PRIVATE)
				.getString("nickname", ""));
		assertEquals(1, activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE)
				.getInt("cityId", 0));
		// refereeToAgent is a static field set during login, so it can still be read after the
		// screen has finished.
		assertEquals("李娜", LoginActivity.refereeToAgent.getName());
	}

	@Test
	public void aProfileRequestWithoutANetworkTellsOfTheFailure() {
		GetUserInfoModel model = new GetUserInfoModel(RuntimeEnvironment.getApplication());
		// offline points the proxy at port 1, so the request fails and tellsOfTheFailure waits for
		// the error toast.
		offline(() -> tellsOfTheFailure(() -> model.getUser(1, "", 2)));
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndStays() {
		LoginActivity activity = logInWith("13800000001", "654321");
		waitFor(() -> ShadowToast.getLatestToast() != null);

		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(!activity.isFinishing());
		assertNull(UserInfoCacheUtil.getCacheInfo(activity));
	}

	@Test
	public void emptyFieldGivesAToastWithoutARequest() {
		// There is no wait here: the toast must already be shown when the click returns, which
		// holds only if no request was sent.
		LoginActivity activity = logInWith("13800000001", "");

		assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
