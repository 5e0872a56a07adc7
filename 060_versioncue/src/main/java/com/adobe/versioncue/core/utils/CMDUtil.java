package com.adobe.versioncue.core.utils;

/**
 * Generic utility routines. These are used by the CMD library code.
 * 
 * 
 */
public class CMDUtil
{
    /**
     * Creates a proper combined namespace/propname for a property.
     * 
     * @param inNameSpace
     *        the optional namespace to use
     * @param inPropName
     *        the property name
     * @return the proper property key
     */
    public static String generatePropKey(String inNameSpace, String inPropName)
    {
        // Stays null when the namespace is null or empty, whatever the property name.
        String propkey = null;

        if (inNameSpace != null && inNameSpace.length() > 0)
        {
            if (inPropName == null)
            {
                // Exactly one '/' joins the parts: "ns" or "ns/" with "p" both give "ns/p". A null
                // name gives "ns/".
                propkey = (inNameSpace.charAt(inNameSpace.length() - 1) == '/') ? inNameSpace
                        : inNameSpace + "/";
            }
            else
            {
                propkey = ((inNameSpace.charAt(inNameSpace.length() - 1) == '/') ? inNameSpace
                        : inNameSpace + "/")
                        + inPropName;
            }
        }
        return propkey;
    }

    public static String getNamespaceFromPropKey(String inPropKey)
    {
        // "abc/name" gives "abc/". A trailing '/' is skipped, so "x/abc/name/" gives "x/abc/". No
        // '/' beyond index 2, e.g. "ab/c", gives null.
        int pos = inPropKey.lastIndexOf('/');
        if (pos > 2)
        {
            // check for that it is not the last character
            if (pos == (inPropKey.length() - 1))
            {
                pos = inPropKey.lastIndexOf('/', pos - 1);
            }
            return inPropKey.substring(0, pos + 1);
        }
        return null;
    }

    public static String getLocalpartFromPropKey(String inPropKey)
    {
        // "abc/name" gives "name", "abc/name/" gives "name/". With no '/' beyond index 2 the whole
        // key is returned.
        int pos = inPropKey.lastIndexOf('/');
        if (pos > 2)
        {
            // check for that it is not the last character
            if (pos == (inPropKey.length() - 1))
            {
                pos = inPropKey.lastIndexOf('/', pos - 1);
            }
            return inPropKey.substring(pos + 1, inPropKey.length());
        }
        return inPropKey;
    }
}
