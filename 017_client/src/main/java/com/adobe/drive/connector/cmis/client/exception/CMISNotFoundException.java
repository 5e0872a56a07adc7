/*
 * Checked CMISException subtype for an object missing from the repository, so callers can handle
 * that case on its own.
 */
package com.adobe.drive.connector.cmis.client.exception;

/**
 * The object is not in the repository.
 */
public class CMISNotFoundException extends CMISException {

    private static final long serialVersionUID = 1L;

    public CMISNotFoundException(String message) {
        super(message);
    }

    public CMISNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public CMISNotFoundException(Throwable cause) {
        super(cause);
    }
}
