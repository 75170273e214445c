package com.android.manager.model;

import android.content.Context;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.android.manager.protocol.Customer;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The agent's customers: lists them by type (1 sell, 2 buy) and status, or by a searched text,
 * into the customer list that screens read once OnMessageResponse has fired, and removes one.
 */
public class ManageClientModel extends BaseModel {
	/**
	 * Replaced rather than cleared, so a list a screen already holds stays as it was.
	 */
	private List<Customer> customerList = new ArrayList<Customer>();

	public ManageClientModel(Context context) {
		super(context);
	}

	public List<Customer> getCustomerLists() {
		return customerList;
	}

	/**
	 * A status of 0 lists the customers of every status.
	 */
	public void ajaxGetCustomer(int type, int status) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		params.put("status", status);
		// Listing and search share one path and one callback, so the last reply to arrive fills
		// the list, whichever request it answers.
		post("m/agent/getMySaleCustomList", params, list);
	}

	/**
	 * Lists the agent's customers whose name or phone holds the key.
	 */
	public void searchCustomer(String key) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", key);
		// No type or status is sent with a search.
		post("m/agent/getMySaleCustomList", params, list);
	}

	public void deleteCustomer(int id) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		post("m/agent/removeMySaleCustom", params, forward);
	}

	private final BeeCallback<JSONObject> list = new BeeCallback<JSONObject>() {
		@Override
		public void callback(String url, JSONObject jo, AjaxStatus status) {
			ManageClientModel.this.callback(url, jo, status);
			// On a null or non-200 reply, the previous list stays and listeners are not told.
			if (jo == null || jo.optInt("status") != 200) {
				return;
			}
			try {
				customerList = new ArrayList<Customer>();
				JSONArray array = jo.optJSONArray("entities");
				// A reply without "entities" yields an empty list, and listeners are still told.
				for (int i = 0; array != null && i < array.length(); i++) {
					Customer customer = new Customer();
					// An element that is not an object throws. The list then holds the rows read
					// so far and listeners are not told.
					customer.fromJson(array.getJSONObject(i));
					customerList.add(customer);
				}
				OnMessageResponse(url, jo, status);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
