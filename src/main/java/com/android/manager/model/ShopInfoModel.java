/*
 * Issues three session-authenticated requests, for the member list, the notice list and one
 * notice's detail, and hands each successful reply to listeners unparsed. Each method builds its
 * own callback, sets the PHPSESSID cookie from the cached session, and sends with a progress
 * dialog shown through aq.progress. A reply whose status is not 200 instead shows its msg in a
 * toast.
 */
package com.android.manager.model;

import android.content.Context;
import android.widget.Toast;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.ZalteZa.view.MyProgressDialog;
import com.android.manager.util.UserInfoCacheUtil;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopInfoModel extends BaseModel {

	Context context;

	public ShopInfoModel(Context context) {
		super(context);
		this.context = context;
	}

	public void shopInfo() {

		String url = "m/agent/getMyMemberList";
		// A fresh callback per call, so overlapping requests do not overwrite one another's url or
		// params.
		BeeCallback<JSONObject> bcb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				ShopInfoModel.this.callback(url, json, status);
				if (json == null) {
					return;
				}

				// status is read as a string, so a numeric 200 and the text "200" both pass.
				if (json.optString("status").equals("200")) {// 请求成功
					try {
						OnMessageResponse(url, json, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {

					Toast.makeText(mContext, json.optString("msg"), Toast.LENGTH_SHORT).show();

				}
			}
		};

		// No parameters; the request carries only the session cookie.
		Map<String, Object> params = new HashMap<String, Object>();

		// getCacheInfo is read on every call, so a session refreshed since the last request is
		// picked up.
		bcb.cookie("PHPSESSID", UserInfoCacheUtil.getCacheInfo(context)
				.getSessionId());

		bcb.url(url).params(params).type(JSONObject.class)
				.method(1);

		// A new dialog for each request; aq.progress ties it to this ajax call.
		MyProgressDialog dialog = new MyProgressDialog(mContext, "Loading...");
		aq.progress(dialog.mDialog).ajax(bcb);

	}

	// 消息通知
	public void shopMessage() {

		String url = "m/base/getNotice";
		BeeCallback<JSONObject> bcb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				ShopInfoModel.this.callback(url, json, status);
				if (json == null) {
					return;
				}

				if (json.optString("status").equals("200")) {// 请求成功
					try {
						OnMessageResponse(url, json, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {

					Toast.makeText(mContext, json.optString("msg"), Toast.LENGTH_SHORT).show();

				}
			}
		};

		// Empty as for shopInfo; the notice list request sends only the cookie.
		Map<String, Object> params = new HashMap<String, Object>();

		bcb.cookie("PHPSESSID", UserInfoCacheUtil.getCacheInfo(context)
				.getSessionId());

		bcb.url(url).params(params).type(JSONObject.class)
				.method(1);

		MyProgressDialog dialog = new MyProgressDialog(mContext, "Loading...");
		aq.progress(dialog.mDialog).ajax(bcb);

	}

	// 消息通知的具体消息。
	public void shopMessageInfo(String id) {

		String url = "m/base/getNoticeDetail";
		BeeCallback<JSONObject> bcb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				ShopInfoModel.this.callback(url, json, status);
				if (json == null) {
					return;
				}

				if (json.optString("status").equals("200")) {// 请求成功
					try {
						OnMessageResponse(url, json, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {

					Toast.makeText(mContext, json.optString("msg"), Toast.LENGTH_SHORT).show();

				}
			}
		};

		Map<String, Object> params = new HashMap<String, Object>();

		// The id is sent as given; nothing here checks it.
		params.put("id", id);

		bcb.cookie("PHPSESSID", UserInfoCacheUtil.getCacheInfo(context)
				.getSessionId());

		bcb.url(url).params(params).type(JSONObject.class)
				.method(1);

		MyProgressDialog dialog = new MyProgressDialog(mContext, "Loading...");
		aq.progress(dialog.mDialog).ajax(bcb);

	}

}
