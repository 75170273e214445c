/*
 * Holds a mutable static flag, isManager, that starts false and is shared by all callers.
 */
package com.android.manager;

public class ManagerConst {

	public ManagerConst() {

	}
	
	public static boolean isManager = false;
}
