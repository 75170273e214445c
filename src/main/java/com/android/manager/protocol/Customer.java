package com.android.manager.protocol;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A customer of the agent read from JSON: a buyer (type 2) or a seller (type 1), with the contact,
 * the wanted price and area, where the customer came from, and the "1" cancel flag of a revoked
 * deal.
 */
public class Customer implements Serializable {
	/**
	 * Serializable so a whole Customer can go into an Intent extra.
	 */
	private int id;
	private int type;
	private String name;
	private String phone;
	private int sex;
	private String price;
	private String preferArea;
	private String source;
	private String createTime;
	private String lastTime;
	private String cancelReserAgent;

	/**
	 * Missing ints (id, type, sex) read as 0 and missing strings as "".
	 */
	public void fromJson(JSONObject jo) {
		id = jo.optInt("id");
		type = jo.optInt("type");
		name = jo.optString("name");
		phone = jo.optString("phone");
		sex = jo.optInt("sex");
		price = jo.optString("price");
		preferArea = jo.optString("preferArea");
		source = jo.optString("source");
		createTime = jo.optString("createTime");
		lastTime = jo.optString("lastTime");
		// Kept as text; the cancel flag is the string "1".
		cancelReserAgent = jo.optString("cancelReserAgent");
	}

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	/**
	 * getUser_name, getUser_phone, getHouse_price_prefer and getCreatetime return the same fields
	 * under other names. Callers use both names, so both must stay.
	 */
	public String getUser_name() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getUser_phone() {
		return phone;
	}

	public int getSex() {
		return sex;
	}

	public String getPrice() {
		return price;
	}

	public String getHouse_price_prefer() {
		return price;
	}

	public String getPreferArea() {
		return preferArea;
	}

	public String getSource() {
		return source;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCreatetime() {
		return createTime;
	}

	public String getLastTime() {
		return lastTime;
	}

	public String getCancelReserAgent() {
		return cancelReserAgent;
	}
}
