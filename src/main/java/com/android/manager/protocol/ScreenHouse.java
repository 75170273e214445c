package com.android.manager.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One option of the house query conditions (apartment, orientation, decoration, property right or
 * payment): its id, sent back when chosen, and the text shown.
 */
public class ScreenHouse {
	private int id;//选项ID
	private String desc;//选项名称

	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		// A missing id reads as 0, and that 0 is what would be sent back.
		id = jsonObject.optInt("id");
		desc = jsonObject.optString("desc");
	}

	public int getId() {
		return id;
	}
	public String getDesc() {
		return desc;
	}
}
