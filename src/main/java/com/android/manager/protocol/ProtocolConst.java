package com.android.manager.protocol;

/**
 * Request paths, relative to the server base IpInfo.IP.
 */
public class ProtocolConst {

	public static final String LOGIN = "m/base/login";
	public static final String RECEIVECUSTOMER = "m/agent/receiveCustomer";
	public static final String DO_RECEIVECUSTOMER = "m/agent/doReceiveCustomer";
	public static final String GET_RECORD_CONTINUE = "m/agent/getRecordContinue";
	public static final String ADD_BUSINESS_HAND_RECORD = "m/agent/addBusinessHandRecord";
}
