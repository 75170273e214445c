package com.android.manager.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One account record of the wallet: its kind (income), amount, time, and for an activity (kind 5)
 * its title and dates.
 */
public class Income {
	private int income;
	private double money;
	private String time;
	private String title;
	private String startDate;
	private String endDate;

	/**
	 * Missing "money" reads as NaN and a missing income as 0. The dates come from snake_case keys.
	 */
	public void FromJson(JSONObject jo) throws JSONException {
		income = jo.optInt("income");
		money = jo.optDouble("money");
		time = jo.optString("time");
		title = jo.optString("title");
		startDate = jo.optString("start_date");
		endDate = jo.optString("end_date");
	}

	public int getIncome() {
		return income;
	}

	public double getMoney() {
		return money;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}
}
