// Stand-in for the maker's native message channel library (not served): a call that the service answers with an
// error code and a reason.
package com.adobe.versioncue.nativecomm;

public class ServiceCallException extends NativeCommException
{
    private static final long serialVersionUID = 1L;

    public ServiceCallException(String call, String error, String reason)
    {
        super(call + ": " + error + " (" + reason + ")");
    }
}
