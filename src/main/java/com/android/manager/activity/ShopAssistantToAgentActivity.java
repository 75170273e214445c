/*
 * Displays the shop_assistant_to_agent layout and has no other behaviour.
 */
package com.android.manager.activity;

import android.app.Activity;
import android.os.Bundle;

import com.android.manager.R;

/**
 * 店小二转变
 */
public class ShopAssistantToAgentActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_assistant_to_agent);
	}

}
