/*
 * Stand-in of the Baidu map SDK, the outside library the app was built with: the address of a
 * point. With no place names to look up, the street is the point's coordinates and the city is
 * empty.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class ReverseGeoCodeResult {

	public static class AddressComponent {
		public String street;
		public String city;
	}

	private final AddressComponent address = new AddressComponent();

	ReverseGeoCodeResult(LatLng location) {
		address.street = String.format(Locale.US, "%.6f,%.6f", location.latitude, location.longitude);
		address.city = "";
	}

	public AddressComponent getAddressDetail() {
		return address;
	}
}
