/*
 * Stand-in of the EventBus the app was built with (com.external.eventbus): it hands every call on
 * to greenrobot's EventBus, a served package that does the same work.
 */
package com.external.eventbus;

public class EventBus {

	private static final EventBus DEFAULT = new EventBus();

	public static EventBus getDefault() {
		return DEFAULT;
	}

	public void unregister(Object subscriber) {
		de.greenrobot.event.EventBus.getDefault().unregister(subscriber);
	}
}
