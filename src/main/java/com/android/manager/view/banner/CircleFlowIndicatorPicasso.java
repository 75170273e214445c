/*
 * Draws one dot per page in a centred row, with the current dot white and the rest grey. setCount
 * and setCurrent both redraw.
 */
package com.android.manager.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The row of dots under a BannerViewPicasso: one dot per page, the current one white and the
 * others grey.
 */
public class CircleFlowIndicatorPicasso extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int count;
	private int current;

	public CircleFlowIndicatorPicasso(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCount(int count) {
		this.count = count;
		// A new count starts back on the first dot, matching a freshly filled pager.
		current = 0;
		invalidate();
	}

	public void setCurrent(int current) {
		this.current = current;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Dots fill half the height and their centres are three radii apart. For width 100, height
		// 20 and count 3: radius 5, step 15, x = (100 − 30) / 2 = 35, so the centres are at 35, 50
		// and 65.
		float radius = getHeight() / 4f, step = radius * 3;
		float x = (getWidth() - step * (count - 1)) / 2;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == current ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
		}
	}
}
