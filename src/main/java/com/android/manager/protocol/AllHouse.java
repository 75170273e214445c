/*
 * Describes one property listing received as a server JSON object: fromJson copies each key into a
 * field, the getters then expose the values, and the setters allow later edits. Most values stay
 * as text. The listing id and a numeric status are ints, and the coordinates are doubles. Call
 * fromJson on a new instance; it assigns every field it reads and replaces earlier values. The
 * class is Serializable, and because its fields are only Strings, ints and doubles, default
 * serialization carries the whole object.
 */
package com.android.manager.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AllHouse implements Serializable{
	private int id;//楼盘ID
	private String name;//楼盘名
	private String areaName;//地区名称
	private String price;//价格
	private String unit;//单位
	private String floor;//楼层
	private String apartmentId;//户
	private String decorationId;//装修
	private String acreage;//面型
	private String age;//楼龄
	private String propertyType;//物楼形式
	private String paymethod;//交易方式
	private String secAgent;//经纪费用归属
	private String orientation;//朝向
	private String locationInfo;//区位信息
	private String status;//状态
	private double lat;//纬度
	private double lng;//经度
	private String houseDesc;//户型介绍
	private String houseIntro;//基本介绍
	private String areaIntro;//区位介绍
	private String createtime;//登记时间
	private String nickname;//经纪名
	private String headthumbpic;//经纪头像
	private String phone;//经纪行动号码	
	/**
	 * Numeric copy of the same "status" key that also fills the text status field.
	 */
	private int statusNum;
	private String headThumbPic;//登记头像
	
	/**
	 * Reads every key with the opt* getters, which return a default instead of throwing when a key
	 * is absent: "" for optString, 0 for optInt and NaN for optDouble. For example, a listing
	 * without "price" ends with price equal to the empty string.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		id=jsonObject.optInt("id");
		name =jsonObject.optString("name");
		areaName =jsonObject.optString("areaName");//地区名称
		price =jsonObject.optString("price");//价格
		unit=jsonObject.optString("unit");//单位
		floor=jsonObject.optString("floor");//楼层
		apartmentId=jsonObject.optString("apartmentId");//户
		decorationId=jsonObject.optString("decorationId");//装修
		acreage =jsonObject.optString("acreage");//面型
		age=jsonObject.optString("age");//楼龄
		propertyType =jsonObject.optString("propertyType");//物楼形式
		paymethod =jsonObject.optString("paymethod");//交易方式
		secAgent =jsonObject.optString("secAgent");//经纪费用归属
		orientation =jsonObject.optString("orientation");//朝向
		locationInfo =jsonObject.optString("locationInfo");//区位信息
		// The "status" key is read twice, here as an int and again below as text. A value of "2"
		// gives statusNum 2 and status "2". A non-numeric value leaves statusNum at 0 while status
		// keeps the text.
		statusNum =jsonObject.optInt("status");//状态
		
		// optDouble makes a missing lat or lng NaN, not 0. Test with Double.isNaN before using the
		// coordinates, because every < or > comparison with NaN is false.
		lat =jsonObject.optDouble("lat");//纬度
		lng=jsonObject.optDouble("lng");//经度
		houseDesc =jsonObject.optString("houseDesc");//户型介绍
		houseIntro =jsonObject.optString("houseIntro");//基本介绍
		areaIntro =jsonObject.optString("areaIntro");//区位介绍
		
		createtime =jsonObject.optString("createtime");//登记时间
		nickname =jsonObject.optString("nickname");//经纪名
		headthumbpic=jsonObject.optString("headthumbpic");//经纪头像
		phone=jsonObject.optString("phone");//经纪行动号码	
		status=jsonObject.optString("status");//状态
		headthumbpic=jsonObject.optString("headThumbPic");
	}
	
	/**
	 * statusNum has no JSON key of its own; it holds whatever fromJson parsed from "status" or the
	 * last setStatusNum call.
	 */
	public int getStatusNum() {
		return statusNum;
	}

	public void setStatusNum(int statusNum) {
		this.statusNum = statusNum;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadthumbpic() {
		return headthumbpic;
	}

	public void setHeadthumbpic(String headthumbpic) {
		this.headthumbpic = headthumbpic;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getFloor() {
		return floor;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public String getApartmentId() {
		return apartmentId;
	}
	public void setApartmentId(String apartmentId) {
		this.apartmentId = apartmentId;
	}
	public String getDecorationId() {
		return decorationId;
	}
	public void setDecorationId(String decorationId) {
		this.decorationId = decorationId;
	}
	public String getAcreage() {
		return acreage;
	}
	public void setAcreage(String acreage) {
		this.acreage = acreage;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getPropertyType() {
		return propertyType;
	}
	public void setPropertyType(String propertyType) {
		this.propertyType = propertyType;
	}
	public String getPaymethod() {
		return paymethod;
	}
	public void setPaymethod(String paymethod) {
		this.paymethod = paymethod;
	}
	public String getSecAgent() {
		return secAgent;
	}
	public void setSecAgent(String secAgent) {
		this.secAgent = secAgent;
	}
	public String getOrientation() {
		return orientation;
	}
	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}
	public String getLocationInfo() {
		return locationInfo;
	}
	public void setLocationInfo(String locationInfo) {
		this.locationInfo = locationInfo;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Returns NaN when the source had no "lat". Double.compare orders NaN after every other value,
	 * so sorting by latitude puts such listings last.
	 */
	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public double getLng() {
		return lng;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	public String getHouseDesc() {
		return houseDesc;
	}
	public void setHouseDesc(String houseDesc) {
		this.houseDesc = houseDesc;
	}
	public String getHouseIntro() {
		return houseIntro;
	}
	public void setHouseIntro(String houseIntro) {
		this.houseIntro = houseIntro;
	}
	public String getAreaIntro() {
		return areaIntro;
	}
	public void setAreaIntro(String areaIntro) {
		this.areaIntro = areaIntro;
	}
	
	
	
}
