package com.android.manager.model;

import android.content.Context;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.android.manager.protocol.AllHouse;
import com.android.manager.protocol.CacheInfo;
import com.android.manager.protocol.SecondHouse;
import com.android.manager.util.UserInfoCacheUtil;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondHandHouseModel extends BaseModel {

	// 二手房的列表接口

	private String path = "m/lbs/getHouseListByAreaName";
	// 二手房详情接口
	private String pathDetail = "m/user/getSecHouseDetail";

	/**
	 * Hides the mContext inherited from BaseModel; both point to the context passed to the
	 * constructor.
	 */
	private Context mContext;

	public SecondHandHouseModel(Context context) {
		super(context);
		this.mContext = context;
	}

	// 存储二手房详情的对象
	public AllHouse house = new AllHouse();

	private List<SecondHouse> list = new ArrayList<SecondHouse>();

	BeeCallback<JSONObject> second_house = new BeeCallback<JSONObject>() {
		@Override
		public void callback(String url, JSONObject json, AjaxStatus status) {

			// The list is emptied even when json is null, so a failed request leaves it empty, not
			// stale.
			list.clear();

			try {
				if (json != null) {
					JSONObject jsons = json.optJSONObject("entities");
					JSONArray mArray = jsons == null ? null : jsons.optJSONArray("data");
					JSONObject mJson;
					SecondHouse secHouse;
					// A reply without entities or without their data array, such as an error
					// reply, leaves the list empty.
					for (int i = 0; mArray != null && i < mArray.length(); i++) {
						mJson = mArray.optJSONObject(i);
						secHouse = new SecondHouse();
						secHouse.fromJson(mJson);
						list.add(secHouse);
					}
					OnMessageResponse(url, json, status);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	public void secondHouseMethod(int houseId) {
		CacheInfo cacheInfo = UserInfoCacheUtil.getCacheInfo(mContext);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("houseId", houseId);
		second_house.cookie("PHPSESSID", cacheInfo.getSessionId());
		second_house.url(path).params(params).type(JSONObject.class)
				.method(1);
		aq.ajax(second_house);
	}

	/*
	 * 二手房详情的Http请求
	 */
	BeeCallback<JSONObject> house_detail = new BeeCallback<JSONObject>() {
		@Override
		public void callback(String url, JSONObject json, AjaxStatus status) {

			// Also clears the second-hand list, so showing a detail drops any list loaded earlier.
			list.clear();
			if (json != null) {
				try {
					JSONObject jsons = json.optJSONObject("entities");
					// An error reply carries no entities, and then no house.
					if (jsons != null) {
						house.fromJson(jsons);
						JSONObject headObj = jsons.optJSONObject("secAgentInfo");
						// The same house object is filled twice: first from entities, then from
						// secAgentInfo, whose reading sets every field, so house holds the agent
						// (the detail screen reads the listing from its own reading of entities).
						// A reply without agent info leaves the agent fields empty.
						house.fromJson(headObj == null ? new JSONObject() : headObj);
					}
					OnMessageResponse(url, json, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/*
	 * 请求二手房的详情接口
	 */
	public void houseDetailMethod(int houseId) {
		CacheInfo cacheInfo = UserInfoCacheUtil.getCacheInfo(mContext);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("houseId", houseId);
		house_detail.cookie("PHPSESSID", cacheInfo.getSessionId());
		house_detail.url(pathDetail).params(params).type(JSONObject.class)
				.method(1);
		aq.ajax(house_detail);
	}

	/**
	 * Returns the live list, which the next list or detail reply clears.
	 */
	public List<SecondHouse> getList() {
		return list;
	}

	public void setList(List<SecondHouse> list) {
		this.list = list;
	}

}
