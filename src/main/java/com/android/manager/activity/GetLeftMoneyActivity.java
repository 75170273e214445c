/*
 * Reads the amount typed in and posts it as "money" to the withdraw path, with the saved session
 * cookie, while a progress dialog shows. It then shows the server's msg. The screen closes only
 * when the reply's status is 200, so after a refused withdrawal the amount stays in place to
 * change and send again.
 */
package com.android.manager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BeeCallback;
import com.ZalteZa.view.MyProgressDialog;
import com.android.manager.R;
import com.android.manager.util.UserInfoCacheUtil;
import com.external.androidquery.AQuery;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The withdrawal: sends the amount typed in; the server takes it from the user's balance and
 * records it, and the screen closes so that the income list shows the record.
 */
public class GetLeftMoneyActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * A relative path; BeeCallback.url joins it to the server base.
	 */
	private String path = "m/base/withdraw";
	private EditText money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_left_money);
		money = (EditText) findViewById(R.id.money);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.submit:
			withdraw(money.getText().toString().trim());
			break;
		}
	}

	private void withdraw(String amount) {
		// Only empty input is stopped here. Anything else, such as "abc" or "0", is sent
		// unchecked.
		if (amount.isEmpty()) {
			Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("money", amount);
		BeeCallback<JSONObject> bee = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				if (jo == null) {
					Toast.makeText(GetLeftMoneyActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
					return;
				}
				Toast.makeText(GetLeftMoneyActivity.this, jo.optString("msg"), Toast.LENGTH_SHORT).show();
				if (jo.optInt("status") == 200) {
					finish();
				}
			}
		};
		// The cookie carries the session saved at login, the same way BaseModel.post does.
		bee.cookie("PHPSESSID", UserInfoCacheUtil.getCacheInfo(this).getSessionId());
		// method(1) makes this a POST, with the reply parsed as a JSONObject.
		bee.url(path).params(params).type(JSONObject.class).method(1);
		new AQuery(this).progress(new MyProgressDialog(this, "提交中...").mDialog).ajax(bee);
	}
}
