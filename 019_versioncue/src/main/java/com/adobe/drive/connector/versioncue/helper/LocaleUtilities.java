package com.adobe.drive.connector.versioncue.helper;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The connector's localized strings, from the bundle com.adobe.drive.connector.versioncue.helper.string
 * (or the same under "resources.").
 */
public class LocaleUtilities {

	private static final String LOCALIZED_STRING_PATH = "com.adobe.drive.connector.versioncue.helper.string";

	private ResourceBundle resource;

	/**
	 * @param locale language or language_country, e.g. "en_US"
	 */
	public LocaleUtilities(String locale) {
		final int index = locale.indexOf('_');
		final Locale loc = index >= 0 ? new Locale(locale.substring(0, index), locale.substring(index + 1)) : new Locale(locale);
		try {
			resource = ResourceBundle.getBundle(LOCALIZED_STRING_PATH, loc);
		} catch (MissingResourceException e) {
			resource = ResourceBundle.getBundle("resources." + LOCALIZED_STRING_PATH, loc);
		}
	}

	/**
	 * @return the value, or null if not found
	 */
	public final String getValue(String key) {
		try {
			return resource.getString(key);
		} catch (MissingResourceException e) {
			return null;
		}
	}
}
