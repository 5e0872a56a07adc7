/*
 * Stand-in for the maker's review library (com.adobe.review, not served), written from its only
 * callers, part 060's review pages (ui.review, ui.internal.review).
 */
package com.adobe.review.util;

import com.adobe.review.exception.ReviewException;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class ReviewUtil {

    /** Base name of the library's own texts (e.g. "connector.version"). */
    private static final String BUNDLE = "com.adobe.review.util.ReviewConnector";

    private ReviewUtil() {
    }

    /**
     * @param locale a locale name such as "de_DE", or null for the default locale
     * @throws ReviewException where the library's texts are not on the class path
     */
    public static ResourceBundle getResourceBundle(String locale) throws ReviewException {
        Locale l = Locale.getDefault();
        if (locale != null) {
            String[] parts = locale.split("_", 3);
            l = new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
        }
        try {
            return ResourceBundle.getBundle(BUNDLE, l);
        } catch (MissingResourceException e) {
            throw new ReviewException("No texts of the review library: " + e.getMessage(), e);
        }
    }
}
