/*
 * Turns the city-list reply into a handler message. A null reply is dropped. Status 200 posts what
 * 3, and any other status, including a missing one read as 0, posts what 4.
 */
package com.android.manager.businessresponse;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadCityResponse extends AbstractBusinessResponse {
	public LoadCityResponse(Context context, Handler handler) {
		super(context, handler);
	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		Log.d("mao", "获取城市列表  回调信息：" + jo);
		if (jo == null) {
			return;
		}

		int replyCode;
		if (jo.optInt("status") == 200){
			//获取成功
			replyCode = 3;
		}else{
			//获取失败
			replyCode = 4;
		}
		handleMessage(replyCode);
	}
	@Override
	void handleMessage(int key){
		// Builds a fresh message that carries only the key, in what.
		Message message = new Message();
		message.what = key;
		handler.sendMessage(message);
	}
}
