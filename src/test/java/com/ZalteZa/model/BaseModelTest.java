/*
 * Robolectric tests of the request path the models share, with waitFor inherited from ServerTest.
 * send builds a BeeCallback by hand, optionally adds the session cookie, posts it through AQuery
 * and waits until the reply has arrived. The tests check that a multipart request is answered,
 * that the session travels in the cookie, and that every listener of a real model hears the parsed
 * reply on the main looper.
 */
package com.ZalteZa.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.android.manager.ServerTest;
import com.android.manager.model.GetUserInfoModel;
import com.android.manager.protocol.ProtocolConst;
import com.external.androidquery.AQuery;
import com.external.androidquery.callback.AjaxStatus;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class BaseModelTest extends ServerTest {

	/**
	 * A started Activity gives AQuery and the model a context tied to the main looper.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** Sends a request the way the models do and waits for its reply. */
	private JSONObject send(Map<String, Object> params, String cookie, String path) {
		// The callback fills this list; waitFor watches it to know when the reply has come.
		List<JSONObject> replies = new ArrayList<JSONObject>();
		BeeCallback<JSONObject> callback = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				// Fails the test if the reply is delivered on any thread other than the main one.
				assertEquals(Looper.getMainLooper(), Looper.myLooper());
				replies.add(jo);
			}
		};
		// The session travels only as the PHPSESSID cookie, and it is left out when none is given.
		if (cookie != null) {
			callback.cookie("PHPSESSID", cookie);
		}
		// Sets the path, the params and a JSONObject reply type on the callback, as the models'
		// requests do.
		callback.url(path).params(params).type(JSONObject.class).method(1);
		new AQuery(activity).ajax(callback);
		// Blocks until the callback has run, then returns its single reply.
		waitFor(() -> !replies.isEmpty());
		return replies.get(0);
	}

	@Test
	public void multipartRequestReachesTheServer() throws Exception {
		// A File among the params makes the request multipart; the three bytes are only something
		// to upload, not a real image.
		File picture = File.createTempFile("head", ".png");
		Files.write(picture.toPath(), new byte[] {1, 2, 3});
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", "13800000001");
		params.put("password", "123456");
		params.put("file1", picture);

		// The login path must still answer status 200 when a file part is attached.
		assertEquals(200, send(params, null, ProtocolConst.LOGIN).getInt("status"));
	}

	@Test
	public void cookieCarriesTheSession() throws Exception {
		// The session from Store.login(1) goes in only as the cookie, and the params stay empty.
		String session = Store.login(1);
		Map<String, Object> params = new HashMap<String, Object>();

		assertEquals(200, send(params, session, "m/base/getUserInfo").getInt("status"));
		// The same request without the cookie gets 300, which shows the session is read from the
		// cookie alone.
		assertEquals(300, send(params, null, "m/base/getUserInfo").getInt("status"));
	}

	@Test
	public void parsedReplyReachesEveryListenerOnTheMainLooper() {
		List<String> heard = new ArrayList<String>();
		GetUserInfoModel model = new GetUserInfoModel(activity);
		// Two listeners show that each registered listener hears the reply; the first records the
		// full URL it was given.
		model.addResponseListener((url, jo, status) -> heard.add("first " + url));
		model.addResponseListener((url, jo, status) -> {
			assertTrue(Looper.myLooper() == Looper.getMainLooper());
			heard.add("second");
		});
		model.getUser(1, Store.login(1), 2);
		// Waits until both listeners have been called.
		waitFor(() -> heard.size() == 2);

		// The listener receives the full address, base plus path, and the model has also filled
		// its agent from the reply.
		assertEquals("first http://192.168.0.123:9006/web/app_dev.php/m/base/getUserInfo",
				heard.get(0));
		assertEquals("李娜", model.agent.getName());
	}
}
