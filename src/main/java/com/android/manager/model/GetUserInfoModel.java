/*
 * Fetches the current user's profile from the getUserInfo endpoint, sending the session id both as
 * a parameter and as a cookie. Two request methods share the path but use different callbacks.
 * getUserinfo parses only the user, while getUser also parses an agent profile unless newStype is
 * 1. Each callback first hands the raw response to the base model. On status "200" it fills the
 * public fields and notifies listeners through OnMessageResponse; on status "300" it toasts the
 * server's message.
 */
package com.android.manager.model;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.android.manager.protocol.Agent;
import com.android.manager.protocol.User;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetUserInfoModel extends BaseModel {

	/**
	 * Filled from entity.user on a 200 response; null until then and replaced on each success.
	 */
	public User user;
	public Agent agent;
	private String path = "m/base/getUserInfo";
	/**
	 * Stored by getUser and read only when its response arrives, so it decides whether the agent
	 * profile is parsed.
	 */
	private int newStype;
	private Context myContext;

	public GetUserInfoModel(Context mContext) {
		super(mContext);
	}

	public void getUserinfo(int uid, String sessionid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", "" + uid);
		params.put("PHPSESSID", sessionid);
		bcb.cookie("PHPSESSID", sessionid);
		bcb.url(path).params(params).type(JSONObject.class).method(1);
		aq.ajax(bcb);
	}

	public void getUser(int uid, String sessionid, int newStype) {
		this.newStype = newStype;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", "" + uid);
		params.put("PHPSESSID", sessionid);
		bee.cookie("PHPSESSID", sessionid);
		bee.url(path).params(params).type(JSONObject.class).method(1);
		aq.ajax(bee);
	}

	BeeCallback<JSONObject>	bcb	= new BeeCallback<JSONObject>() {
		@Override
		public void callback(String url, JSONObject jo, AjaxStatus status) {
			GetUserInfoModel.this.callback(url, jo, status);
			// A null body stops here, after the base model has already seen the response.
			if (jo == null) {
				return;
			}

			Log.i("this", "个人信息：" + jo.toString());

			// optString turns a numeric status into text, so both 200 and "200" match.
			if (jo.optString("status").equals("200")) {
				try {
					JSONObject entity = jo.optJSONObject("entity");
					user = new User();
					// A missing entity throws here; the catch prints it and listeners are not
					// notified.
					user.fromJson(entity.optJSONObject("user"));
					OnMessageResponse(url, jo, status);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (jo.optString("status").equals("300")) {
				Toast.makeText(mContext, jo.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		}
	};

	BeeCallback<JSONObject>	bee	= new BeeCallback<JSONObject>() {
		@Override
		public void callback(String url, JSONObject jo, AjaxStatus status) {
			GetUserInfoModel.this.callback(url, jo, status);
			if (jo == null) {
				return;
			}

			Log.i("this", "个人信息：" + jo.toString());

			if (jo.optString("status").equals("200")) {
				try {
					JSONObject entity = jo.optJSONObject("entity");
					Log.i("pux", "测试1");
					user = new User();
					user.fromJson(entity.optJSONObject("user"));
					Log.i("pux", "测试2");
					// The agent profile is parsed only when newStype isn't 1; otherwise agent
					// keeps whatever value it had before.
					if (newStype != 1) {
						Log.i("pux", "测试3");
						agent = new Agent();
						agent.fromJson(entity.optJSONObject("profile"));
						Log.i("pux", "测试4");
					}
					Log.i("pux", "测试5");
					// Listeners are notified only after user and, when applicable, agent are set.
					OnMessageResponse(url, jo, status);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (jo.optString("status").equals("300")) {
				Toast.makeText(mContext, jo.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		}
	};
}
