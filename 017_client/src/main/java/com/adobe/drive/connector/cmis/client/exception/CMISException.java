/*
 * Checked base exception for failed exchanges with a CMIS repository; catching it also covers each
 * more specific subtype.
 */
package com.adobe.drive.connector.cmis.client.exception;

/**
 * A failed exchange with the CMIS repository.
 */
public class CMISException extends Exception {

    private static final long serialVersionUID = 1L;

    public CMISException(String message) {
        super(message);
    }

    public CMISException(String message, Throwable cause) {
        super(message, cause);
    }

    public CMISException(Throwable cause) {
        super(cause);
    }
}
