package com.adobe.drive.core.l10n;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 *
 * This class requires an ID of an {@link IMessageId} element and returns the
 * according internationalized message String. An Internationalized message
 * String is constructed from the ID which can be created from using an
 * enumeration that is marked with {@link IMessageId} using the <i>Constant
 * Specific Methods Pattern</i>.
 *
 * */
public class Messages {
	/** The clazz loader. */
	private ClassLoader clazzLoader;

	private String baseName;
	private String sysBaseName;

	/**
	 * Static, so a forced locale overrides the passed locale for every instance.
	 */
	private static Locale forcedLocale = null;

	/**
	 * Keyed by base name plus locale string; see getResourceBundle.
	 */
	private Map<String, ResourceBundle> resourceBundleCache = new HashMap<>();

	public Messages(final ClassLoader clazzLoader, final String baseName, final String sysBaseName) {
		super();
		this.clazzLoader = clazzLoader;
		this.baseName = baseName;
		this.sysBaseName = sysBaseName;
	}

	/**
	 * Gets the message for the specified messageId. The message lookup returns
	 * an error message if it was not found.
	 *
	 * @param locale
	 *            the locale
	 * @param messageId
	 *            The messageviewID of the error message
	 * @return The localized error message
	 */
	public String getMessage(final Locale locale, final IMessageId messageId) {
		// Missing keys yield placeholder text rather than null.
		return getMessage(locale, messageId, null, true);
	}

	/**
	 * Gets the message for the specified messageId with variables that get
	 * inserted into the localized message. The message lookup returns an error
	 * message if it was not found and "useDefaultMsgIfNotFound" is not set to
	 * false.
	 *
	 * @see MessageFormat
	 * @param locale
	 *            A valid locale object representing the language of this
	 *            message
	 * @param messageId
	 *            The messageviewID of the error message
	 * @param variableValues
	 *            An array of values that should be set instead of the variables
	 *            in the localized message
	 * @return The localized message
	 */
	public String getMessage(final Locale locale, final IMessageId messageId,
			final Object[] variableValues,
			final boolean useDefaultMsgIfNotFound) {
		// The locale may be null only while a forced locale is set.
		assert locale != null
				|| Messages.forcedLocale != null : "locale != null && Messages.forcedLocale != null";
		assert messageId != null : "messageId must not be null";

		final String locKey = messageId.getLocalizationKey();
		// Keys ending in ".sys" are read from the system bundle, all others from the base bundle.
		final boolean isSys = locKey.endsWith(".sys");
		final ResourceBundle messageBundle = isSys ? this.getResourceBundle(
				sysBaseName, locale, this.clazzLoader) : this
				.getResourceBundle(this.baseName, locale, this.clazzLoader);

		final String message = this.getFormattedMessage(messageBundle, locKey,
				variableValues, useDefaultMsgIfNotFound);
		return message;

	}

	/**
	 * 
	 * Fills a map with all raw messages (i.e. the
	 * message is <b>not</b> formatted with any variable values)
	 * of the base and system resource bundles.
	 *
	 * @param locale
	 * @return map of message ids to raw messages
	 */
	public Map<String, String> getMessages(final Locale locale) {
		final Map<String, String> allMessages = new HashMap<>();
		this.addRawMessages(allMessages, locale, this.baseName);
		// The system bundle is added second, so its entries replace base entries with the same
		// key.
		this.addRawMessages(allMessages, locale, this.sysBaseName);

		return allMessages;
	}

	public static void setForcedLocale(final Locale forcedLocale) {
		Messages.forcedLocale = forcedLocale;
	}

	// >>>--> private methods
	// =================================================================================================================

	/**
	 * Gets the {@link ResourceBundle} that contains all internalisations for
	 * the passed locale.
	 *
	 * @param locale
	 *            the locale
	 * @param classLoader
	 *            the class loader
	 * @return the resource bundle
	 */
	private ResourceBundle getResourceBundle(final String baseName,
			Locale locale, final ClassLoader classLoader) {
		if (Messages.forcedLocale != null) {
			locale = Messages.forcedLocale;
		}

		// For example "msgs" with locale de_DE gives the key "msgsde_DE".
		final String hashKey = baseName + locale.toString();

		ResourceBundle bundle = this.resourceBundleCache.get(hashKey);

		if (bundle == null) {
			// A missing bundle throws MissingResourceException here. getMessage does not catch it;
			// only a missing key inside a found bundle is caught.
			bundle = ResourceBundle.getBundle(baseName, locale, classLoader);
			if (bundle != null) {
				this.resourceBundleCache.put(hashKey, bundle);
			}
		}

		return bundle;
	}

	/**
	 * Gets the formatted message given by messageId contained in the
	 * resourceBundle. If no resource was found an error message or null is
	 * returned depending on the value of useDefaultMsgIfNotFound. If the
	 * variableValues array is not empty or null the values are inserted at the
	 * corresponding position in the message.
	 *
	 * @param resourceBundle
	 *            The {@link ResourceBundle} which shall be used to search for
	 *            the messageId
	 * @param messageId
	 *            The error message id
	 * @param variableValues
	 *            The variable values with which the message shall be formatted
	 * @param useDefaultMsgIfNotFound
	 *            Indicates if an error message should be returned when the
	 *            messageId is not found
	 * @return The formatted message or null if no message was found and
	 *         useDefaultMsgIfNotFound is false
	 */
	private String getFormattedMessage(final ResourceBundle resourceBundle,
			final String messageId, final Object[] variableValues,
			final boolean useDefaultMsgIfNotFound) {
		String message = null;
		try {
			message = resourceBundle.getString(messageId);
			if (variableValues != null && variableValues.length > 0) {
				message = MessageFormat.format(message, variableValues);
			}

			// Doubled single quotes collapse to one, so an unformatted "Can''t open" is returned
			// as "Can't open".
			message = message.replaceAll("''", "'");
		} catch (final MissingResourceException e) {
			if (useDefaultMsgIfNotFound) {
				final StringBuilder errorLocString = new StringBuilder(
						messageId.length() + 26);
				errorLocString.append("<message for key '");
				errorLocString.append(messageId);
				errorLocString.append("' not found>");
				// For key "a.b" this gives "<message for key 'a.b' not found>".
				message = errorLocString.toString();
			}
		}

		return message;
	}

	private void addRawMessages(final Map<String, String> allMessages,
			final Locale locale, final String baseName) {

		// A null base name is skipped, so either bundle may be absent.
		if (baseName == null)
			return;

		final ResourceBundle messageBundle = this.getResourceBundle(baseName,
				locale, this.clazzLoader);

		for (final Enumeration<String> enumeration = messageBundle.getKeys(); enumeration
				.hasMoreElements();) {
			final String messageId = enumeration.nextElement();

			// Passing no variable values keeps placeholders such as {0} raw, but quote collapsing
			// still applies.
			final String message = this.getFormattedMessage(messageBundle,
					messageId, null, true);

			allMessages.put(messageId, message);
		}

	}

}
