/*
 * Message-only RemoteHandlerException subtype that callers can catch apart from the base.
 */
package com.adobe.drive.connector.api.exception;

public class ReadException extends RemoteHandlerException {
    public ReadException(String message) {
        super(message);
    }
}
