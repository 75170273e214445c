package com.android.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ZalteZa.activity.BaseActivity;
import com.android.manager.R;
import com.android.manager.businessresponse.RedBusinessResponse;
import com.android.manager.model.RedModle;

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
		case R.id.home_red:
			startRed();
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

	/**
	 * Asks for the red-packet activity (use case 1, this app's) for the user; the reply, saved by
	 * RedModle, opens the intro while the activity is on, else the count-down and its messages.
	 */
	private void startRed() {
		final RedModle redModle = new RedModle(this);
		redModle.addResponseListener(new RedBusinessResponse(this, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 100) {
					startActivity(new Intent(ManagerMainActivity.this,
							redModle.getNum() == 1 ? MyRedWave.class : MyStartRed.class));
				}
			}
		}));
		redModle.red(1, getSharedPreferences("user", MODE_PRIVATE).getInt("id", 0));
	}
}
