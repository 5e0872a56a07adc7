/*
 * Message-only RemoteHandlerException subtype, catchable apart from its generic base class.
 */
package com.adobe.drive.connector.api.exception;

public class NotFoundException extends RemoteHandlerException{

    public NotFoundException(String message) {
        super(message);
    }
}
