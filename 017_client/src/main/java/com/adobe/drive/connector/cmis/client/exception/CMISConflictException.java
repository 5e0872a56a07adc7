package com.adobe.drive.connector.cmis.client.exception;

/**
 * The repository refused the change because of the object's state.
 */
public class CMISConflictException extends CMISException {

    private static final long serialVersionUID = 1L;

    public CMISConflictException(String message) {
        super(message);
    }

    public CMISConflictException(String message, Throwable cause) {
        super(message, cause);
    }

    public CMISConflictException(Throwable cause) {
        super(cause);
    }
}
