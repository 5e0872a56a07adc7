/*
 * AdobeDriveRuntimeException carrying a message and optionally a wrapped cause, outside the
 * RemoteHandlerException hierarchy.
 */
package com.adobe.drive.connector.api.exception;

import com.adobe.drive.model.exception.AdobeDriveRuntimeException;

public class RemoteIOException extends AdobeDriveRuntimeException {

    public RemoteIOException(String message) {
        super(message);
    }

    public RemoteIOException(String message, Throwable cause){
        super(message, cause);
    }
}
