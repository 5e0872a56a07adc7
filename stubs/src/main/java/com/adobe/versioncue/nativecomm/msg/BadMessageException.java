// Stand-in for the maker's native message channel library (not served): a message that lacks a value or holds
// one of another type than asked for.
package com.adobe.versioncue.nativecomm.msg;

import com.adobe.versioncue.nativecomm.NativeCommException;

public class BadMessageException extends NativeCommException
{
    private static final long serialVersionUID = 1L;

    public BadMessageException(String message)
    {
        super(message);
    }
}
