// Stand-in for the maker's native message channel library (not served): a failure on the channel.
package com.adobe.versioncue.nativecomm;

public class NativeCommException extends Exception
{
    private static final long serialVersionUID = 1L;

    public NativeCommException(String message)
    {
        super(message);
    }

    public NativeCommException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
