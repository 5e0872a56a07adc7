/*
 * String constants for the transition states that IServer stores as a plain string. They cover
 * entering and being in the suspected offline and suspected online states, plus NONE.
 */
package com.adobe.drive.data.model;

public class TransitionState {

	public static String ENTERING_SUSPECTED_OFFLINE = "ENTERING_SUSPECTED_OFFLINE";
	public static String ENTERING_SUSPECTED_ONLINE = "ENTERING_SUSPECTED_ONLINE";
	public static String SUSPECTED_OFFLINE = "SUSPECTED_OFFLINE";
	public static String SUSPECTED_ONLINE = "SUSPECTED_ONLINE";
	public static String NONE = "";
}
