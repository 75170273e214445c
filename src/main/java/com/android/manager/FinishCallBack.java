package com.android.manager;

/**
 * Activity \ Fragment 和dialog通信接口
 */
public interface FinishCallBack {
	/**
	 * Called with no arguments once the dialog side has finished.
	 */
	void doCallback();
}
