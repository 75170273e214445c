package com.android.manager.animations;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page change of the header image pager: the leaving page fades and shrinks behind the one that
 * slides in over it.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.75f;

	@Override
	public void transformPage(View view, float position) {
		// Pages wholly off screen are hidden.
		if (position <= -1 || position >= 1) {
			view.setAlpha(0);
		} else if (position <= 0) {
			view.setAlpha(1);
			view.setTranslationX(0);
			view.setScaleX(1);
			view.setScaleY(1);
		} else {
			// At position 0.5 the scale is 0.75 + 0.25 × 0.5 = 0.875 with alpha 0.5; at 1 it
			// reaches 0.75.
			float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
			view.setAlpha(1 - position);
			// Cancels the pager's own slide, so the page stays put under the incoming one.
			view.setTranslationX(view.getWidth() * -position);
			view.setScaleX(scale);
			view.setScaleY(scale);
		}
	}
}
