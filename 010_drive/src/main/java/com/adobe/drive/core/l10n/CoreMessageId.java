/*
 * Enumerates core message ids, each pairing a numeric code with a key suffix that is prefixed to
 * form its resource-bundle lookup key.
 */
package com.adobe.drive.core.l10n;

/**
 * Message ids for core services.
 *
 */
public enum CoreMessageId implements IMessageId{
	
	OK(0, "0"),
	
	SYSTEM_ERROR(99, "99"),
	CANCELD(100,"100")
	
	;
	
	private static final String PREFIX = "com.adobe.drive.core.";
	
	private CoreMessageId(final int theCode, final String theMessageKey) {
		code = theCode;
		messageKey = theMessageKey;
	}
	
	private String messageKey;

	private int code;
	
	@Override
	public String getLocalizationKey() {
		// For example, SYSTEM_ERROR yields com.adobe.drive.core.99.
		return PREFIX + messageKey;
	}

	@Override
	public int getCode() {
		return code;
	}

	
	

}
