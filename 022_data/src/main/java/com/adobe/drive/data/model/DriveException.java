package com.adobe.drive.data.model;

import java.text.MessageFormat;

/**
 * Represents an exception from the cmisfs provider.
 */
public class DriveException extends Exception
{
    private final ErrorCodeEnum errorCode;
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Leaves the detail message null, so only the error code identifies the failure.
     */
    public DriveException(ErrorCodeEnum errorCode)
    {
        this.errorCode = errorCode;
    }
    
    public DriveException(ErrorCodeEnum errorCode, String detailMessage)
    {
        super(detailMessage);
        this.errorCode = errorCode;
    }
    
    /**
     * @param errorCode the error code
     * @param detailMessagePattern the detail message pattern. May contain MessageFormat style references to Object arguments.
     * @param arguments the objects to be used in place of the format references.
     */
    public DriveException(ErrorCodeEnum errorCode, String detailMessagePattern, Object... arguments)
    {
        // MessageFormat treats single quotes as escapes, so a literal apostrophe in the pattern
        // must be doubled, e.g. "can''t".
        super(MessageFormat.format(detailMessagePattern, arguments));
        this.errorCode = errorCode;
    }
    
    /**
     * Throwable sets the message to the cause's toString().
     */
    public DriveException(ErrorCodeEnum errorCode, Throwable cause)
    {
        super(cause);
        this.errorCode = errorCode;
    }
    
    public ErrorCodeEnum getErrorCode()
    {
        return errorCode;
    }
}
