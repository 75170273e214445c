package com.ZalteZa;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * App-wide setup shared by every screen: the image loader that the photo screens take through
 * ImageLoader.getInstance() is configured once here.
 */
public class ZalteZaApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs before any activity is created, so every screen's ImageLoader.getInstance() is
		// ready to display.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
