/*
 * Maps a reply's status onto handler messages: 200 posts what 100 and 300 posts what 400. A null
 * reply or any other status posts nothing.
 */
package com.android.manager.businessresponse;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ZalteZa.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class RedBusinessResponse implements BusinessResponse {
	Context context;
	Handler handler;

	/**
	 * Leaves the handler unset; only the two-argument constructor supplies the handler that
	 * OnMessageResponse posts to.
	 */
	public RedBusinessResponse(Context context) {
		this.context = context;
	}

	public RedBusinessResponse(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		Log.v("this", "jo启动:" + jo);
		Message messageStatus = new Message();
		if (jo != null) {
			// optInt yields 0 when status is absent, which matches neither branch.
			int repleyCode = jo.optInt("status");
			if (200 == repleyCode) {
				messageStatus.what = 100;
				handler.sendMessage(messageStatus);
			} else if (300 == repleyCode) {
				messageStatus.what = 400;
				handler.sendMessage(messageStatus);
			}
		}
	}

}
