/*
 * Two callbacks a dialog calls on its activity; one takes a step.
 */
package com.android.manager;

/**
 * DialogFragment与对应的Activity的通信接口
 */
public interface DialogInterface {
	void callBack();
	void callBackTo(int step);
}
