package com.android.manager.view;

import android.view.View;
import android.widget.ImageView;

import com.android.manager.protocol.ADInfo;

/**
 * Holds the listener of a picture banner: a tap on a picture, and the loading of a picture into
 * its view. The banner that the house detail shows is banner.BannerViewPicasso.
 */
public class ImageCycleView {

	public interface ImageCycleViewListener {

		void onImageClick(ADInfo info, int position, View imageView);

		/**
		 * The loading is left to the implementer, so any image library may fill imageView.
		 */
		void displayImage(String imageURL, ImageView imageView);
	}
}
