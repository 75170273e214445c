package com.velnono.ring.main.photoview.gestures;

import android.view.MotionEvent;

/**
 * Interface definition for a callback to be invoked when a {@link MotionEvent}
 * is detected.
 * 
 * Motion events are : drag, pinch/zoom, fling
 */
public interface GestureDetector {

	/**
	 * Allows to set a listener which will be called when a gesture will occur
	 */
	void setOnGestureListener(OnGestureListener listener);

	/**
	 * Analyzes {@link MotionEvent} components
	 */
	boolean onTouchEvent(MotionEvent ev);

	/**
	 * Return <code>true</code> if a scale gesture is currently in progress
	 */
	boolean isScaling();

}
