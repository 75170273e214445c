/*
 * Shows the income detail list for the integer "income" extra. Each onResume asks IncomeModel for
 * that value's details, and the reply, if its status is 200, either fills the ListView from the
 * model's incomes or shows the no-data text. The title's right button opens GetLeftMoneyActivity.
 */
package com.android.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.android.manager.R;
import com.android.manager.adapter.IncomeAdapter;
import com.android.manager.model.IncomeModel;
import com.android.manager.protocol.Income;
import com.external.androidquery.callback.AjaxStatus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyIncomeDetailActivity extends BaseActivity implements View.OnClickListener,BusinessResponse{

	private ImageView title_back;
	private TextView title_right,text_no;
	private IncomeModel model;
	private int income;
	private ListView list;
	private IncomeAdapter adapter;
	private List<Income> incomes;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income_detail);
		// The extra is cast to Integer and unboxed, so it must be present as an Integer; a null
		// would throw NullPointerException here.
		income=(Integer) this.getIntent().getSerializableExtra("income");
		model = new IncomeModel(this);
		model.addResponseListener(this);
		intView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Requesting in onResume reloads the list each time the screen returns, for example after
		// GetLeftMoneyActivity closes.
		model.getIncomeDetaile(income);
	}
	private void intView(){
		title_back = (ImageView) findViewById(R.id.title_back);
		title_right = (TextView) findViewById(R.id.get_left_money);
		text_no = (TextView) findViewById(R.id.text_no);
		list = (ListView) findViewById(R.id.listview);
		setOnClickListener();
	}
	private void setOnClickListener(){
		title_back.setOnClickListener(this);
		title_right.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.get_left_money:
			 Intent intent = new Intent(this, GetLeftMoneyActivity.class);
			 startActivity(intent);
			break;
		}
	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// A reply with any other status leaves the list and the empty text as they were.
		if (jo.optInt("status") == 200) {
			// When the result is empty the list is hidden; a later non-empty result shows it again.
			if (model.incomes.size() == 0) {
				list.setVisibility(View.GONE);
				text_no.setVisibility(View.VISIBLE);
			} else {
				list.setVisibility(View.VISIBLE);
				text_no.setVisibility(View.GONE);
				incomes = model.incomes;
				// The income value is passed to the adapter along with the rows.
				adapter = new IncomeAdapter(this,incomes,income);
				list.setAdapter(adapter);
			}
		}
	}
}
