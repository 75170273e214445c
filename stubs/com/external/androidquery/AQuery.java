/*
 * Stand-in of android-query's AQuery, the outside library the app was built with. ajax() sends
 * the callback's request over HttpURLConnection, one after another on a background thread: a GET,
 * a form POST, or a multipart POST when a param is a File, with the callback's cookies. The reply
 * is parsed into the callback's type (JSONObject, JSONArray or String) and handed to callback()
 * on the main looper with the full URL; a progress dialog set by progress() shows meanwhile.
 */
package com.external.androidquery;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.external.androidquery.callback.AjaxCallback;
import com.external.androidquery.callback.AjaxStatus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each ajax() call copies its request at once and queues it on one shared daemon thread. Requests
 * therefore run one at a time in call order, and replies reach callback() in that same order. A
 * dialog given to progress() serves only the next ajax() call, which clears it. The library runs
 * several requests at once on a small thread pool, and this stub uses a single thread. Its
 * constructor also ignores the context that the library keeps.
 */
public class AQuery {

	private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "aquery");
		thread.setDaemon(true);
		return thread;
	});

	private Dialog progress;

	public AQuery(Context context) {
	}

	public AQuery progress(Dialog dialog) {
		progress = dialog;
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T> AQuery ajax(final AjaxCallback<T> callback) {
		// The callback object may be reused for the next request, so its state is copied now.
		final String url = callback.getUrl();
		final Map<String, Object> params = new LinkedHashMap<String, Object>();
		if (callback.getParams() != null) {
			params.putAll(callback.getParams());
		}
		final Map<String, String> cookies = new LinkedHashMap<String, String>(callback.getCookies());
		final boolean post = callback.getMethod() == 1;
		final Class<T> type = callback.getType();
		final Dialog dialog = progress;
		progress = null;
		if (dialog != null) {
			dialog.show();
		}
		final Handler main = new Handler(Looper.getMainLooper());
		WORKER.execute(() -> {
			Object result = null;
			int code;
			String message;
			try {
				HttpURLConnection connection = send(url, params, cookies, post);
				code = connection.getResponseCode();
				message = connection.getResponseMessage();
				InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
				String body = in == null ? "" : new String(readAll(in), "UTF-8");
				result = parse(body, type);
			} catch (Exception e) {
				code = AjaxStatus.NETWORK_ERROR;
				message = e.toString();
			}
			final Object reply = result;
			final int replyCode = code;
			final String replyMessage = message;
			main.post(() -> {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				callback.callback(url, (T) reply,
						new AjaxStatus(replyCode, replyMessage));
			});
		});
		return this;
	}

	private static HttpURLConnection send(String url, Map<String, Object> params,
			Map<String, String> cookies, boolean post) throws IOException {
		String form = encode(params);
		HttpURLConnection connection = (HttpURLConnection) new URL(
				post || form.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + form)
				.openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		if (!cookies.isEmpty()) {
			StringBuilder header = new StringBuilder();
			for (Map.Entry<String, String> cookie : cookies.entrySet()) {
				header.append(header.length() == 0 ? "" : "; ").append(cookie.getKey()).append('=')
						.append(cookie.getValue());
			}
			connection.setRequestProperty("Cookie", header.toString());
		}
		if (!post) {
			return connection;
		}
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		byte[] body;
		if (params.values().stream().anyMatch(v -> v instanceof File)) {
			String boundary = "----aq" + UUID.randomUUID().toString().replace("-", "");
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			body = multipart(params, boundary);
		} else {
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			body = form.getBytes("UTF-8");
		}
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body);
		}
		return connection;
	}

	private static String encode(Map<String, Object> params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, Object> param : params.entrySet()) {
			if (param.getValue() instanceof File) {
				continue;
			}
			form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
					.append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
		}
		return form.toString();
	}

	private static byte[] multipart(Map<String, Object> params, String boundary) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, Object> param : params.entrySet()) {
			out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
			if (param.getValue() instanceof File) {
				File file = (File) param.getValue();
				out.write(("Content-Disposition: form-data; name=\"" + param.getKey() + "\"; filename=\""
						+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
						.getBytes("UTF-8"));
				out.write(Files.readAllBytes(file.toPath()));
			} else {
				out.write(("Content-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n"
						+ param.getValue()).getBytes("UTF-8"));
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		return out.toByteArray();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try (InputStream input = in) {
			return input.readAllBytes();
		}
	}

	private static Object parse(String body, Class<?> type) throws Exception {
		if (type == null || type == String.class) {
			return body;
		}
		if (type == JSONArray.class) {
			return new JSONArray(body);
		}
		return new JSONObject(body);
	}
}
