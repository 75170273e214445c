/*
 * Fills id, nickname, phone, stype and cityId from one JSON object with opt* getters, so an absent
 * key leaves 0 or an empty string instead of throwing.
 */
package com.android.manager.protocol;

import org.json.JSONObject;

/**
 * A user account read from JSON.
 */
public class User {
	private int id;
	private String nickname;
	private String phone;
	private int stype;
	private int cityId;

	public void fromJson(JSONObject jsonObject) {
		id = jsonObject.optInt("id");
		nickname = jsonObject.optString("nickname");
		phone = jsonObject.optString("phone");
		stype = jsonObject.optInt("stype");
		cityId = jsonObject.optInt("cityId");
	}

	public int getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhone() {
		return phone;
	}

	public int getStype() {
		return stype;
	}

	public int getCityId() {
		return cityId;
	}
}
