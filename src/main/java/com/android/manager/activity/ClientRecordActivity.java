/*
 * Takes the Customer passed in the "customer" extra, shows its name, phone and intended price at
 * once, and asks HouseManageModel for that customer's deal record and ratings. When the model's
 * reply comes back, OnMessageResponse reads the model's info and ratings. It binds the ratings
 * and, if a deal record exists, fills in the record's fields and shows the follow button. The
 * follow button passes the customer and the record id on to ContinueFollowActivity.
 */
package com.android.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.android.manager.R;
import com.android.manager.adapter.CommentAdapter;
import com.android.manager.model.HouseManageModel;
import com.android.manager.protocol.Customer;
import com.android.manager.protocol.HouseInfo;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户记录: the customer and its deal record with the ratings it got; a customer with a deal record
 * can be followed up.
 */
public class ClientRecordActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
	private Customer customer;
	private HouseManageModel model;
	private TextView house, buyer, money, payment, sn, content, agent;
	private ListView comments;
	private View follow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_client_record);
		// The extra is required: without it customer is null and the next lines throw.
		customer = (Customer) getIntent().getSerializableExtra("customer");
		((TextView) findViewById(R.id.title_text)).setText("客户记录");
		((TextView) findViewById(R.id.record_name)).setText(customer.getName());
		((TextView) findViewById(R.id.record_phone)).setText("电话：" + customer.getPhone());
		((TextView) findViewById(R.id.record_price)).setText("意向价格：" + customer.getPrice());
		house = (TextView) findViewById(R.id.record_house);
		buyer = (TextView) findViewById(R.id.record_buyer);
		money = (TextView) findViewById(R.id.record_money);
		payment = (TextView) findViewById(R.id.record_payment);
		sn = (TextView) findViewById(R.id.record_sn);
		content = (TextView) findViewById(R.id.record_content);
		agent = (TextView) findViewById(R.id.record_agent);
		comments = (ListView) findViewById(R.id.record_comments);
		follow = findViewById(R.id.record_follow);
		findViewById(R.id.title_back).setOnClickListener(this);
		follow.setOnClickListener(this);
		model = new HouseManageModel(this);
		// The listener is added before the request is sent, so the reply reaches
		// OnMessageResponse.
		model.addResponseListener(this);
		// The customer's id names its business: its deal records and their ratings.
		model.houseRecordSoloInfo(customer.getId());
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Any other status, including a missing one (optInt gives 0), leaves only the customer's
		// own fields on screen.
		if (jo.optInt("status") != 200) {
			return;
		}
		HouseInfo info = model.info;
		// The ratings are bound even when the customer has no deal record.
		comments.setAdapter(new CommentAdapter(model.ratings, this));
		// A customer without a deal record shows none of it, and cannot be followed up.
		if (info.getId() == 0) {
			return;
		}
		house.setText("楼盘：" + info.getHouseName());
		buyer.setText("购房人：" + info.getName() + " " + info.getPhone());
		money.setText("总价：" + info.getPrice() + "万 " + info.getBuy());
		payment.setText("付款方式：" + info.getPaymethod());
		sn.setText("流水号：" + info.getSn());
		content.setText(info.getContent());
		agent.setText("跟进人：" + info.getAgent());
		// Follow is made visible only here, after a reply whose record id is non-zero, so onClick
		// then reads a real record id.
		follow.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.record_follow:
			Intent intent = new Intent(this, ContinueFollowActivity.class);
			intent.putExtra("customer", customer);
			// model.info holds the record from the latest reply, and its id tells
			// ContinueFollowActivity which deal record to follow up.
			intent.putExtra("businessRecordId", model.info.getId());
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
