package com.ZalteZa.model;

import android.content.Context;
import android.widget.Toast;

import com.android.manager.util.UserInfoCacheUtil;
import com.external.androidquery.AQuery;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the models: a model sends its requests through aq and, once it has parsed a reply,
 * passes it to every listener added with addResponseListener.
 */
public class BaseModel {

	protected AQuery aq;
	protected Context mContext;
	/**
	 * Listeners in the order added; adding the same listener again keeps only one entry.
	 */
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
		// Iterates over a copy, so a listener may add listeners while a reply is being delivered.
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
			// The bracketed number is the AjaxStatus code of the request that brought no JSON.
			Toast.makeText(mContext, "网络错误(" + status.getCode() + ")", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Hands a reply that brought JSON on to the listeners as it is.
	 */
	protected final BeeCallback<JSONObject> forward = new BeeCallback<JSONObject>() {
		@Override
		public void callback(String url, JSONObject jo, AjaxStatus status) {
			BaseModel.this.callback(url, jo, status);
			// The null reply was reported by callback above; listeners never receive a null jo
			// from here.
			if (jo == null) {
				return;
			}
			try {
				OnMessageResponse(url, jo, status);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Posts the params to the path with the saved session's cookie; the reply goes to callback.
	 */
	protected void post(String url, Map<String, Object> params, BeeCallback<JSONObject> callback) {
		// The cookie is set before ajax() starts the request; the session id is the one saved at
		// login.
		callback.cookie("PHPSESSID", UserInfoCacheUtil.getCacheInfo(mContext).getSessionId());
		// method(1) is AQuery's POST.
		callback.url(url).params(params).type(JSONObject.class).method(1);
		aq.ajax(callback);
	}
}
