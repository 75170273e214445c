/*
 * Forwards a reply's status to the handler unchanged as the message what, but only for status 200
 * or 300. A null reply or any other code sends nothing.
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

public class ResultBusineResponse implements BusinessResponse {

	Context context;
	Handler handler;
	public ResultBusineResponse(Context context, Handler handle) {
		this.context = context;
		this.handler = handle;

	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		Message msg = new Message();
		if (jo != null) {
			Log.d("this", jo.toString()+" | "+jo.optInt("status"));
			// A missing or non-numeric status reads as 0 and falls through both branches, so the
			// handler gets no message for it.
			int repleyCode = jo.optInt("status");
			Log.v("this", "repleyCode:" + repleyCode);
			if (200 == repleyCode) {
				msg.what = 200;
				handler.sendMessage(msg);
			} else if (300 == repleyCode) {
				msg.what = 300;
				handler.sendMessage(msg);

			}
		}
	}
	
}
