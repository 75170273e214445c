package com.android.manager.event;

/**
 * 更改用户信息
 */
public class OnChangeUserInfoEvent {
}
