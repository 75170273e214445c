package com.android.manager.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A district of a city as m/base/getProCityArea lists it; the same reply feeds Area, so the name
 * is read from its "areaName" key.
 */
public class AreaInfo {
	private String name;//区名

	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		// Only the name is taken. The record's id is not kept here.
		name = jsonObject.optString("areaName");
	}

	public String getName() {
		return name;
	}
}
