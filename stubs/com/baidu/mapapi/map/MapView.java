/*
 * Stand-in of the Baidu map SDK, the outside library the app was built with. The real view draws
 * map tiles and its zoom and scale controls; this one is a plain grey view that keeps its
 * BaiduMap (status and overlays) and hands its touches to the map's touch listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
	}

	public void showScaleControl(boolean show) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (map.touchListener != null) {
			map.touchListener.onTouch(event);
		}
		return true;
	}
}
