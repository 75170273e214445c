package com.android.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ZalteZa.activity.BaseActivity;
import com.android.manager.R;
import com.velnono.ring.main.activity.RingMainActivity;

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
		case R.id.home_ring:
			startActivity(new Intent(this, RingMainActivity.class));
			break;
		default:
			break;
		}
	}
}
