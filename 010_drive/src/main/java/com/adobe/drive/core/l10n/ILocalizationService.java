package com.adobe.drive.core.l10n;

import java.util.Locale;

/**
 * Service that provides localized messages.
 * 
 */
public interface ILocalizationService {

	/**
	 * Returns the localized message for the given message id.
	 * 
	 * @param locale
	 * @param messageIds
	 * @return the string
	 */
	public String getMessage(Locale locale, IMessageId messageIds);
	
	
	/**
	 * Returns the localized message for the given message id, formatted
	 * with the given variable values.
	 * 
	 * @param locale
	 * @param messageId
	 * @param variableValues
	 * @return the string
	 */
	public String getMessage(Locale locale, final IMessageId messageId,
			Object[] variableValues);	
}
