/*
 * Fetches income detail records for the cached session and keeps them in a public list.
 * getIncomeDetaile sets the PHPSESSID cookie and request on the shared bee_call and sends it. On a
 * reply with status 200, that callback clears incomes, refills it from entity.records and then
 * notifies listeners through OnMessageResponse.
 */
package com.android.manager.model;

import android.content.Context;
import android.util.Log;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.android.manager.protocol.CacheInfo;
import com.android.manager.protocol.Income;
import com.android.manager.util.UserInfoCacheUtil;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收益明细Model
 */
public class IncomeModel extends BaseModel {

	private String path = "m/base/getMyAccountInfoDetail";

	/**
	 * Replaced only on a status-200 reply; any other reply leaves the previous records in place.
	 */
	public List<Income> incomes = new ArrayList<Income>();

	public IncomeModel(Context context) {
		super(context);
	}

	/**
	 * One callback object serves every request, so each call to getIncomeDetaile reconfigures its
	 * cookie, url and params before sending.
	 */
	BeeCallback<JSONObject> bee_call = new BeeCallback<JSONObject>() {
		@Override
		public void callback(String url, JSONObject jo, AjaxStatus status) {
			IncomeModel.this.callback(url, jo, status);
			if (jo == null) {
				return;
			}
			Log.v("this", "收益明细：" + jo.toString());
			if (jo.optInt("status") == 200) {

				incomes.clear();

				try {
					JSONObject mJson = jo.optJSONObject("entity");
					// An entity without a records array holds no records.
					JSONArray mArray = mJson.optJSONArray("records");
					Income income;
					JSONObject mJsons;

					if (mArray != null && mArray.length() != 0) {
						for (int i = 0; i < mArray.length(); i++) {
							mJsons = mArray.optJSONObject(i);
							income = new Income();
							income.FromJson(mJsons);
							incomes.add(income);
						}
					}
					// Listeners are told only after the list is rebuilt, so they can read incomes
					// directly.
					OnMessageResponse(url, jo, status);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	};

	public void getIncomeDetaile(int income) {

		CacheInfo cacheInfo = UserInfoCacheUtil.getCacheInfo(mContext);

		Map<String, String> params = new HashMap<String, String>();
		params.put("income", income + "");
		bee_call.cookie("PHPSESSID", cacheInfo.getSessionId());
		bee_call.url(path).params(params).method(1)
				.type(JSONObject.class);
		aq.ajax(bee_call);
	}
}
