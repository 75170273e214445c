/*
 * Holds one house listing read from JSON: an int id plus nine text values such as price, address,
 * area and thumbnail. Callers fill it with fromJson and then read or change it through the getters
 * and setters. Serializable lets the listing be passed between components as one object.
 */
package com.android.manager.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SecondHouse implements Serializable{

	private int houseId;// 房源编码
	private String housePrice;// 房源售价
	private String hosueName;// 房源名
	private String locationInfo;// 地址信息
	private String proyRight;// 产权信息
	private String headPicThumb;// 图片信息
	private String houseUnit;	 //单位
	private String houseOrientation;	//朝向
	private String houseAcreage;	//建筑面积
	private String houseApartmentId;//户型id
	
	
	/**
	 * The JSON keys differ from the field names: "id" fills houseId, "price" fills housePrice, and
	 * the all-lowercase "proyright" fills proyRight. A missing key gives 0 for the id and an empty
	 * string for every other field, so a blank value and an absent one look the same to callers.
	 */
	public void fromJson(JSONObject jo) throws JSONException {
		this.houseId = jo.optInt("id");
		this.housePrice = jo.optString("price");
		this.hosueName = jo.optString("name");
		this.locationInfo = jo.optString("locationInfo");
		this.proyRight = jo.optString("proyright");
		this.headPicThumb = jo.optString("headPicThumb");
		this.houseUnit = jo.optString("unit");
		this.houseOrientation = jo.optString("orientation");
		this.houseAcreage = jo.optString("acreage");
		// The apartment id is read as a string, so a numeric value such as 12 in the JSON arrives
		// here as "12".
		this.houseApartmentId= jo.optString("apartmentId");
	}


	public int getHouseId() {
		return houseId;
	}

	public void setHouseId(int houseId) {
		this.houseId = houseId;
	}

	public String getHousePrice() {
		return housePrice;
	}

	public void setHousePrice(String housePrice) {
		this.housePrice = housePrice;
	}

	public String getHosueName() {
		return hosueName;
	}

	public void setHosueName(String hosueName) {
		this.hosueName = hosueName;
	}

	public String getLocationInfo() {
		return locationInfo;
	}

	public void setLocationInfo(String locationInfo) {
		this.locationInfo = locationInfo;
	}

	public String getProyRight() {
		return proyRight;
	}

	public void setProyRight(String proyRight) {
		this.proyRight = proyRight;
	}

	public String getHeadPicThumb() {
		return headPicThumb;
	}

	public void setHeadPicThumb(String headPicThumb) {
		this.headPicThumb = headPicThumb;
	}

	public String getHouseUnit() {
		return houseUnit;
	}

	public void setHouseUnit(String houseUnit) {
		this.houseUnit = houseUnit;
	}

	public String getHouseOrientation() {
		return houseOrientation;
	}

	public void setHouseOrientation(String houseOrientation) {
		this.houseOrientation = houseOrientation;
	}

	public String getHouseAcreage() {
		return houseAcreage;
	}

	public void setHouseAcreage(String houseAcreage) {
		this.houseAcreage = houseAcreage;
	}

	public String getHouseApartmentId() {
		return houseApartmentId;
	}

	public void setHouseApartmentId(String houseApartmentId) {
		this.houseApartmentId = houseApartmentId;
	}
}
