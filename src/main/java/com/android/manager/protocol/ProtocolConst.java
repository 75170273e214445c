package com.android.manager.protocol;

/**
 * Request paths, relative to the server base IpInfo.IP.
 */
public class ProtocolConst {

	/**
	 * ManageClientModel posts its own literal paths under the same m/agent prefix instead of
	 * constants from here.
	 */
	public static final String LOGIN = "m/base/login";
	/** The home house list of a city (HouseManageModel.getHouseList). */
	public static final String GET_AGENTLIST_BYGPS = "m/lbs/getAgentListByGps";
	public static final String RECEIVECUSTOMER = "m/agent/receiveCustomer";
	public static final String DO_RECEIVECUSTOMER = "m/agent/doReceiveCustomer";
	public static final String GET_RECORD_CONTINUE = "m/agent/getRecordContinue";
	public static final String ADD_BUSINESS_HAND_RECORD = "m/agent/addBusinessHandRecord";
}
