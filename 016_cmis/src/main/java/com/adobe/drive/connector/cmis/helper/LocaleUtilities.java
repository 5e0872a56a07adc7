/*
 * Turns a locale string into a Locale and loads the matching string bundle once at construction,
 * then answers lookups of keys formed as prefix, underscore and key. The bundle is looked for
 * under a package path first and, if that throws, under the same path prefixed with "resources.";
 * a lookup that fails for any reason returns null instead of throwing.
 */
package com.adobe.drive.connector.cmis.helper;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LocaleUtilities {

	private ResourceBundle resource = null;

	private static final String LOCALIZED_STRING_PATH = "com.adobe.drive.connector.cmis.helper.string";

	/**
	 * The locale string must be non-null; if neither bundle path resolves, the second getBundle
	 * call throws MissingResourceException out of the constructor.
	 */
	public LocaleUtilities(String locale) {
		Locale loc = splitCountryLanguage(locale);
		try {
			resource = ResourceBundle.getBundle(LOCALIZED_STRING_PATH, loc);
		} catch (MissingResourceException e) {
			resource = null;
		}
		if (resource == null) {
			resource = ResourceBundle.getBundle(
					"resources.com.adobe.drive.connector.cmis.helper.string",
					loc);
		}
	}

	/**
	 * Looks up the localized string stored under "prefix_key".
	 * 
	 * @param prefix
	 * @param key
	 * @return value, or null if not found
	 */
	public final String getValue(String prefix, String key) {
		String result;
		try {
			result = resource.getString(getLocalizationKey(prefix, key));
		} catch (Exception e) {
			result = null;
		}

		return result;
	}

	/**
	 * Example: prefix "error" and key "notFound" give the bundle key "error_notFound".
	 */
	private String getLocalizationKey(String prefix, String key) {
		StringBuilder stringBuilder = new StringBuilder(prefix);
		stringBuilder.append("_");
		stringBuilder.append(key);
		return stringBuilder.toString();

	}

	/**
	 * Converts a language_country string to a Locale object
	 * 
	 * @param locale
	 * @return
	 */
	private static Locale splitCountryLanguage(final String locale) {

		Locale loc = null;
		// Only the first underscore splits: "en_US" gives language en and country US, while
		// "en_US_POSIX" gives country "US_POSIX"; "fr" gives a language-only Locale.
		if (locale.contains("_")) {
			String language;
			String country;
			final int index = locale.indexOf("_");
			language = locale.substring(0, index);
			country = locale.substring(index + 1);
			loc = new Locale(language, country);
		} else {
			String language;
			language = locale;
			loc = new Locale(language);
		}
		return loc;
	}
}
