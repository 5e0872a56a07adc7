/*
 * Checked CMISException subtype for an action the user may not perform, kept apart from other
 * repository errors.
 */
package com.adobe.drive.connector.cmis.client.exception;

/**
 * The user may not do this.
 */
public class CMISPermissionException extends CMISException {

    private static final long serialVersionUID = 1L;

    public CMISPermissionException(String message) {
        super(message);
    }

    public CMISPermissionException(String message, Throwable cause) {
        super(message, cause);
    }

    public CMISPermissionException(Throwable cause) {
        super(cause);
    }
}
