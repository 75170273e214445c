package com.ZalteZa.model;

import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives a model's reply once the model has parsed it.
 */
public interface BusinessResponse {

	/**
	 * Through BaseModel.forward, jo is never null and a thrown JSONException is only printed.
	 */
	void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException;
}
