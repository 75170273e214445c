/*
 * Stand-in of the Baidu map SDK, the outside library the app was built with: something drawn on
 * a map, made by BaiduMap.addOverlay from its OverlayOptions.
 */
package com.baidu.mapapi.map;

public class Overlay {
}
