/*
 * Shows the shop's notice messages in a list. onCreate registers the activity with a ShopInfoModel
 * and asks it for messages. The model then calls OnMessageResponse, which turns the getNotice
 * reply into Message objects for ManagerMessageAdapter. Tapping a row opens MessageActivity with
 * that message's id, and an empty reply shows the no-data text instead.
 */
package com.android.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalteZa.model.BusinessResponse;
import com.android.manager.R;
import com.android.manager.adapter.ManagerMessageAdapter;
import com.android.manager.adapter.Message;
import com.android.manager.model.ShopInfoModel;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ManagerMessageActiyity extends Activity implements
		BusinessResponse {
	ShopInfoModel shopInfoModel;
	private ImageView title_back;
	public Message message;
	/**
	 * Rebuilt on each response; the row click handler indexes it by position, so it must keep the
	 * same order as the adapter's rows.
	 */
	public ArrayList<Message> list;
	public ListView message_lv;
	public String id;
	private TextView text_no;
	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manager_message_actiyity);
		shopInfoModel = new ShopInfoModel(this);
		// The listener is registered before shopMessage() so that the reply reaches
		// OnMessageResponse.
		shopInfoModel.addResponseListener(this);
		shopInfoModel.shopMessage();
		
		title_back = (ImageView) findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ManagerMessageActiyity.this.finish();
			}
		});
		message_lv = (ListView) findViewById(R.id.message_lv);
		message_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(ManagerMessageActiyity.this,MessageActivity.class);
				// arg2 is the tapped row position, which matches list because the adapter was
				// built from that same list.
				intent.putExtra("id", list.get(arg2).getId());
				startActivity(intent);
			}
		});
		text_no = (TextView) findViewById(R.id.text_no);
		view = (View)findViewById(R.id.view);

	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// A new list is created for each response, whatever its URL.
		list = new ArrayList<Message>();
		if (url.endsWith("m/base/getNotice")) {
			// Reads entities.data; getString throws JSONException when a field is missing, and the
			// views are then left unchanged.
			for (int i = 0; i < jo.optJSONObject("entities").optJSONArray("data")
					.length(); i++) {
				message = new Message();
				message.setName(jo.optJSONObject("entities").optJSONArray("data")
						.optJSONObject(i).getString("fromWho"));
				message.setTime(jo.optJSONObject("entities").optJSONArray("data")
						.optJSONObject(i).getString("createTime"));
				message.setMessageInfo(jo.optJSONObject("entities")
						.optJSONArray("data").optJSONObject(i).getString("title"));
				message.setPhoto(jo.optJSONObject("entities").optJSONArray("data")
						.optJSONObject(i).getString("headicon"));
				message.setId(jo.optJSONObject("entities").optJSONArray("data")
						.optJSONObject(i).getString("id"));
				list.add(message);
			}
			// With zero notices the adapter is never set: text_no is shown and the view with id
			// view is hidden.
			if(list.size() == 0){
				text_no.setVisibility(View.VISIBLE);
				view.setVisibility(View.GONE);
			}else{
				message_lv
				.setAdapter(new ManagerMessageAdapter(list, ManagerMessageActiyity.this));
			}
		}
	}
}
