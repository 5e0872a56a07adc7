/*
 * Holds the numeric error codes of the access-control component.
 */
package com.adobe.versioncue.accesscontrol;

public interface IErrorCodes 
{
	public static final int ACCESS_DENIED = 200;
}
