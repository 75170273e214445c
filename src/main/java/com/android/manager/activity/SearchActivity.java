/*
 * Takes the trimmed text and asks ManageClientModel to search with it. On each reply it binds a
 * copy of the model's customer list to a single SearchAdapter that is reused for every search. An
 * empty box shows a hint instead of sending a request.
 */
package com.android.manager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.android.manager.R;
import com.android.manager.adapter.SearchAdapter;
import com.android.manager.model.ManageClientModel;
import com.android.manager.protocol.Customer;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询客户: finds the agent's customers whose name or phone holds the typed text.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
	private EditText searchText;
	private ListView searchList;
	private ManageClientModel model;
	private SearchAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		((TextView) findViewById(R.id.title_text)).setText("查询客户");
		searchText = (EditText) findViewById(R.id.search_text);
		searchList = (ListView) findViewById(R.id.search_list);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.search_button).setOnClickListener(this);
		// Created once; each reply rebinds it rather than making a new one.
		adapter = new SearchAdapter(this);
		model = new ManageClientModel(this);
		model.addResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.search_button:
			String key = searchText.getText().toString().trim();
			if (key.isEmpty()) {
				Toast.makeText(this, "请输入客户姓名或电话", Toast.LENGTH_SHORT).show();
			} else {
				model.searchCustomer(key);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// The reply's status is not checked, so whatever the model holds is shown. The new
		// ArrayList gives the adapter its own list object, separate from the model's.
		adapter.bindData(new ArrayList<Customer>(model.getCustomerLists()));
		// Set again on every reply, which also redraws the rows.
		searchList.setAdapter(adapter);
	}
}
