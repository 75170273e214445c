/*
 * Shows the about screen with the installed version name and rows for checking updates, opening an
 * about page and rating the app. onCreate builds a VersionModel, registers itself as the model's
 * listener and reads the version name before wiring the views, since both the label and the update
 * check use that name. The update row's reply arrives in OnMessageResponse. Rating opens the
 * store's listing and falls back to a toast when no store is installed.
 */
package com.android.manager.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.android.manager.R;
import com.android.manager.model.VersionModel;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于易屋之家
 */
public class AboutMeActivity extends BaseActivity implements View.OnClickListener,BusinessResponse {
	private TextView title, version;
	private ImageView back;
	private RelativeLayout detection_app;
	private LinearLayout about_me, score_me;
	private String ver;
	private VersionModel model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_me);
		// The listener is registered before any request, so replies to getVersion reach
		// OnMessageResponse.
		model = new VersionModel(this);
		model.addResponseListener(this);
		// Read before intView, which writes ver into the version label.
		ver = getVersionName();
		intView();
	}

	/**
	 * 初始化控件
	 */
	private void intView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setText("关于易屋之家");
		back = (ImageView) findViewById(R.id.title_back);
		version = (TextView) findViewById(R.id.version);
		version.setText(ver);
		detection_app = (RelativeLayout) findViewById(R.id.detection_app);
		about_me = (LinearLayout) findViewById(R.id.about_me);
		score_me = (LinearLayout) findViewById(R.id.score_me);
		setOnClickListener();
	}

	/**
	 * 注册监听器
	 */
	private void setOnClickListener() {
		back.setOnClickListener(this);
		detection_app.setOnClickListener(this);
		about_me.setOnClickListener(this);
		score_me.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.detection_app:
			// Sends the installed version name, and the server's reply comes back through
			// OnMessageResponse.
			model.getVersion(ver);
			break;
		case R.id.about_me:
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.score_me:
			// Built from the running package name, so the URI points at this app's own store
			// listing.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(AboutMeActivity.this, "亲，请下载应用商店！", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns versionName from the package manager, or an empty string if the package lookup
	 * fails.
	 */
	private String getVersionName() {
		// 获取packagemanager的实例
		String versionNameString = "";
		PackageManager manager = getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			versionNameString = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionNameString;
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Only status 200 shows the server's msg; a missing status gives 0 from optInt, so that
		// reply is ignored.
		if (jo.optInt("status") == 200) {

			Toast.makeText(this, jo.optString("msg"), Toast.LENGTH_SHORT).show();
		}
	}

}
