package com.adobe.versioncue.controller.golive.migration;

/**
 * This class contains methods for determining namespace, localpartname and
 * URL in CMD Property Key. To identify a
 * Property, which was transferred from AGL Site, at persistent properties the
 * prefix "CMD|" is used.
 */
public final class CMDUtil
{

    /**
     * Prefix for CMD props.
     */
    public static final String PREFIX_CMD = "CMD|";

    /**
     * Namespace parameter in Property Key.
     */
    public static final String CGIPARAM_NS = "ns=";

    /**
     * Property Name parameter in Property Key.
     */
    public static final String CGIPARAM_PROPNAME = "name=";

    /**
     * Property Delimeter in Property Key.
     */
    public static final String CGIDELIM_QM = "?";

    /**
     * Property Delimeter in Property Key.
     */
    public static final String CGIDELIM_AMP = "&";

    /**
     * Private ctor to prevent instantiation.
     */
    private CMDUtil()
    {
        // not used
    }

    /**
     * Returns the namespace from CMD Property key
     * 
     * @param key
     *            The CMD Property key to parse
     * @return The value for the Namespace or <code>null</code> if failed.
     */
    public static String getNamespaceFromPropKey(final String key)
    {
        if (!key.startsWith(PREFIX_CMD))
        {
            return null;
        }
        // Expects keys shaped "CMD|<url>?ns=<ns>&name=<name>". The value lies between the first
        // "ns=" and the first "&", e.g. "CMD|u?ns=x&name=y" gives "x".
        return key.substring(key.indexOf(CGIPARAM_NS) + CGIPARAM_NS.length(), key.indexOf(CGIDELIM_AMP));
    }

    /**
     * Returns the Localpart from CMD Property key
     * 
     * @param key
     *            The CMD Property key to parse
     * @return The value for the Localpartname or <code>null</code> if failed.
     */
    public static String getLocalpartFromPropKey(final String key)
    {
        if (!key.startsWith(PREFIX_CMD))
        {
            return null;
        }
        // Everything after the first "name=" to the end of the key, e.g. "y" for the key above.
        return key.substring(key.indexOf(CGIPARAM_PROPNAME) + CGIPARAM_PROPNAME.length(), key.length());
    }

    /**
     * Returns the URL from CMD Property key
     * 
     * @param key
     *            The CMD Property key to parse
     * @return The URL or <code>null</code> if failed or empty.
     */
    public static String getURLFromPropKey(final String key)
    {
        if (!key.startsWith(PREFIX_CMD))
        {
            return null;
        }
        // Text between the prefix and the first "?". The key must contain "?", and an empty URL
        // such as "CMD|?ns=..." yields null.
        String str = key.substring(PREFIX_CMD.length(), key.indexOf(CGIDELIM_QM));
        return str.equals("") ? null : str;
    }
}
