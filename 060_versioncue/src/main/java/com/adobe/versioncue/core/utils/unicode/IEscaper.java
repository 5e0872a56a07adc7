package com.adobe.versioncue.core.utils.unicode;

import java.io.UnsupportedEncodingException;

/**
 * Escapes the characters of a URI part that may not stand in it as they
 * are: each such character is written as the percent escapes of its bytes
 * in the given encoding.
 */
public interface IEscaper
{
    public String escape (String s, String encoding) throws UnsupportedEncodingException;

    public String unescape (String s, String encoding)
        throws UnsupportedEncodingException, UnicodeStringFormatException;
}
