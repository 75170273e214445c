/*
 * Shows the notice details for the "id" passed in the launching intent. onCreate registers the
 * activity as listener on a ShopInfoModel and starts the request, and the reply comes back through
 * OnMessageResponse, which turns each entry into a MessageInfo row for the ListView.
 */
package com.android.manager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ZalteZa.model.BusinessResponse;
import com.android.manager.R;
import com.android.manager.adapter.MessageInfo;
import com.android.manager.adapter.MessageInfoAdapter;
import com.android.manager.model.ShopInfoModel;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends Activity implements BusinessResponse {

	public ListView message_info_lv;
	private ImageView title_back;
	private ShopInfoModel shopInfoModel;
	private ArrayList<MessageInfo> list;
	private MessageInfo messageInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_info_activity);
		message_info_lv = (ListView) findViewById(R.id.message_info_lv);

		shopInfoModel = new ShopInfoModel(this);
		shopInfoModel.addResponseListener(this);
		// The request is sent right after the listener is registered, so the reply can be
		// delivered to OnMessageResponse.
		shopInfoModel.shopMessageInfo(getIntent().getExtras().getString("id"));
		title_back = (ImageView) findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				finish();
			}
		});
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Only a response whose URL ends with this path rebuilds the list; any other response
		// given to this listener is ignored.
		if (url.endsWith("m/base/getNoticeDetail")) {
			// A fresh list is built for every matching response, so a repeated reply replaces the
			// rows rather than appending to them.
			list = new ArrayList<MessageInfo>();
			for (int i = 0; i < jo.optJSONArray("entities").length(); i++) {
				messageInfo = new MessageInfo();
				// getString throws JSONException when "content" or "createTime" is missing, and
				// that exception leaves this callback as declared.
				messageInfo.setInfo(jo.optJSONArray("entities").optJSONObject(i).getString("content"));
				messageInfo.setTime(jo.optJSONArray("entities").optJSONObject(i).getString("createTime"));
				list.add(messageInfo);
			}
			message_info_lv.setAdapter(new MessageInfoAdapter(list,this));
		}
	}
}
