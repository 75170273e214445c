/*
 * Holds one constant base URL for building server request addresses.
 */
package com.velnono.ring.main.activity;

/**
 * IP地址管理类
 * 
 */
public class IpInfo {
	public static final String IP = "http://192.168.0.123:9006/web/app_dev.php/";
}
