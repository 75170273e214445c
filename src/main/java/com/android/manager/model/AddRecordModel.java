/*
 * Wraps two requests of BaseModel. getContinueRecord posts a customer id and, on a 200 reply,
 * replaces follow with a ContinueFollow parsed from "entity" before notifying listeners.
 * addHandRecord flattens an AddFollow into form fields and posts them with the shared forward
 * callback.
 */
package com.android.manager.model;

import android.content.Context;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.android.manager.protocol.AddFollow;
import com.android.manager.protocol.ContinueFollow;
import com.android.manager.protocol.Customer;
import com.android.manager.protocol.ProtocolConst;
import com.external.androidquery.callback.AjaxStatus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The deal record of a customer: loads it into follow, and sends a follow-up of it under the keys
 * that ContinueFollow reads back.
 */
public class AddRecordModel extends BaseModel {
	/**
	 * Replaced rather than refilled on each successful load, so a screen holding the old reference
	 * keeps the old data.
	 */
	public ContinueFollow follow = new ContinueFollow();

	public AddRecordModel(Context context) {
		super(context);
	}

	public void getContinueRecord(int id) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		post(ProtocolConst.GET_RECORD_CONTINUE, params, new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				// The base callback runs first for every reply, even a null one; listeners are
				// told only when a JSON body came back.
				AddRecordModel.this.callback(url, jo, status);
				if (jo == null) {
					return;
				}
				try {
					// Any other status still reaches OnMessageResponse, with follow left as it
					// was.
					if (jo.optInt("status") == 200) {
						follow = new ContinueFollow();
						// A 200 reply without an "entity" object throws here, which skips
						// OnMessageResponse.
						follow.fromJSON(jo.getJSONObject("entity"));
					}
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * The file goes along only when it exists; image is the text of the pictures already sent.
	 */
	public void addHandRecord(Customer customer, AddFollow follow, String image, File file) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("customerId", customer.getId());
		params.put("perferPrice", follow.getPerferPrice());
		params.put("customerTypeId", follow.getCustomerTypeId());
		params.put("accRecordId", follow.getAccRecordId());
		params.put("typeId", follow.getTypeId());
		params.put("areaId", follow.getAreaId());
		params.put("houseId", follow.getHouseId());
		params.put("lookHouseId", follow.getLookHouseId());
		params.put("content", follow.getRemarks());
		params.put("buyname", follow.getName());
		params.put("buyid", follow.getIdCard());
		params.put("buycontact", follow.getPhone());
		params.put("buytype", follow.getBuy());
		params.put("money", follow.getAllMoney());
		params.put("prpay", follow.getNowMoney());
		params.put("ordertime", follow.getEarnestTime());
		params.put("ordermoney", follow.getEarnestMoney());
		params.put("signtime", follow.getSignTime());
		params.put("paytype", follow.getPay());
		params.put("sn", follow.getWater());
		params.put("tratime", follow.getTransfer());
		params.put("image", image);
		// file must not be null, as isFile is called on it; isFile is also false for a directory,
		// and then only the image text is sent.
		if (file.isFile()) {
			params.put("file", file);
		}
		post(ProtocolConst.ADD_BUSINESS_HAND_RECORD, params, forward);
	}
}
