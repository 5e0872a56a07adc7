/*
 * Message-only RemoteHandlerException subtype, catchable apart from the generic base.
 */
package com.adobe.drive.connector.api.exception;

public class InUseException extends RemoteHandlerException{
    public InUseException(String message) {
        super(message);
    }
}
