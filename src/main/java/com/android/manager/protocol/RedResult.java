package com.android.manager.protocol;

import org.json.JSONObject;

/**
 * The outcome of one shake, read from the yaoJiangResult object: the prize name, the text shown
 * to the user and whether a prize was won (zhongjiang 1) or not (0).
 */
public class RedResult {
	private String name;
	private String desc;
	private int zhongjiang;

	public void fromJson(JSONObject jo) {
		name = jo.optString("name");
		desc = jo.optString("desc");
		// A missing flag reads as 0, the same as not won.
		zhongjiang = jo.optInt("zhongjiang");
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public int getZhongjiang() {
		return zhongjiang;
	}
}
