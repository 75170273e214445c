/*
 * Lists the members of the current shop and shows the shop's name. onCreate registers the activity
 * with a ShopInfoModel and calls shopInfo(), and OnMessageResponse fills the list view from the
 * reply. Member rows are built only from getMyMemberList replies, while the shop name and adapter
 * are set for every reply.
 */
package com.android.manager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalteZa.model.BusinessResponse;
import com.android.manager.R;
import com.android.manager.adapter.ManagerShopAdapter;
import com.android.manager.adapter.Shop;
import com.android.manager.model.ShopInfoModel;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ManagerShopActiyity extends Activity implements BusinessResponse {
	
	private ImageView title_back;
	ShopInfoModel shopInModel;
	/**
	 * Holds the Shop rows from the latest getMyMemberList reply; it stays null until such a reply
	 * arrives.
	 */
	ArrayList<Shop> list;
	
	Shop shop;
	private ListView item_lv;
	private TextView shop_name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shopInModel = new ShopInfoModel(this);
		// Registered before shopInfo() so that the reply is delivered to OnMessageResponse.
		shopInModel.addResponseListener(this);
		setContentView(R.layout.manager_shop_actiyity);
		shopInModel.shopInfo();
		shop_name = (TextView) findViewById(R.id.shop_name);
		title_back = (ImageView) findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ManagerShopActiyity.this.finish();
			}
		});
		item_lv = (ListView) findViewById(R.id.item_lv);

	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if(url.endsWith("m/agent/getMyMemberList")){
			list = new ArrayList<Shop>();
			for (int i = 0; i < jo.optJSONObject("entities").optJSONArray("memberlist").length(); i++) {
				shop = new Shop();
				// optString is used here, so a missing member field gives the default string
				// instead of throwing.
				shop.setName(jo.optJSONObject("entities").optJSONArray("memberlist").optJSONObject(i).optString("nickName"));
				shop.setNumber(jo.optJSONObject("entities").optJSONArray("memberlist").optJSONObject(i).optString("phone"));
				shop.setPhotoUrl(jo.optJSONObject("entities").optJSONArray("memberlist").optJSONObject(i).optString("headThumbPic"));
				shop.setPots(jo.optJSONObject("entities").optJSONArray("memberlist").optJSONObject(i).optString("shopname"));
				list.add(shop);
			}
			
		}
		// Runs for any URL, outside the member branch; getString throws JSONException if
		// entities.shop has no name, and the adapter below is then not set.
		shop_name.setText(jo.optJSONObject("entities").optJSONObject("shop").getString("name"));
			// The adapter gets whatever list holds, so a reply from another URL reuses the rows
			// from the last member reply.
			item_lv.setAdapter(new ManagerShopAdapter(list,ManagerShopActiyity.this));
	}
	
}
