/*
 * Stand-in of the Baidu map SDK, the outside library the app was built with: a point given by
 * its latitude and longitude.
 */
package com.baidu.mapapi.model;

public class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
