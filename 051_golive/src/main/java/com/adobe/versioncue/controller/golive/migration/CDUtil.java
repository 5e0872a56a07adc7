package com.adobe.versioncue.controller.golive.migration;

/**
 * This class contains methods for determining the URL
 * in a CD Property Key.
 * To identify a Property, which was transferred
 * from AGL Site, at persistent properties the prefix "CD|" is used.
 */
public final class CDUtil
{

    /**
     * Prefix for CD props.
     */
    public static final String PREFIX_CD = "CD|";

    /**
     * Private ctor to prevent instantiation.
     */
    private CDUtil()
    {
        // not used
    }

    /**
     * Returns the URL from CD Property key
     * 
     * @param key
     *            The CD Property key to parse
     * @return The URL or <code>null</code> if failed.
     */
    public static String getURLFromPropKey(final String key)
    {
        if (!key.startsWith(PREFIX_CD))
        {
            return null;
        }
        return key.substring(PREFIX_CD.length(), key.length());
    }
}
