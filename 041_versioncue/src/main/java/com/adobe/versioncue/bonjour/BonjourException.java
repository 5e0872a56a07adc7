/*
 * Checked exception that wraps an underlying service-discovery failure as its cause.
 */
package com.adobe.versioncue.bonjour;

public class BonjourException extends Exception 
{
	private static final long serialVersionUID = -2171133827643425711L;
	
	public BonjourException(Throwable cause) {
		super(cause);
	}
}
