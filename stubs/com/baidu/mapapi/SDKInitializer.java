/*
 * Stand-in of the Baidu map SDK, the outside library the app was built with: the real SDK loads
 * its native map engine here. The stand-in has no engine to load, so this does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
