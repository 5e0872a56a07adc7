/*
 * Declared by validate on requests and responses; it extends AdobeDriveRuntimeException and
 * carries only a message.
 */
package com.adobe.drive.connector.api.exception;

import com.adobe.drive.model.exception.AdobeDriveRuntimeException;

public class ValidationException extends AdobeDriveRuntimeException {

    public ValidationException(String message) {
        super(message);
    }
}
