/*
 * Stand-in of the Baidu map SDK, the outside library the app was built with: the description of
 * an overlay, from which BaiduMap.addOverlay makes it.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	abstract Overlay createOverlay();
}
