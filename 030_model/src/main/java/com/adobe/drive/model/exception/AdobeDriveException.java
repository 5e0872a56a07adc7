/*
 * Checked exception whose constructors pass message and cause unchanged to Exception, so callers
 * must catch or declare it.
 */
package com.adobe.drive.model.exception;

public class AdobeDriveException extends Exception {

    public AdobeDriveException() {
    }

    public AdobeDriveException(String message) {
        super(message);
    }

    public AdobeDriveException(String message, Throwable cause) {
        super(message, cause);
    }

    public AdobeDriveException(Throwable cause) {
        super(cause);
    }

}
