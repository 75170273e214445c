package com.ZalteZa.model;

import com.external.androidquery.callback.AjaxCallback;
import com.velnono.ring.main.activity.IpInfo;

/**
 * The callback a model sends through its AQuery; the model overrides callback() to parse the
 * reply. A path such as "m/base/getNotice" is joined to the server base IpInfo.IP, and an
 * absolute URL is used as it is.
 */
public class BeeCallback<T> extends AjaxCallback<T> {

	@Override
	public BeeCallback<T> url(String url) {
		// A path is appended to IpInfo.IP with no separator added, so any slash between them must
		// come from IpInfo.IP.
		super.url(url.startsWith("http://") || url.startsWith("https://") ? url : IpInfo.IP + url);
		return this;
	}
}
