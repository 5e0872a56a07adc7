/*
 * Checked exception signalling that the discovery backend could not be obtained, wrapping the
 * failure that caused it.
 */
package com.adobe.versioncue.bonjour;

public class BonjourNotAvailableException extends BonjourException 
{
	private static final long serialVersionUID = -2171133827643425711L;
	
	public BonjourNotAvailableException(Throwable cause) {
		super(cause);
	}
}
