/*
 * Carries one property or deal record decoded from a server JSON object by fromJSONO, with a
 * getter and setter for every field. Each field is read from the JSON key of the same name, so the
 * field list doubles as the list of expected keys. Text values arrive as strings, flags and
 * statuses as ints, and the recommendation star as a double.
 */
package com.android.manager.protocol;

import org.json.JSONObject;

public class HouseInfo {
	private int id;//楼盘ID
	private int businessStatus;	 // 业务状态
	/**
	 * The field and its JSON key are spelled secHousStatus, but the accessors are
	 * getSecHouseStatus and setSecHouseStatus. Code that works by property name therefore sees
	 * secHouseStatus.
	 */
	private String secHousStatus; // 二手房状态 带看 报备
	private String agent;         // 经纪人（跟进人）
	private String userHeadPic;	// 经纪人头像
	private String phone;			// 二手房业的主人的电话
	/**
	 * isNew and the later isNewHouse come from separate keys and are never reconciled; each is 0
	 * when its key is absent.
	 */
	private int    isNew;			// 是否是新房
	private String name; 	// 二手房业主的用户名
	private String roomNo;			// 楼盘户型:室、厅、卫
	private String address;		// 楼盘地址
	private String buy;			// 购房目的
	private String relation;		// 关系
	private String price;			// 售价
	private String sn; 			// 流水号
	private String stat;			// 状态
	private String tratime;		// 过户时间
	private String secTratime;		// 二手房过户时间
	private String secSigntime;	// 二手房签约时间
	private String paymethod;		// 付款方式
	private String postNo;			// 邮编
	private String locationInfo;	// 区位
	private String unitNo;			// 单位
	private int isNewHouse;        // 是否是新房
	private String houseName;		// 楼盘名称
	/**
	 * createTime and the transfer and signing times are unparsed strings, so no date format or
	 * order is enforced here.
	 */
	private String createTime;	// 报备时间
	private String headThumbPic;	// 客户的头像
	private String content;		// 内容
	private String imagepath;//楼盘图片
	private double star;//楼盘推荐星评
	
	
	/**
	 * Uses the opt* getters, so an absent key never throws: optString yields "", optInt 0 and
	 * optDouble NaN. For example, a record without "price" ends with price equal to "".
	 */
	public void fromJSONO(JSONObject jo)
	{
		// id defaults to 0 when the key is absent, so an id of 0 marks a record that came without
		// one.
		id=jo.optInt("id");
		businessStatus=jo.optInt("businessStatus");
		// stat and secHousStatus are separate keys read independently, so the order of these
		// assignments does not matter.
		stat=jo.optString("stat");
		secHousStatus=jo.optString("secHousStatus");
		agent=jo.optString("agent");
		userHeadPic=jo.optString("userHeadPic");
		phone=jo.optString("phone");
		isNew=jo.optInt("isNew");
		name=jo.optString("name");
		roomNo=jo.optString("roomNo");
		address=jo.optString("address");
		buy=jo.optString("buy");
		relation=jo.optString("relation");
		price=jo.optString("price");
		sn=jo.optString("sn");
		tratime=jo.optString("tratime");
		secTratime=jo.optString("secTratime");
		secSigntime=jo.optString("secSigntime");
		paymethod=jo.optString("paymethod");
		postNo=jo.optString("postNo");
		locationInfo=jo.optString("locationInfo");  
		unitNo=jo.optString("unitNo");
		isNewHouse=jo.optInt("isNewHouse");
		houseName=jo.optString("houseName");	 
		createTime=jo.optString("createTime");
		headThumbPic=jo.optString("headThumbPic");
		content=jo.optString("content");
		imagepath=jo.optString("imagepath");
		// When "star" is missing, star is NaN. A rating display or comparison must check
		// Double.isNaN, because NaN compared with 3.5 by < or > is false either way.
		star=jo.optDouble("star");
	}
	
	/**
	 * Returns the decoded value unchanged, including NaN when the source had no star.
	 * Double.compare sorts NaN above every real rating.
	 */
	public double getStar() {
		return star;
	}

	public void setStar(double star) {
		this.star = star;
	}

	public String getImagepath() {
		return imagepath;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}

	public int getIsNewHouse() {
		return isNewHouse;
	}

	public void setIsNewHouse(int isNewHouse) {
		this.isNewHouse = isNewHouse;
	}

	public String getHouseName() {
		return houseName;
	}

	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getHeadThumbPic() {
		return headThumbPic;
	}

	public void setHeadThumbPic(String headThumbPic) {
		this.headThumbPic = headThumbPic;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getBusinessStatus() {
		return businessStatus;
	}

	public void setBusinessStatus(int businessStatus) {
		this.businessStatus = businessStatus;
	}

	public String getSecHouseStatus() {
		return secHousStatus;
	}

	public void setSecHouseStatus(String secHouseStatus) {
		this.secHousStatus = secHouseStatus;
	}

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public String getUserHeadPic() {
		return userHeadPic;
	}

	public void setUserHeadPic(String userHeadPic) {
		this.userHeadPic = userHeadPic;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getIsNew() {
		return isNew;
	}

	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRoomNo() {
		return roomNo;
	}

	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBuy() {
		return buy;
	}

	public void setBuy(String buy) {
		this.buy = buy;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getStat() {
		return stat;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

	public String getTratime() {
		return tratime;
	}

	public void setTratime(String tratime) {
		this.tratime = tratime;
	}

	public String getSecTratime() {
		return secTratime;
	}

	public void setSecTratime(String secTratime) {
		this.secTratime = secTratime;
	}

	public String getSecSigntime() {
		return secSigntime;
	}

	public void setSecSigntime(String secSigntime) {
		this.secSigntime = secSigntime;
	}

	public String getPaymethod() {
		return paymethod;
	}

	public void setPaymethod(String paymethod) {
		this.paymethod = paymethod;
	}

	public String getPostNo() {
		return postNo;
	}

	public void setPostNo(String postNo) {
		this.postNo = postNo;
	}

	public String getLocationInfo() {
		return locationInfo;
	}

	public void setLocationInfo(String locationInfo) {
		this.locationInfo = locationInfo;
	}

	public String getUnitNo() {
		return unitNo;
	}

	public void setUnitNo(String unitNo) {
		this.unitNo = unitNo;
	}
	
	
}
