package com.android.manager.activity;

import android.os.Bundle;

import com.ZalteZa.activity.BaseActivity;
import com.android.manager.R;

/**
 * The home screen: one entry per area of the app.
 */
public class ManagerMainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}
}
