/*
 * Stand-in of the Baidu map SDK, the outside library the app was built with: the point whose
 * address GeoCoder.reverseGeoCode asks for.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

	LatLng location;

	public ReverseGeoCodeOption location(LatLng location) {
		this.location = location;
		return this;
	}
}
