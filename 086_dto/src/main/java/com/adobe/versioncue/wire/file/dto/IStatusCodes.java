package com.adobe.versioncue.wire.file.dto;

/**
 * Status codes of the file transfer DTOs.
 *
 */
public interface IStatusCodes
{
    /**
     * This constant defines that the request was a
     * valid one and could be processed.
     */
    public static final int STATUS_OK = 0;

    /**
     * This constant signals that the end of the file
     * has been reached.
     */
    public static final int STATUS_EOF = -1;

    /**
     * This constant defines that the request could not
     * be processed because of an error.
     */
    public static final int STATUS_ERROR = -2;

    /**
     * This constant defines that access to the file
     * was denied.
     */
    public static final int PERMISSION_DENIED = 200;
}
