/*
 * Stand-in of the Baidu map SDK, the outside library the app was built with: makes the update
 * that moves a map to a given status.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {

	public static MapStatusUpdate newMapStatus(MapStatus status) {
		return new MapStatusUpdate(status);
	}
}
