/*
 * Sends a lottery draw result for a prize detail id and activity id and reads back what was won.
 * redResult opens the "user" preferences editor and sends through bcb_getResultRed. The callback
 * records the reply status in postNum. On status 200 it builds a RedResult from
 * entities.yaoJiangResult, saves its name, desc and zhongjiang to preferences and notifies
 * listeners; on status 300 it notifies listeners without parsing.
 */
package com.android.manager.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.android.manager.protocol.RedResult;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ResultReturnRedModel extends BaseModel {

	private String path = "m/base/sendYaojiangResult";

	private int num;
	private int postNum;
	private int userId;
	Context myContext;

	public SharedPreferences preferences;
	public SharedPreferences.Editor editor;

	/**
	 * Null until the first status-200 reply; each such reply replaces it with a new object.
	 */
	private RedResult redResult;

	public ResultReturnRedModel(Context context) {
		super(context);
		myContext = context;

	}

	public void redResult(int jxDetailId, int id) {

		preferences = myContext.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		editor = preferences.edit();

		Map<String, Object> params = new HashMap<String, Object>();

		params.put("jxDetailId", jxDetailId);
		params.put("id", id);

		bcb_getResultRed.url(path).params(params).type(JSONObject.class)
				.method(1);
		Log.v("this", "redResult启动");
		aq.ajax(bcb_getResultRed);

	}

	/*
	 * http 请求方法
	 */
	BeeCallback<JSONObject> bcb_getResultRed = new BeeCallback<JSONObject>() {
		@Override
		public void callback(String url, JSONObject json, AjaxStatus status) {
			// A failed request brings no JSON: the base callback tells the user, and nothing is read.
			if (json == null) {
				ResultReturnRedModel.this.callback(url, json, status);
				return;
			}
			Log.d("mao", json.toString());

			Log.v("this", "测试status：" + json.optInt("status"));
			// Set before the base callback runs, so getPostNum reflects this reply even when later
			// steps stop.
			postNum = json.optInt("status");

			try {
				ResultReturnRedModel.this.callback(url, json, status);
			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}

			try {
				// Any status other than 200 or 300 passes both checks and notifies nobody.
				if (json.optInt("status") == 200) {

					JSONObject entities = json.optJSONObject("entities");
					Log.v("this",
							"测试jsonArray：" + entities.optString("yaoJiangResult"));

					redResult = new RedResult();
					redResult
							.fromJson(entities.optJSONObject("yaoJiangResult"));
					Log.v("this", "name:" + redResult.getName() + "    desc:"
							+ redResult.getDesc() + "   zhongjiang:"
							+ redResult.getZhongjiang());

					// Writes to the same "user" preferences file that RedModle uses, under
					// separate keys.
					editor.putString("name", redResult.getName());
					editor.putString("desc", redResult.getDesc());
					editor.putInt("zhongjiang", redResult.getZhongjiang());
					editor.commit();

					OnMessageResponse(url, json, status);

				}
				// Leaves redResult as the previous draw, or null if none succeeded yet, so
				// listeners can tell the cases apart with getPostNum.
				if (json.optInt("status") == 300) {
					OnMessageResponse(url, json, status);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public int getPostNum() {
		return postNum;
	}

	public void setPostNum(int postNum) {
		this.postNum = postNum;
	}

	public RedResult getRedResult() {
		return redResult;
	}

	public void setRedResult(RedResult redResult) {
		this.redResult = redResult;
	}

}
