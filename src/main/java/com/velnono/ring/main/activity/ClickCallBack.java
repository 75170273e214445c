/*
 * Callback for running an action once a comment has been made.
 */
package com.velnono.ring.main.activity;

/**
 * 用于评论回调的接口
 */
public interface ClickCallBack {
	 void clickCallBack();
}
