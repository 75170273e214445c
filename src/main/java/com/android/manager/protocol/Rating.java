package com.android.manager.protocol;

import org.json.JSONObject;

/**
 * One comment on a deal record: its star rating and its text.
 */
public class Rating {
	private double star;//星评
	private String content;//评论内容

	/**
	 * An absent "star" becomes NaN.
	 */
	public void fromJSONO(JSONObject jo)
	{
		star = jo.optDouble("star");
		// A missing content reads as "".
		content = jo.optString("content");
	}

	public double getStar() {
		return star;
	}
	public String getContent() {
		return content;
	}
}
