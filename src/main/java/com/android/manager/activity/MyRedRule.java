/*
 * Shows the HTML text stored under "hudong_desc" in the "user" SharedPreferences inside a WebView,
 * loading it as UTF-8 each time the screen resumes.
 */
package com.android.manager.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.ZalteZa.activity.BaseActivity;
import com.android.manager.R;

public class MyRedRule extends BaseActivity {
	private WebView webView;
	public SharedPreferences preferences;
	private String result;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_rule);
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		// The text is read once in onCreate; a change saved while this screen stays alive is not
		// shown.
		result = preferences.getString("hudong_desc", "");
		webView = (WebView) this.findViewById(R.id.result_webView);

	}
	@Override
	protected void onResume() {
		super.onResume();
		Message msg = new Message();
		// handleMessage is called directly, so the page loads synchronously in onResume without
		// going through the message queue.
		handler.handleMessage(msg);
	}
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			// A null base URL loads the HTML without a base, so relative links in it have nothing
			// to resolve against.
			webView.loadDataWithBaseURL(null, result, "text/html",
					"utf-8", null);
		}
	};
}
