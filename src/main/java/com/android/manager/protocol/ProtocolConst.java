package com.android.manager.protocol;

/**
 * Request paths, relative to the server base IpInfo.IP.
 */
public class ProtocolConst {

	public static final String LOGIN = "m/base/login";
}
