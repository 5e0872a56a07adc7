package com.adobe.versioncue.webdav.exception;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;

/**
 * WebDavException is used to throw a errors to WebDavServlet which transforms to
 * http codes.
 *
 */
public class WebDavException extends BauhausException
{
    /**
     * Constructor, which wraps the given IStatus object.
     */
    public WebDavException(IStatus ia)
    {
        super(ia);
    }

    /**
     * Constructor, which wraps a new IStatus object with severity 4.
     */
    public WebDavException(String modulName, int errorCode, String errorText)
    {
        // Severity is fixed at 4 and no cause is attached. errorCode is the value that
        // getErrorCode later returns.
        super(new Status(modulName, 4, errorCode, errorText, null));
    }

    /**
     * Constructor, which wraps a new IStatus object with severity 4.
     */
    public WebDavException(String modulName, int errorCode, String errorText, Throwable ta)
    {
        super (new Status(modulName, 4, errorCode, errorText, ta));
    }

    /**
     * Constructor for WebDavException
     * @param componentException component Exception.
     */
    public WebDavException(ComponentException componentException)
    {
        super(componentException);
    }

    /**
     * Method to get Errorcode of this exception
     * @return error code, or -1 if there is no status
     */
    public int getErrorCode()
    {
        // If no status is attached, this returns -1. Callers must not pass that value on as an
        // HTTP code.
        IStatus status = getStatus();
        if ( status != null)
            return status.getCode();
        return -1;
    }

}
