/*
 * Unchecked twin of AdobeDriveException: its constructors pass message and cause unchanged to
 * RuntimeException, so neither throwers nor callers must declare or catch it.
 */
package com.adobe.drive.model.exception;

public class AdobeDriveRuntimeException extends RuntimeException {

    public AdobeDriveRuntimeException() {
    }

    public AdobeDriveRuntimeException(String message) {
        super(message);
    }

    public AdobeDriveRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public AdobeDriveRuntimeException(Throwable cause) {
        super(cause);
    }

}
