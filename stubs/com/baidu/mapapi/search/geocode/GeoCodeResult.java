/*
 * Stand-in of the Baidu map SDK, the outside library the app was built with: the answer to an
 * address search, which the stand-in GeoCoder never makes.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
