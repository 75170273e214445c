/*
 * Fetches a three-level list of regions from one server endpoint and keeps each level in its own
 * public list. Each request method builds a callback, attaches the cached session id as the
 * PHPSESSID cookie, sends the request to the shared path and shows a progress dialog while it
 * waits. The callback refills its level's list and, on status 200, tells listeners through
 * OnMessageResponse. With no parameter the reply fills provinceList, with "proid" it fills
 * cityList and with "cityid" it fills districtList, so a caller picks a province before its cities
 * and a city before its districts.
 */
package com.android.manager.model;

import android.content.Context;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.ZalteZa.view.MyProgressDialog;
import com.android.manager.protocol.Area;
import com.android.manager.protocol.CacheInfo;
import com.android.manager.util.UserInfoCacheUtil;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseCityModel extends BaseModel {
	/**
	 * All three requests use this one path; the parameter sent (none, "proid" or "cityid") is the
	 * only thing that decides which level the server returns.
	 */
	private String path = "m/base/getProCityArea";
	private Context mContext;
	
	public List<Area> provinceList = new ArrayList<Area>();
	public List<Area> cityList = new ArrayList<Area>();
	public List<Area> districtList = new ArrayList<Area>();

	public HouseCityModel(Context context) {
		super(context);
		mContext = context;
	}

	public void getPublishAreaList() {
			BeeCallback<JSONObject> publishArea_call = new BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				// The list is cleared before the null check, so a request that brings back no JSON
				// leaves the province list empty rather than showing old entries.
				provinceList.clear();
				HouseCityModel.this.callback(url, jo, status);
				if (jo == null) {
					return;
				}
				int code = jo.optInt("status");
				try {
					if (code == 200) {
						// A reply without "entities" leaves the list empty. The listeners are told
						// once the list is filled.
						JSONArray jsonArray = jo.optJSONArray("entities");
						for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							Area province = new Area();
							province.fromJson(object);
							provinceList.add(province);
						}
						OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		// The session id read here goes out as the PHPSESSID cookie, so each request carries the
		// cached session.
		CacheInfo info = UserInfoCacheUtil.getCacheInfo(mContext);

		Map<String, Object> publishRequest = new HashMap<String, Object>();
		publishArea_call.cookie("PHPSESSID", info.getSessionId());
		publishArea_call.url(path).params(publishRequest).method(1)
				.type(JSONObject.class);
		MyProgressDialog dialog = new MyProgressDialog(mContext, "Loading...");
		// The dialog is handed to the query so it shows while the request runs; each call makes a
		// new dialog.
		aq.progress(dialog.mDialog).ajax(publishArea_call);

	}
	
	/**
	 * Fills cityList with the areas returned for the given province id; the list is emptied first
	 * even when the reply is null, and listeners hear only of status 200 replies.
	 */
	public void getPublishProidList(final int proid) {
		
			BeeCallback<JSONObject> publishArea_call = new BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				cityList.clear();
				HouseCityModel.this.callback(url, jo, status);
				if (jo == null) {
					return;
				}
				int code = jo.optInt("status");
				try {
					if (code == 200) {
						JSONArray jsonArray = jo.optJSONArray("entities");
						for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							Area city = new Area();
							city.fromJson(object);
							cityList.add(city);
						}
						OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		CacheInfo info = UserInfoCacheUtil.getCacheInfo(mContext);

		Map<String, Object> publishRequest = new HashMap<String, Object>();
		publishRequest.put("proid", proid);
		publishArea_call.cookie("PHPSESSID", info.getSessionId());
		publishArea_call.url(path).params(publishRequest).method(1)
				.type(JSONObject.class);
		MyProgressDialog dialog = new MyProgressDialog(mContext, "Loading...");
		aq.progress(dialog.mDialog).ajax(publishArea_call);

	}
	
	/**
	 * Fills districtList for the given city id. A JSONException partway through the entities
	 * leaves the list with only the entries parsed so far and skips the notification.
	 */
	public void getPublishCityList(final int cityid) {
		
			BeeCallback<JSONObject> publishArea_call = new BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				districtList.clear();
				HouseCityModel.this.callback(url, jo, status);
				if (jo == null) {
					return;
				}
				int code = jo.optInt("status");
				try {
					if (code == 200) {
						JSONArray jsonArray = jo.optJSONArray("entities");
						for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							Area district = new Area();
							district.fromJson(object);
							districtList.add(district);
						}
						OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		CacheInfo info = UserInfoCacheUtil.getCacheInfo(mContext);

		Map<String, Object> publishRequest = new HashMap<String, Object>();
		publishRequest.put("cityid", cityid);
		publishArea_call.cookie("PHPSESSID", info.getSessionId());
		publishArea_call.url(path).params(publishRequest).method(1)
				.type(JSONObject.class);
		MyProgressDialog dialog = new MyProgressDialog(mContext, "Loading...");
		aq.progress(dialog.mDialog).ajax(publishArea_call);

	}

}
