package com.velnono.ring.main.photoview.gestures;

/**
 * Interface which contains callbacks used when gestures are detected
 */
public interface OnGestureListener {

	/**
	 * Callback fired when drag occurs. This method passes the x and y components
	 * of the drag.
	 */
	void onDrag(float dx, float dy);

	/**
	 * Callback fired when fling occurs. This method passes the velocity of the
	 * fling on the x and y axis.
	 */
	void onFling(float startX, float startY, float velocityX, float velocityY);

	/**
	 * Callback fired when scaling occurs. This method passes the scale factor
	 * and the x and y position of the scale focus of the scaling.
	 */
	void onScale(float scaleFactor, float focusX, float focusY);
}
