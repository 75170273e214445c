package com.android.manager.protocol;

import org.json.JSONObject;

/**
 * An agent's profile read from JSON: name, age, car, years of experience (buy), rating (start),
 * phone and photo path.
 */
public class Agent {
	private String name;
	private String age;
	private String car;
	private String buy;
	private String start;
	private String phone;
	private String photo;

	/**
	 * optString gives "" for a missing key, so after this no getter returns null. Before it, all
	 * return null. Even age is kept as text.
	 */
	public void fromJson(JSONObject jsonObject) {
		name = jsonObject.optString("name");
		age = jsonObject.optString("age");
		car = jsonObject.optString("car");
		buy = jsonObject.optString("buy");
		start = jsonObject.optString("start");
		phone = jsonObject.optString("phone");
		photo = jsonObject.optString("photo");
	}

	public String getName() {
		return name;
	}

	public String getAge() {
		return age;
	}

	public String getCar() {
		return car;
	}

	public String getBuy() {
		return buy;
	}

	public String getStart() {
		return start;
	}

	public String getPhone() {
		return phone;
	}

	public String getPhoto() {
		return photo;
	}
}
