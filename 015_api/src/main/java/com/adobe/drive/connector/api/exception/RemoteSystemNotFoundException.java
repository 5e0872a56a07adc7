/*
 * Message-only RemoteHandlerException subtype, catchable apart from the generic base.
 */
package com.adobe.drive.connector.api.exception;

public class RemoteSystemNotFoundException extends RemoteHandlerException {
    public RemoteSystemNotFoundException(String message) {
        super(message);
    }
}
