package com.adobe.drive.core.l10n;

/**
 * Message identifiers of the core, each with a numeric code and a localization key.
 */
public enum CoreMessageId implements IMessageId
{
	OK(0, "0"),
	SYSTEM_ERROR(99, "99"),
	CANCELD(100, "100");
	
	/**
	 * Localization keys are this prefix plus the short key, e.g. SYSTEM_ERROR resolves to
	 * "com.adobe.drive.core.99".
	 */
	private static final String PREFIX = "com.adobe.drive.core.";
	
	private String messageKey;
	private int code;
	
	CoreMessageId(int code, String messageKey)
	{
		this.code = code;
		this.messageKey = messageKey;
	}
	
	public String getLocalizationKey()
	{
		return PREFIX+messageKey;
	}

	public int getCode()
	{
		return code;
	}

}
