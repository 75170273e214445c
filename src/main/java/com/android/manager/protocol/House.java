package com.android.manager.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of the home house list. The two lists name their keys differently: new houses send
 * snake_case keys (head_pic_thumb, location_info, agent_payment ...) and second-hand houses
 * camelCase ones (headPicThumb, agentPayment ...), so each kind fills its own fields.
 */
public class House {
	/**
	 * id and name are shared by both kinds of house.
	 */
	private int id;//房源ID
	private String name;//楼盘名
	private String head_pic_thumb;//新房图片
	private String location_info;//新房区位
	private String sub_agent_payment;//新房二级经纪佣金
	private String agent_payment;//新房经纪佣金
	/**
	 * The key is spelled proyrightId, as the reply sends it.
	 */
	private int proyrightId;//新房产权ID
	private String headPicThumb;//二手房图片
	private String acreage;//二手房面积
	/**
	 * Kept as text, although named an id.
	 */
	private String apartmentId;//二手房户型
	private String orientation;//二手房朝向
	private String unitPrice;//二手房单价
	private String agentPayment;//二手房经纪佣金

	/**
	 * Uses only opt* getters, so a key the other kind of list sends is simply left "" or 0.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		// A missing id reads as 0. The fields of the other kind of list come out "" or 0.
		id = jsonObject.optInt("id");
		name = jsonObject.optString("name");
		head_pic_thumb = jsonObject.optString("head_pic_thumb");
		location_info = jsonObject.optString("location_info");
		sub_agent_payment = jsonObject.optString("sub_agent_payment");
		agent_payment = jsonObject.optString("agent_payment");
		proyrightId = jsonObject.optInt("proyrightId");
		headPicThumb = jsonObject.optString("headPicThumb");
		acreage = jsonObject.optString("acreage");
		apartmentId = jsonObject.optString("apartmentId");
		orientation = jsonObject.optString("orientation");
		// The unit price travels as the house's "unit", as in AllHouse and SecondHouse.
		unitPrice = jsonObject.optString("unit");
		agentPayment = jsonObject.optString("agentPayment");
	}

	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getHead_pic_thumb() {
		return head_pic_thumb;
	}
	public String getLocation_info() {
		return location_info;
	}
	public String getSub_agent_payment() {
		return sub_agent_payment;
	}
	public String getAgent_payment() {
		return agent_payment;
	}
	public int getProyrightId() {
		return proyrightId;
	}
	public String getHeadPicThumb() {
		return headPicThumb;
	}
	public String getAcreage() {
		return acreage;
	}
	public String getApartmentId() {
		return apartmentId;
	}
	public String getOrientation() {
		return orientation;
	}
	public String getUnitPrice() {
		return unitPrice;
	}
	public String getAgentPayment() {
		return agentPayment;
	}
}
