package com.android.manager.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One accompany record of a house: the agent who showed it (name, photo, phone), what he did
 * (status) and when.
 */
public class AgentTrends {
	/**
	 * All fields stay null until fromJson runs, which is the state TrendPreson keeps until a reply
	 * fills it.
	 */
	private String nickname;//经纪名
	private String headthumbpic;//经纪头像
	private String phone;//经纪电话
	private String status;//带看状态
	private String createtime;//带看时间

	/**
	 * Uses only opt* getters, so missing keys become "".
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		nickname = jsonObject.optString("nickname");
		headthumbpic = jsonObject.optString("headthumbpic");
		phone = jsonObject.optString("phone");
		status = jsonObject.optString("status");
		createtime = jsonObject.optString("createtime");
	}

	public String getNickname() {
		return nickname;
	}
	public String getHeadthumbpic() {
		return headthumbpic;
	}
	public String getPhone() {
		return phone;
	}
	public String getStatus() {
		return status;
	}
	public String getCreatetime() {
		return createtime;
	}
}
