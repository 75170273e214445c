package com.ZalteZa.model;

import android.content.Context;
import android.widget.Toast;

import com.external.androidquery.AQuery;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the models: a model sends its requests through aq and, once it has parsed a reply,
 * passes it to every listener added with addResponseListener.
 */
public class BaseModel {

	protected AQuery aq;
	protected Context mContext;
	private final List<BusinessResponse> businessResponses = new ArrayList<BusinessResponse>();

	public BaseModel(Context context) {
		mContext = context;
		aq = new AQuery(context);
	}

	public void addResponseListener(BusinessResponse listener) {
		if (!businessResponses.contains(listener)) {
			businessResponses.add(listener);
		}
	}

	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		for (BusinessResponse listener : new ArrayList<BusinessResponse>(businessResponses)) {
			listener.OnMessageResponse(url, jo, status);
		}
	}

	/**
	 * Called by a model's callback before it parses the reply: a request that brought back no
	 * JSON tells the user.
	 */
	public void callback(String url, JSONObject jo, AjaxStatus status) {
		if (jo == null) {
			Toast.makeText(mContext, "网络错误(" + status.getCode() + ")", Toast.LENGTH_SHORT).show();
		}
	}
}
