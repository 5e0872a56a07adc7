/*
 * Message-only RemoteHandlerException subtype for a target that already exists.
 */
package com.adobe.drive.connector.api.exception;

public class AlreadyExistsException extends RemoteHandlerException{
    public AlreadyExistsException(String message) {
        super(message);
    }
}
