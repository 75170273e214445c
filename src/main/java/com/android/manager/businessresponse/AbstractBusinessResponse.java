package com.android.manager.businessresponse;

import android.content.Context;
import android.os.Handler;

import com.ZalteZa.model.BusinessResponse;

/**
 * A response listener that turns a reply into a message for the screen's handler.
 */
public abstract class AbstractBusinessResponse implements BusinessResponse {
	Context context;
	Handler handler;

	public AbstractBusinessResponse(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Package-private, so only subclasses in this package implement it.
	 */
	abstract void handleMessage(int key);
}
