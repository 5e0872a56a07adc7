/*
 * Base of the failures that IRemoteHandler.execute declares; its subtypes narrow the cause, and
 * the constructors pass a message, a cause or both to AdobeDriveException.
 */
package com.adobe.drive.connector.api.exception;

import com.adobe.drive.model.exception.AdobeDriveException;

public class RemoteHandlerException extends AdobeDriveException {

    public RemoteHandlerException(String message) {
        super(message);
    }

    public RemoteHandlerException(String message, Throwable cause) {
        super(message, cause);
    }

    public RemoteHandlerException(Throwable cause) {
        super(cause);
    }
}
