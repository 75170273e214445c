/*
 * Declares one activity callback that takes a string list, an update flag and a code.
 */
package com.android.manager;

import java.util.List;

/**
 * Activity和fragment通信接口
 */
public interface MyActivityInterface {
	void CallBackActivity(List<String> dataAdapter, boolean upDate, int code);
}
