/*
 * Stand-in of the Baidu map SDK, the outside library the app was built with: the map of a
 * MapView, keeping its status (centre and zoom), its overlays and its touch listener.
 */
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	OnMapTouchListener touchListener;
	private MapStatus status;
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		touchListener = listener;
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.status;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlays.add(overlay);
		return overlay;
	}

	public void clear() {
		overlays.clear();
	}
}
