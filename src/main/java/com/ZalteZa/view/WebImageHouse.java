package com.ZalteZa.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The URL image view of the house rows.
 */
public class WebImageHouse extends WebImageView {

	/**
	 * Only the layout constructor; built in code it takes null attrs.
	 */
	public WebImageHouse(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
