/*
 * Declares a single callback without arguments that dialogs use to notify their owner.
 */
package com.android.manager;

/**
 * dialog通信接口
 */
public interface ManageClientCallBack {
	void callBack();
}
