// Stand-in for the maker's native message channel library (not served): a failure on the channel, with the
// status that describes it and, where one is involved, the process pool.
package com.adobe.versioncue.nativecomm;

import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;

public class NativeCommException extends Exception
{
    private static final long serialVersionUID = 1L;
    static final String MODULE = "com.adobe.versioncue.nativecomm";

    private final transient IProcessPool processPool;
    private final transient IStatus status;

    public NativeCommException(String message)
    {
        this(null, new Status(MODULE, IStatus.ERROR, 0, message));
    }

    public NativeCommException(IProcessPool processPool, IStatus status)
    {
        super(status.getMessage(), status.getException());
        this.processPool = processPool;
        this.status = status;
    }

    public IProcessPool getProcessPool()
    {
        return processPool;
    }

    public IStatus getStatus()
    {
        return status;
    }
}
