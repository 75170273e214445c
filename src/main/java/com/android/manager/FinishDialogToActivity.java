/*
 * Holds one FinishCallBack and forwards doFinishCallBack to it, so setFinishCallBack must run
 * first.
 */
package com.android.manager;

/**
 * Activity \ Fragment和dialog通信接口
 * 用于finish(step)
 */
public class FinishDialogToActivity {
	FinishCallBack finishCallBack;

	public void setFinishCallBack(FinishCallBack finishCallBack) {
		this.finishCallBack = finishCallBack;
	}

	public void doFinishCallBack() {
		finishCallBack.doCallback();
	}
}
