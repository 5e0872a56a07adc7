package com.adobe.drive.core.l10n;

/**
 * Provide a localized message and code
 * 
 */
public interface IMessageId {

	/**
	 * Messages looks up keys ending in ".sys" in the system bundle.
	 */
	public String getLocalizationKey();
	
	public int getCode();
}
