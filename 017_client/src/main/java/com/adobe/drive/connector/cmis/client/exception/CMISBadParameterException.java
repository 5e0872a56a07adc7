package com.adobe.drive.connector.cmis.client.exception;

/**
 * A request could not be built from the given values.
 */
public class CMISBadParameterException extends CMISException {

    private static final long serialVersionUID = 1L;

    public CMISBadParameterException(String message) {
        super(message);
    }

    public CMISBadParameterException(String message, Throwable cause) {
        super(message, cause);
    }

    public CMISBadParameterException(Throwable cause) {
        super(cause);
    }
}
