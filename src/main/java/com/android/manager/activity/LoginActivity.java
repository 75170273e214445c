/*
 * Logs in with two requests. The click posts the phone and password to ProtocolConst.LOGIN. A 200
 * reply's entity gives the user and the session id, which loggedIn saves to the session cache and
 * to the "user" and "userInfo" preferences that later screens read. It then asks GetUserInfoModel
 * for the user's profile. That reply, in OnMessageResponse, stores the agent in refereeToAgent and
 * replaces this screen with ManagerMainActivity. The login callback compares status as a string,
 * so a numeric 200 and a string "200" both pass.
 */
package com.android.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ZalteZa.model.BeeCallback;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.MyProgressDialog;
import com.android.manager.R;
import com.android.manager.model.GetUserInfoModel;
import com.android.manager.protocol.Agent;
import com.android.manager.protocol.CacheInfo;
import com.android.manager.protocol.ProtocolConst;
import com.android.manager.protocol.User;
import com.android.manager.util.UserInfoCacheUtil;
import com.external.androidquery.AQuery;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The launcher: logs in with phone and password, saves the session and the user's preferences,
 * loads the user's agent into refereeToAgent, then opens the home screen.
 */
public class LoginActivity extends Activity implements View.OnClickListener, BusinessResponse {

	/** The agent profile loaded at login, shown by RefereesToAgentActivity. */
	public static Agent refereeToAgent;

	private EditText phone;
	private EditText password;
	private GetUserInfoModel userInfoModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		phone = (EditText) findViewById(R.id.login_phone);
		password = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.login_button).setOnClickListener(this);
		userInfoModel = new GetUserInfoModel(this);
		userInfoModel.addResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		String phoneText = phone.getText().toString().trim();
		// The password is not trimmed, so any spaces typed in it are sent as part of it.
		String passwordText = password.getText().toString();
		if (phoneText.isEmpty() || passwordText.isEmpty()) {
			Toast.makeText(this, "请输入手机号和密码", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phoneText);
		params.put("password", passwordText);
		BeeCallback<JSONObject> login = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				if (jo == null) {
					Toast.makeText(LoginActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
				} else if (jo.optString("status").equals("200")) {
					loggedIn(jo.optJSONObject("entity"));
				} else {
					// Any other status shows the server's msg and leaves the fields filled for
					// another try.
					Toast.makeText(LoginActivity.this, jo.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}
		};
		// This request sets no session cookie; the session id comes back in this reply's entity.
		login.url(ProtocolConst.LOGIN).params(params).type(JSONObject.class).method(1);
		new AQuery(this).progress(new MyProgressDialog(this, "登录中...").mDialog).ajax(login);
	}

	private void loggedIn(JSONObject entity) {
		User user = new User();
		user.fromJson(entity.optJSONObject("user"));
		CacheInfo cacheInfo = new CacheInfo();
		cacheInfo.setSessionId(entity.optString("PHPSESSID"));
		cacheInfo.setUserId(user.getId());
		cacheInfo.setStype(user.getStype());
		UserInfoCacheUtil.saveCacheInfo(this, cacheInfo);
		// Both "user_id" and "id" hold the user id; the home screen and the wallet read "id".
		getSharedPreferences("user", MODE_PRIVATE).edit().putString("nickname", user.getNickname())
				.putInt("user_id", user.getId()).putInt("id", user.getId()).commit();
		// cityId decides which city's houses the home screen lists.
		getSharedPreferences("userInfo", MODE_PRIVATE).edit().putInt("cityId", user.getCityId())
				.commit();
		// The reply to this profile request is what opens the home screen, so login completes only
		// when it arrives.
		userInfoModel.getUser(user.getId(), cacheInfo.getSessionId(), user.getStype());
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) {
		// Any reply from this model counts, whatever its status; agent is whatever the model holds
		// at that moment.
		refereeToAgent = userInfoModel.agent;
		startActivity(new Intent(this, ManagerMainActivity.class));
		finish();
	}
}
