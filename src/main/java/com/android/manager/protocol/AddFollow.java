/*
 * Holds the data of a customer follow-up entry as plain mutable state: buyer identity, purchase
 * amounts and dates, repayment details, a block of new-contact fields, and several integer ids.
 * The ids link the entry to a customer, record, type, district, project and viewing. Nothing here
 * parses or validates. Callers fill the object through the setters and read it back through the
 * getters, in any order. Money, dates and counts are kept as text exactly as given, so any numeric
 * or date handling happens where the values are used.
 */
package com.android.manager.protocol;

public class AddFollow {
	/**
	 * The purchase and contract fields are all Strings with no format check, so null, an empty
	 * string and a real value all pass through unchanged.
	 */
	private String name;//姓名
	private String idCard;//身份证
	private String phone;//电话
	private String buy;//购房目的
	private String allMoney;//总价
	/**
	 * No rule ties the prepayment to the total price, so a nowMoney larger than allMoney is stored
	 * just as it is set.
	 */
	private String nowMoney;//预付款
	private String earnestTime;//定金时间
	private String earnestMoney;//定金
	private String signTime;//签约时间
	private String pay;//还款方式
	private String water;//流水号
	private String transfer;//过户时间
	private String remarks;//备注
	
	/**
	 * The new-contact fields stay null until their setter is called, because no constructor or
	 * initializer fills them.
	 */
	private String newName;//新联系人姓名
	private String newRelation;//新联系人（与客户）关系
	private String newHouseNum;//新联系人（买房家庭）套数
	private String newHolding;//持有房产情况
	private String newContracts;//签约信息
	private String newPay;//还款情况
	private String newPoss;//可能贷款总额
	
	private String newSale;//内销
	private String newSign;//签约
	
	private String newHouseName;//新楼盘名称
	
	/**
	 * perferPrice keeps this spelling in both the field and the accessor names, so code that looks
	 * the property up by name must use the same spelling.
	 */
	private String perferPrice;//意向价格
	
	/**
	 * The int ids default to 0 when never set, so reading a getter cannot tell an unset id from an
	 * explicit id of 0.
	 */
	private int customerTypeId;//客户标识
	
	private int accRecordId;//客户标题ID
	
	private int typeId;//客户类型ID
	
	private int areaId;//区
	
	private int houseId;//楼盘ID
	
	private int lookHouseId;//看房ID
		
	/**
	 * Each accessor pair only stores or returns the field, with no side effects. Setters may be
	 * called any number of times, and the last call wins.
	 */
	public String getNewSale() {
		return newSale;
	}
	public void setNewSale(String newSale) {
		this.newSale = newSale;
	}
	public String getNewSign() {
		return newSign;
	}
	public void setNewSign(String newSign) {
		this.newSign = newSign;
	}	
	public String getNewHouseName() {
		return newHouseName;
	}
	public void setNewHouseName(String newHouseName) {
		this.newHouseName = newHouseName;
	}
	public String getPerferPrice() {
		return perferPrice;
	}
	public void setPerferPrice(String perferPrice) {
		this.perferPrice = perferPrice;
	}
	public int getCustomerTypeId() {
		return customerTypeId;
	}
	public void setCustomerTypeId(int customerTypeId) {
		this.customerTypeId = customerTypeId;
	}
	public int getAccRecordId() {
		return accRecordId;
	}
	public void setAccRecordId(int accRecordId) {
		this.accRecordId = accRecordId;
	}	
	public int getTypeId() {
		return typeId;
	}
	public void setTypeId(int typeId) {
		this.typeId = typeId;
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
	public int getLookHouseId() {
		return lookHouseId;
	}
	public void setLookHouseId(int lookHouseId) {
		this.lookHouseId = lookHouseId;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getNewName() {
		return newName;
	}
	public void setNewName(String newName) {
		this.newName = newName;
	}
	public String getNewRelation() {
		return newRelation;
	}
	public void setNewRelation(String newRelation) {
		this.newRelation = newRelation;
	}
	public String getNewHouseNum() {
		return newHouseNum;
	}
	public void setNewHouseNum(String newHouseNum) {
		this.newHouseNum = newHouseNum;
	}
	public String getNewHolding() {
		return newHolding;
	}
	public void setNewHolding(String newHolding) {
		this.newHolding = newHolding;
	}
	public String getNewContracts() {
		return newContracts;
	}
	public void setNewContracts(String newContracts) {
		this.newContracts = newContracts;
	}
	public String getNewPay() {
		return newPay;
	}
	public void setNewPay(String newPay) {
		this.newPay = newPay;
	}
	public String getNewPoss() {
		return newPoss;
	}
	public void setNewPoss(String newPoss) {
		this.newPoss = newPoss;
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
	public String getBuy() {
		return buy;
	}
	public void setBuy(String buy) {
		this.buy = buy;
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
	public String getEarnestTime() {
		return earnestTime;
	}
	public void setEarnestTime(String earnestTime) {
		this.earnestTime = earnestTime;
	}
	public String getEarnestMoney() {
		return earnestMoney;
	}
	public void setEarnestMoney(String earnestMoney) {
		this.earnestMoney = earnestMoney;
	}
	public String getSignTime() {
		return signTime;
	}
	public void setSignTime(String signTime) {
		this.signTime = signTime;
	}
	public String getPay() {
		return pay;
	}
	public void setPay(String pay) {
		this.pay = pay;
	}
	public String getWater() {
		return water;
	}
	public void setWater(String water) {
		this.water = water;
	}
	public String getTransfer() {
		return transfer;
	}
	public void setTransfer(String transfer) {
		this.transfer = transfer;
	}

	
	
}
