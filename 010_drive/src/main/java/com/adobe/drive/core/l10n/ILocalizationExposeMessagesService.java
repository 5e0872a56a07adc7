package com.adobe.drive.core.l10n;

import java.util.Locale;

/**
 *
 * Extension to the {@link ILocalizationService} interface. Using
 * the {@link #getMessages(Locale)} method 
 * you can expose the Messages of a Locale.
 * 
 */
public interface ILocalizationExposeMessagesService {

	/**
	 * Returns the {@link Messages} kept for the given {@link Locale}.
	 * 
	 * @param locale
	 * @return the messages
	 */
	public Messages getMessages(final Locale locale);	
	
	
}
