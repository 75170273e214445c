package com.android.manager.util;

import android.content.Context;

public class DisplayUtil {

	/**
	 * The screen's width in pixels.
	 */
	public static int getWindowWidth(Context context) {
		// Follows the current orientation, so the value changes when the screen rotates.
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
