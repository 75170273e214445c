package com.android.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ZalteZa.activity.BaseActivity;
import com.android.manager.R;

/**
 * The home screen: one entry per area of the app.
 */
public class ManagerMainActivity extends BaseActivity implements View.OnClickListener {

	private static final int[] ENTRIES = { R.id.home_client, R.id.home_my_house, R.id.home_shop,
			R.id.home_notice, R.id.home_wallet, R.id.home_red, R.id.home_ring, R.id.home_agent,
			R.id.home_assistant, R.id.home_about };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		for (int entry : ENTRIES) {
			findViewById(entry).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_shop:
			startActivity(new Intent(this, ManagerShopActiyity.class));
			break;
		case R.id.home_notice:
			startActivity(new Intent(this, ManagerMessageActiyity.class));
			break;
		case R.id.home_wallet:
			startActivity(new Intent(this, ManageMoneyActivity.class));
			break;
		case R.id.home_agent:
			startActivity(new Intent(this, RefereesToAgentActivity.class));
			break;
		case R.id.home_assistant:
			startActivity(new Intent(this, ShopAssistantToAgentActivity.class));
			break;
		case R.id.home_about:
			startActivity(new Intent(this, AboutMeActivity.class));
			break;
		default:
			break;
		}
	}
}
