/*
 * Summarizes one project for a listing: fromJson fills nine fields from JSON keys of the same
 * names, and the getters and setters expose them. Only id is numeric, and it becomes 0 when the
 * key is absent. Commission, price and sharePoint stay as text, so any arithmetic on them needs
 * parsing first. Because the class is Serializable and has only String and int fields, default
 * serialization carries the whole object.
 */
package com.android.manager.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHouse implements Serializable{
	private int id;//楼盘ID
	private String name;//楼盘名字
	private String commission;//佣金
	private String price;//价格
	private String decoration;//装修程度
	private String apartment;//是否是多种户型
	private String locationInfo;//地点区位
	private String houseType;//楼盘户型
	private String sharePoint;//楼盘的奖点
	
	/**
	 * optString returns "" for a missing key, so a project without "commission" reports an empty
	 * commission rather than null.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		id=jsonObject.optInt("id");
		name =jsonObject.optString("name");
		commission =jsonObject.optString("commission");
		price =jsonObject.optString("price");
		decoration=jsonObject.optString("decoration");//装修
		apartment=jsonObject.optString("apartment");//多种户型
		locationInfo=jsonObject.optString("locationInfo");//区位
		houseType=jsonObject.optString("houseType");//户型
		sharePoint=jsonObject.optString("sharePoint");//奖点
	}
	

	public String getSharePoint() {
		return sharePoint;
	}


	public void setSharePoint(String sharePoint) {
		this.sharePoint = sharePoint;
	}


	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCommission() {
		return commission;
	}
	public void setCommission(String commission) {
		this.commission = commission;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getDecoration() {
		return decoration;
	}
	public void setDecoration(String decoration) {
		this.decoration = decoration;
	}
	public String getApartment() {
		return apartment;
	}
	public void setApartment(String apartment) {
		this.apartment = apartment;
	}
	public String getLocationInfo() {
		return locationInfo;
	}
	public void setLocationInfo(String locationInfo) {
		this.locationInfo = locationInfo;
	}
	public String getHouseType() {
		return houseType;
	}
	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}
	
	
}
