package com.adobe.drive.core.l10n;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class provides messages stored in Resource Bundle. It is used for Localization.
 */
public class Messages
{
	private ClassLoader clazzLoader;
	/**
	 * Static, so a forced locale applies to every Messages instance at once.
	 */
	private static Locale forcedLocale = null;
	
	private String baseName;
	private String sysBaseName;

	private Map<String, ResourceBundle> resourceBundleCache = new HashMap<String, ResourceBundle>();


	public Messages(ClassLoader clazzLoader, String baseName, String sysBaseName)
	{
		this.clazzLoader = clazzLoader;
		this.baseName = baseName;
		this.sysBaseName = sysBaseName;
	}
	
	
	/**
	 * Returns a message for the specified <code>messageId</code> translated to the given <code>locale</code>.
	 * 
	 * @param locale a locale, may be <code>null</code> if the forced locale is set
	 * @param messageId a message identifier
	 * 
	 * @see Messages#setForcedLocale(Locale)
	 */
	public String getMessage(Locale locale, IMessageId messageId)
	{
		return getMessage(locale, messageId, null, true);
	}

	/**
	 * Returns a message for the specified <code>messageId</code> translated to the given <code>locale</code>.
	 * The variable parts (if existing) of the message are replaced with the passed <code>variableValues</code>
	 * in the given order.
	 * 
	 * @param locale a locale, may be <code>null</code> if the forced locale is set
	 * @param messageId a message identifier
	 * @param variableValues the substitute values for variable parts
	 * @param useDefaultMsgIfNotFound <code>true</code> if a default message shall returned 
	 *        if an appropriate message is not available for the given <code>locale</code>.
	 * 
	 * @see Messages#setForcedLocale(Locale)
	 */
	public String getMessage(Locale locale, IMessageId messageId, Object[] variableValues, boolean useDefaultMsgIfNotFound)
	{
		assert ( locale != null || forcedLocale != null ) : "locale != null && Messages.forcedLocale != null";
		assert ( messageId != null ) : "messageId must not be null";
		
		String locKey = messageId.getLocalizationKey();
		// Keys ending in ".sys" are read from the system bundle; all others come from the base
		// bundle.
		boolean isSys = locKey.endsWith(".sys");
		
		ResourceBundle messageBundle = isSys ? getResourceBundle(sysBaseName, locale, clazzLoader) :
			getResourceBundle(baseName, locale, clazzLoader);
		
		String message = getFormattedMessage(messageBundle, locKey, variableValues, useDefaultMsgIfNotFound);

		return message;
	}
	
	
	/**
	 * Returns all messages of the base and the system resource bundles.<br>   
	 * Entries of the returned map hold the messages without substituted variable parts. 
	 * The keys are not modified. 
	 * 
	 * @param locale a locale to retrieve the messages.
	 */
	public Map<String, String> getMessages(Locale locale)
	{
		Map<String, String> allMessages = new HashMap<String, String>();
		addRawMessages(allMessages, locale, baseName);
		// The system bundle is added second, so on a duplicate key its message replaces the base
		// one.
		addRawMessages(allMessages, locale, sysBaseName);
		return allMessages;
	}
	
	
	/**
	 * Set the locale to be used for the subsequent method calls of this class, ignoring the 
	 * passed locale by the <code>getMessage</code> methods.
	 * 
	 * @param forcedLocale the locale being set; <code>null</code> shall reset if something is set.
	 */
	public static void setForcedLocale(Locale forcedLocale)
	{
		Messages.forcedLocale = forcedLocale;
	}


	private ResourceBundle getResourceBundle(String baseName, Locale locale, ClassLoader classLoader)
	{
		// The forced locale overrides the caller's locale; a null locale is only usable while one
		// is forced, otherwise locale.toString() fails below.
		if ( forcedLocale != null )
			locale = forcedLocale;
		
		// The cache key is base name plus locale text, e.g. "msgs" and de_DE give "msgsde_DE".
		String hashKey = baseName + locale.toString();
		
		ResourceBundle bundle = resourceBundleCache.get(hashKey);
		if ( bundle == null )
		{
			bundle = ResourceBundle.getBundle(baseName, locale, classLoader);
			if ( bundle != null )
				resourceBundleCache.put(hashKey, bundle);
		}
		
		return bundle;
	}
	
	
	private String getFormattedMessage(ResourceBundle resourceBundle, String messageId, Object[] variableValues, boolean useDefaultMsgIfNotFound)
	{
		String message = null;
		try
		{
			message = resourceBundle.getString(messageId);

			if ( variableValues != null && variableValues.length > 0 )
				message = MessageFormat.format(message, variableValues);
			// Doubled quotes collapse to single ones even when no values are substituted, so
			// messages read the same with or without formatting.
			message = message.replaceAll("''", "'");
		}
		catch ( MissingResourceException e )
		{
			// Without the default, a missing key yields null.
			if ( useDefaultMsgIfNotFound )
			{
				StringBuilder errorLocString = new StringBuilder(messageId.length() + 26);
				errorLocString.append("<message for key '");
				errorLocString.append(messageId);
				errorLocString.append("' not found>");

				message = errorLocString.toString();
			}
		}

		return message;
	}
	
	
	private void addRawMessages(Map<String, String> allMessages, Locale locale, String baseName)
	{
		// A null base name, typically no system bundle, contributes nothing.
		if ( baseName == null )
			return;
		
		ResourceBundle messageBundle = getResourceBundle(baseName, locale, clazzLoader);

		// getKeys also lists keys inherited from parent bundles.
		for ( Enumeration<String> enumeration = messageBundle.getKeys(); enumeration.hasMoreElements();)
		{
			String messageId = enumeration.nextElement();
			String message = getFormattedMessage(messageBundle, messageId, null, true);
			allMessages.put(messageId, message);
		}
	}
}
