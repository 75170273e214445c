/*
 * Stand-in of the Baidu map SDK, the outside library the app was built with. The real coder asks
 * Baidu's service for the address of a point; this one knows no place names, so its reverse
 * answer is built from the point itself, and like the real one it comes later, on the main
 * looper, to the listener set by then.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {

	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(option.location));
				}
			}
		});
		return true;
	}

	/** The real coder lets go of its search service here; this one has none. */
	public void destroy() {
		listener = null;
	}
}
