/*
 * Declares one callback that passes a list of strings from a fragment to an activity.
 */
package com.android.manager;

import java.util.List;

/**
 * Fragment和activity通信接口
 */
public interface CallBack {
	void doCallback(List<String> dataAdapter);
}
