// Stand-in for the maker's native message channel library (not served): a native process that answered a
// request with an error code and a reason.
package com.adobe.versioncue.nativecomm;

import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;

public class NativeProcessException extends NativeCommException
{
    private static final long serialVersionUID = 1L;

    private final int errCode;
    private final String errWhy;

    public NativeProcessException(IProcessPool processPool, int errCode, String errWhy)
    {
        super(processPool, new Status(MODULE, IStatus.ERROR, errCode, errWhy));
        this.errCode = errCode;
        this.errWhy = errWhy;
    }

    public int getErrCode()
    {
        return errCode;
    }

    public String getErrWhy()
    {
        return errWhy;
    }
}
