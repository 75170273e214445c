/*
 * Stand-in of the Baidu map SDK, the outside library the app was built with: a change of a map's
 * status, applied by BaiduMap.setMapStatus.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {

	final MapStatus status;

	MapStatusUpdate(MapStatus status) {
		this.status = status;
	}
}
