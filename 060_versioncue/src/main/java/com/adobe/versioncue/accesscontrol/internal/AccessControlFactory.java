/*
 * Holds the process-wide IAccessControl in a static field, starting with a no-op checker that
 * allows everything. The getter and setter synchronize on the class, so a replacement is seen by
 * later getInstance calls.
 */
package com.adobe.versioncue.accesscontrol.internal;

import com.adobe.versioncue.accesscontrol.IAccessControl;

public class AccessControlFactory 
{	
	private static IAccessControl	accessControl = new NoOpAccessControl();
	
	public static synchronized IAccessControl getInstance()
	{
		return( accessControl );
	}
	
	public static synchronized void setInstance( IAccessControl newAccessControl )
	{
		accessControl = newAccessControl;
	}	

	/**
	 * Prevent the class from being instantiated.
	 */
	protected AccessControlFactory() { }
}
