package com.android.manager.protocol;

/**
 * The second-hand house detail as SecondHouseDetailActivity reads it: the same house fields and
 * keys as AllHouse, which holds them all.
 */
public class HouseDetail extends AllHouse {
}
