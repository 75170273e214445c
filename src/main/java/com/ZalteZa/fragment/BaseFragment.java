/*
 * Base fragment that meets BusinessResponse with a handler ignoring every reply, so subclasses
 * override it only when they need replies.
 */
package com.ZalteZa.fragment;

import android.app.Fragment;

import com.ZalteZa.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment implements BusinessResponse {

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		
	}
	
}
