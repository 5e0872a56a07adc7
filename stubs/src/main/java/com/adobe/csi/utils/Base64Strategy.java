// Stand-in for the maker's infrastructure library (not served): Base64 of bytes; hands on to the
// project's own class of the same name and methods (part 076).
package com.adobe.csi.utils;

public final class Base64Strategy
{
    private Base64Strategy()
    {
    }

    public static String encodeToString(byte[] b)
    {
        return com.adobe.versioncue.utils.Base64Strategy.encodeToString(b);
    }

    public static byte[] decodeFromString(String s)
    {
        return com.adobe.versioncue.utils.Base64Strategy.decodeFromString(s);
    }
}
