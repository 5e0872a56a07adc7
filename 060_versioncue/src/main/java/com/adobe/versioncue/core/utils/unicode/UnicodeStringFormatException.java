package com.adobe.versioncue.core.utils.unicode;

/**
 * Thrown when a string is not in the form a decoding expects, e.g. a
 * percent escape that is not followed by two hex digits, or escaped bytes
 * that are no valid sequence of the encoding.
 */
public class UnicodeStringFormatException extends Exception
{
    public UnicodeStringFormatException (String message)
    {
        super(message);
    }
}
