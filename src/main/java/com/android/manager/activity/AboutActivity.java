/*
 * Shows the about layout and closes when the title bar's back button is tapped; it sends no
 * requests and keeps no state.
 */
package com.android.manager.activity;

import android.os.Bundle;
import android.view.View;

import com.ZalteZa.activity.BaseActivity;
import com.android.manager.R;

/**
 * A plain page about the app.
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ends this screen and returns to the one that opened it.
				finish();
			}
		});
	}
}
