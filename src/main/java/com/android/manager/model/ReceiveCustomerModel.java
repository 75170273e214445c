/*
 * ReceiveCustomer posts the id and, on a 200 reply, replaces deatil with the customer parsed from
 * "entity" and then calls OnMessageResponse. doReceiveCustomer posts the id and the chosen status
 * through forward.
 */
package com.android.manager.model;

import android.content.Context;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.android.manager.protocol.Customer;
import com.android.manager.protocol.ProtocolConst;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A customer waiting to be received: loads it into deatil, and sends the agent's answer, 2 to
 * receive or 6 to refuse.
 */
public class ReceiveCustomerModel extends BaseModel {
	/**
	 * Swapped for a new Customer on each success, so earlier references keep the previous
	 * customer.
	 */
	public Customer deatil = new Customer();

	public ReceiveCustomerModel(Context context) {
		super(context);
	}

	public void ReceiveCustomer(int id) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		post(ProtocolConst.RECEIVECUSTOMER, params, new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				ReceiveCustomerModel.this.callback(url, jo, status);
				// A null body or any status other than 200 ends here, so listeners hear of a reply
				// only when deatil was refreshed.
				if (jo == null || jo.optInt("status") != 200) {
					return;
				}
				try {
					deatil = new Customer();
					deatil.fromJson(jo.getJSONObject("entity"));
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void doReceiveCustomer(int id, int status) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		params.put("status", status);
		post(ProtocolConst.DO_RECEIVECUSTOMER, params, forward);
	}
}
