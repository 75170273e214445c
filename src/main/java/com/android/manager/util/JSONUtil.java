package com.android.manager.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtil {

	/**
	 * The image path held by a record's image field, relative to an image host: the field is a
	 * path, or JSON holding one under "imagepath" (the first of an array). A leading slash is
	 * dropped and null gives "".
	 */
	public static String getImagePath(String value) {
		// Trimmed first, so leading spaces do not hide the opening bracket or brace.
		String path = value == null ? "" : value.trim();
		try {
			if (path.startsWith("[")) {
				JSONArray array = new JSONArray(path);
				path = array.length() == 0 ? "" : array.getJSONObject(0).optString("imagepath");
			} else if (path.startsWith("{")) {
				path = new JSONObject(path).optString("imagepath");
			}
		} catch (Exception e) {
			// Malformed JSON gives "" instead of throwing.
			return "";
		}
		// For example, "/up/a.jpg" gives "up/a.jpg", and [{"imagepath":"/up/b.png"}] gives
		// "up/b.png".
		return path.startsWith("/") ? path.substring(1) : path;
	}
}
