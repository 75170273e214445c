package com.android.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures already picked for the form being filled in; the album counts them against its
 * limit of 9.
 */
public class Bimp {
	/**
	 * Static, so the picks outlive the screens that make them and are shared until cleared.
	 */
	public static List<String> drr = new ArrayList<String>();
}
