package com.android.manager.protocol;

/**
 * Request paths, relative to the server base IpInfo.IP.
 */
public class ProtocolConst {

	public static final String LOGIN = "m/base/login";
	/** The home house list of a city (HouseManageModel.getHouseList). */
	public static final String GET_AGENTLIST_BYGPS = "m/lbs/getAgentListByGps";
}
