/*
 * Shows one sold house. onCreate reads the house id from the intent, registers this activity with
 * HouseManageModel and requests that house. When the model calls OnMessageResponse, the name,
 * price, apartment, area and location fill the layout's text views. The back image in the title
 * bar closes the screen.
 */
package com.android.manager.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.android.manager.R;
import com.android.manager.model.HouseManageModel;
import com.android.manager.protocol.AllHouse;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已售出的一些房源
 */
public class SellHouseActivity extends BaseActivity implements BusinessResponse {

	/**
	 * Registered as a response listener in onCreate; OnMessageResponse shows the house fetched for
	 * houseId.
	 */
	private HouseManageModel model;
	private int houseId;
	private ImageView title_back;
	private TextView title_text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sell_house);
		// The caller must put an Integer under "houseId". If the extra is missing, the cast yields
		// null and unboxing it into the int field throws.
		houseId=(Integer) getIntent().getSerializableExtra("houseId");
		model=new HouseManageModel(this);
		// The listener is added before the request is sent so that the reply is delivered to
		// OnMessageResponse.
		model.addResponseListener(this);
		model.getSellHouseList(houseId);
		intView();
	}
	private void intView() {
		title_back = (ImageView) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("已售房源");
		title_back.setOnClickListener(v -> finish());
	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// The url, JSON and status arguments are ignored. The view reads whatever house the model
		// holds when it calls back.
		AllHouse house = model.house;
		((TextView) findViewById(R.id.house_name)).setText(house.getName());
		((TextView) findViewById(R.id.house_price)).setText(house.getPrice());
		((TextView) findViewById(R.id.house_type)).setText(house.getApartmentId());
		((TextView) findViewById(R.id.house_area)).setText(house.getAcreage() + "m²");
		((TextView) findViewById(R.id.house_location)).setText(house.getLocationInfo());
	}

}
