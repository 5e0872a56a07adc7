/*
 * Message-only RemoteHandlerException subtype, catchable separately from the generic base.
 */
package com.adobe.drive.connector.api.exception;

public class PermissionDeniedException extends RemoteHandlerException {
    public PermissionDeniedException(String message) {
        super(message);
    }
}
