package com.android.manager.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A province, city or district of m/base/getProCityArea: its id, sent to ask for the next level,
 * and its name.
 */
public class Area {
	private int areaId;
	private String areaName;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		// A missing areaId reads as 0.
		areaId = jsonObject.optInt("areaId");
		areaName = jsonObject.optString("areaName");
	}

	public int getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}
}
