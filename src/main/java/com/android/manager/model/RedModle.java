/*
 * Loads lottery activity info for a use case and id, caching a summary in the "user" shared
 * preferences and the prize entries in a static list. red opens the preferences editor, then sends
 * the request through bcb_getRed. On a status-200 reply the callback reads entities and
 * jiangxConfig, commits four values to preferences, rebuilds redlist from jiangxDetail and
 * notifies listeners. Because red creates the editor, it must run before the callback writes.
 */
package com.android.manager.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.android.manager.protocol.Red;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RedModle extends BaseModel {

	private int num;

	private int useCase;

	private String endTimes;

	private String startTimes;

	private String result_red;

	private String path = "m/base/getHuodong";//摇奖活动信息

	Context myContext;

	public SharedPreferences preferences;
	public SharedPreferences.Editor editor;

	/**
	 * Static, so every RedModle instance and getRedlist share one list; each successful reply
	 * clears and refills it.
	 */
	private static final List<Red> redlist = new ArrayList<Red>();

	public RedModle(Context context) {
		super(context);
		myContext = context;

	}

	public void red(int usecase, int id) {
		preferences = myContext.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		editor = preferences.edit();

		Map<String, Object> params = new HashMap<String, Object>();

		params.put("useCase", usecase);
		params.put("id", id);
		bcb_getRed.url(path).params(params).type(JSONObject.class)
				.method(1);

		aq.ajax(bcb_getRed);

	}

	/*
	 * http 请求方法
	 */

	BeeCallback<JSONObject> bcb_getRed = new BeeCallback<JSONObject>() {
		@Override
		public void callback(String url, JSONObject json, AjaxStatus status) {

			// A failed request brings no JSON: the base callback tells the user, and nothing is read.
			if (json == null) {
				RedModle.this.callback(url, json, status);
				return;
			}
			Log.d("mao", json.toString());

			// If the base callback throws, the reply is dropped without touching fields,
			// preferences or the list.
			try {
				RedModle.this.callback(url, json, status);
			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}

			try {

				if (json.optInt("status") == 200) {

					JSONObject entities = json.optJSONObject("entities");
					num = entities.optInt("enable");
					useCase = entities.optInt("useCase");

					JSONArray jsonArray = entities
							.optJSONArray("jiangxDetail");

					JSONObject jsonObject = entities
							.optJSONObject("jiangxConfig");

					result_red = jsonObject.optString("hudong_desc");
					startTimes = entities.optString("now");
					endTimes = jsonObject.optString("format_start_date");

					// Stored under the same keys as in the reply, so other screens can read
					// enable, now, format_start_date and hudong_desc from the "user" preferences.
					editor.putInt("enable", num);
					editor.putString("now", startTimes);
					editor.putString("format_start_date", endTimes);
					editor.putString("hudong_desc", result_red);
					editor.commit();

					JSONObject jsonMaps;
					Red red;

					redlist.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						red = new Red();
						jsonMaps = jsonArray.optJSONObject(i);
						red.fromJson(jsonMaps);

						redlist.add(red);

					}

					OnMessageResponse(url, json, status);

				} else {
					Toast.makeText(mContext, "网络错误，请稍后再试", Toast.LENGTH_LONG)
							.show();

				}

			} catch (Exception e) {
				// A reply missing entities, jiangxConfig or jiangxDetail throws a
				// NullPointerException that lands here, so listeners are not notified for it.
				e.printStackTrace();
			}
		}
	};

	/**
	 * Throws IndexOutOfBoundsException for an index outside the current list.
	 */
	public Red getRed(int index) {
		return redlist.get(index);
	}

	public void clearData() {
		redlist.clear();

	}

	/**
	 * Appends without clearing, so entries add to whatever the last reply left.
	 */
	public void setRedList(List<Red> Reds) {
		for (Red red : Reds) {
			redlist.add(red);
		}
	}

	public static List<Red> getRedlist() {
		return redlist;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getUseCase() {
		return useCase;
	}

	public void setUseCase(int useCase) {
		this.useCase = useCase;
	}

	public String getEndTimes() {
		return endTimes;
	}

	public void setEndTimes(String endTimes) {
		this.endTimes = endTimes;
	}

	public String getStartTimes() {
		return startTimes;
	}

	public void setStartTimes(String startTimes) {
		this.startTimes = startTimes;
	}

}
