/*
 * Asks the server whether the given app version is current and passes the whole reply to
 * listeners. getVersion sends the version with fixed device and stype values through the shared
 * bee callback while a progress dialog is shown; no session cookie is sent.
 */
package com.android.manager.model;

import android.content.Context;
import android.util.Log;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.ZalteZa.view.MyProgressDialog;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionModel extends BaseModel {

	private String path = "m/base/checkAppVersion";

	public VersionModel(Context context) {
		super(context);
	}

	BeeCallback<JSONObject> bee = new BeeCallback<JSONObject>() {
		@Override
		public void callback(String url, JSONObject jo, AjaxStatus status) {
			VersionModel.this.callback(url, jo, status);
			if (jo == null) {
				return;
			}
			Log.v("this", "ver:" + jo.toString());
			try {
				// Unlike the other models, no status is checked here, so listeners must read the
				// status themselves.
				OnMessageResponse(url, jo, status);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	};

	public void getVersion(String version) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("version", version);
		params.put("device", "1");
		params.put("stype", "1");
		bee.url(path).params(params).method(1)
				.type(JSONObject.class);

		MyProgressDialog dialog = new MyProgressDialog(mContext, "正在检查更新...");
		aq.progress(dialog.mDialog).ajax(bee);
	}
}
