/*
 * Holds one follow-up record for a customer, decoded from a server JSON object by fromJSON and
 * then read through getters. The JSON keys mostly differ from the field names, so fromJSON is the
 * one place that records which key feeds which field. Two people are kept apart: the customer
 * shown in the list (name, phone, sex, avatar) and the buyer recorded on the deal (the buy* keys).
 * Missing keys leave "" in text fields and 0 in int fields rather than raising an error.
 */
package com.android.manager.protocol;

import org.json.JSONObject;

public class ContinueFollow {
	private int id;//跟进记录的ID
	private String webImg;//网络头像
	private String custmerName;//客户姓名
	private String custmerPhone;//客户电话
	private int tradeStatus;//买房状态
	private String custmerSex;//客户性别
	private String perferPrice;//意向价格
	private String changeTypeText;//更换类型字样 
	private String areaName;//区域名称
	private int areaId;//区域ID
	private String houseName;//楼盘名字
	private int houseId;//楼盘ID
	private int businessStatus;//业务状态
	
	private String remarks;//备注
	private String name;//姓名
	private String idCard;//身份证
	private String phone;//电话
	private String allMoney;//总共购买(关键)
	private String nowMoney;//预付款
	private String earnestMoney;//定金 
	private String water;//流水号
	
	private String buy_house_text;//购房种类
	private String trends_time;//录入动态的时间
	private String sigen_time;//签合同时间
	private String pay_way_next_text;//下一次的还款方式内容
	private String transfer_time;//过户时间
	
	/**
	 * Each key is read on its own, so the order of the assignments has no effect. If the server
	 * renames a key, only the matching line needs to change. For example, the JSON "content" value
	 * becomes remarks and "sn" becomes water.
	 */
	public void fromJSON(JSONObject jo)
	{
		id =jo.optInt("id");
		// The customer's avatar, name and phone come from "headThumbPic", "name" and "phone".
		// These plain keys are not the buyer's details.
		webImg =jo.optString("headThumbPic");
		custmerName =jo.optString("name");
		custmerPhone =jo.optString("phone");
		custmerSex =jo.optString("sex");
		perferPrice =jo.optString("perferPrice");
		// changeTypeText takes the raw "relationStatus" text, and the area name uses the short key
		// "aName".
		changeTypeText =jo.optString("relationStatus");
		areaName =jo.optString("aName");
		areaId =jo.optInt("areaId");
		houseName =jo.optString("houseName");
		houseId =jo.optInt("houseId");
		businessStatus =jo.optInt("businessStatus");
		remarks =jo.optString("content");
		// The buyer identity fields use the buy* keys. getName, getIdCard and getPhone return
		// these buyer values, while getCustmerName and getCustmerPhone return the customer's.
		name =jo.optString("buyname");
		idCard =jo.optString("buyid");
		phone =jo.optString("buycontact");
		buy_house_text =jo.optString("buytype");
		allMoney =jo.optString("money");
		nowMoney =jo.optString("prpay");
		// Times such as ordertime, signtime and tratime are kept as the server's strings. Nothing
		// here parses them, so formatting or ordering them is left to the caller.
		trends_time =jo.optString("ordertime");
		earnestMoney =jo.optString("ordermoney");
		sigen_time =jo.optString("signtime");
		pay_way_next_text =jo.optString("paytype");
		water =jo.optString("sn");
		transfer_time =jo.optString("tratime");
		// tradeStatus, businessStatus, areaId and houseId are ints. A missing key gives 0, the
		// same value as a real 0 sent by the server.
		tradeStatus = jo.optInt("tradeStatus");
	}
	
	public int getTradeStatus() {
		return tradeStatus;
	}

	public void setTradeStatus(int tradeStatus) {
		this.tradeStatus = tradeStatus;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public int getHouseId() {
		return houseId;
	}

	public void setHouseId(int houseId) {
		this.houseId = houseId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getWebImg() {
		return webImg;
	}

	public void setWebImg(String webImg) {
		this.webImg = webImg;
	}

	public String getCustmerName() {
		return custmerName;
	}

	public void setCustmerName(String custmerName) {
		this.custmerName = custmerName;
	}

	public String getCustmerPhone() {
		return custmerPhone;
	}

	public void setCustmerPhone(String custmerPhone) {
		this.custmerPhone = custmerPhone;
	}

	public String getCustmerSex() {
		return custmerSex;
	}

	public void setCustmerSex(String custmerSex) {
		this.custmerSex = custmerSex;
	}

	public String getPerferPrice() {
		return perferPrice;
	}

	public void setPerferPrice(String perferPrice) {
		this.perferPrice = perferPrice;
	}

	public String getChangeTypeText() {
		return changeTypeText;
	}

	public void setChangeTypeText(String changeTypeText) {
		this.changeTypeText = changeTypeText;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getHouseName() {
		return houseName;
	}

	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}

	public int getBusinessStatus() {
		return businessStatus;
	}

	public void setBusinessStatus(int businessStatus) {
		this.businessStatus = businessStatus;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getBuy_house_text() {
		return buy_house_text;
	}

	public void setBuy_house_text(String buy_house_text) {
		this.buy_house_text = buy_house_text;
	}

	public String getAllMoney() {
		return allMoney;
	}

	public void setAllMoney(String allMoney) {
		this.allMoney = allMoney;
	}

	public String getNowMoney() {
		return nowMoney;
	}

	public void setNowMoney(String nowMoney) {
		this.nowMoney = nowMoney;
	}

	public String getTrends_time() {
		return trends_time;
	}

	public void setTrends_time(String trends_time) {
		this.trends_time = trends_time;
	}

	public String getEarnestMoney() {
		return earnestMoney;
	}

	public void setEarnestMoney(String earnestMoney) {
		this.earnestMoney = earnestMoney;
	}

	public String getSigen_time() {
		return sigen_time;
	}

	public void setSigen_time(String sigen_time) {
		this.sigen_time = sigen_time;
	}

	public String getPay_way_next_text() {
		return pay_way_next_text;
	}

	public void setPay_way_next_text(String pay_way_next_text) {
		this.pay_way_next_text = pay_way_next_text;
	}

	public String getWater() {
		return water;
	}

	public void setWater(String water) {
		this.water = water;
	}

	public String getTransfer_time() {
		return transfer_time;
	}

	public void setTransfer_time(String transfer_time) {
		this.transfer_time = transfer_time;
	}

	
}
