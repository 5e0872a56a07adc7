// Stand-in for the maker's infrastructure library (not served): a string that is no well-formed
// percent-encoding of UTF-8.
package com.adobe.csi.utils;

public class UnicodeStringFormatException extends Exception
{
    private static final long serialVersionUID = 1L;

    public UnicodeStringFormatException(String message)
    {
        super(message);
    }
}
