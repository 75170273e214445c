/*
 * Holds one record read from a JSON object: an int id, the jiangx_name, two date strings, the
 * hudong_desc and jiangpin texts, and the minge and jine ints. Callers create an instance, fill it
 * with fromJson, and then read it through the getters. The setters let callers change values
 * afterwards, and Serializable lets the whole object be passed between components.
 */
package com.android.manager.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Red implements Serializable{
	private int red_id;
	private String jiangx_name;
	private String start_date;
	private String end_date;
	private String hudong_desc;
	private String jiangpin;
	private int minge;
	private int jine;
	/**
	 * Copies each key into its field, and the id is read from the key "id", not "red_id". A
	 * missing key leaves 0 in an int field and an empty string in a text field, because optInt and
	 * optString fall back to those values instead of throwing.
	 */
	public void fromJson(JSONObject jo) throws JSONException{
		this.red_id = jo.optInt("id");
		this.jiangx_name = jo.optString("jiangx_name");
		this.start_date = jo.optString("start_date");
		this.end_date = jo.optString("end_date");
		this.hudong_desc = jo.optString("hudong_desc");
		this.jiangpin = jo.optString("jiangpin");
		this.minge = jo.optInt("minge");
		this.jine = jo.optInt("jine");
	}
	public int getRed_id() {
		return red_id;
	}
	public void setRed_id(int red_id) {
		this.red_id = red_id;
	}
	public String getJiangx_name() {
		return jiangx_name;
	}
	public void setJiangx_name(String jiangx_name) {
		this.jiangx_name = jiangx_name;
	}
	public String getStart_date() {
		return start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getHudong_desc() {
		return hudong_desc;
	}
	public void setHudong_desc(String hudong_desc) {
		this.hudong_desc = hudong_desc;
	}
	public String getJiangpin() {
		return jiangpin;
	}
	public void setJiangpin(String jiangpin) {
		this.jiangpin = jiangpin;
	}
	public int getMinge() {
		return minge;
	}
	public void setMinge(int minge) {
		this.minge = minge;
	}
	public int getJine() {
		return jine;
	}
	public void setJine(int jine) {
		this.jine = jine;
	}
	
}
