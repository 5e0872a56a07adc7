/*
 * Declared by getRemoteHandler of IRemoteHandlerFactory; it extends AdobeDriveRuntimeException
 * rather than RemoteHandlerException.
 */
package com.adobe.drive.connector.api.exception;

import com.adobe.drive.model.exception.AdobeDriveRuntimeException;

public class RemoteHandlerNotImplementedException extends AdobeDriveRuntimeException {

    public RemoteHandlerNotImplementedException(String message) {
        super(message);
    }
}
