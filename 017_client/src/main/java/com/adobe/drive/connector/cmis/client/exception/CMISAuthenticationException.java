/*
 * Checked CMISException subtype for refused credentials, so callers can catch a login failure
 * apart from other repository errors.
 */
package com.adobe.drive.connector.cmis.client.exception;

/**
 * The repository refused the credentials.
 */
public class CMISAuthenticationException extends CMISException {

    private static final long serialVersionUID = 1L;

    public CMISAuthenticationException(String message) {
        super(message);
    }

    public CMISAuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }

    public CMISAuthenticationException(Throwable cause) {
        super(cause);
    }
}
