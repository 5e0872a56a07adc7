package com.adobe.drive.connector.cmis.client.exception;

/**
 * The repository answered a request with an HTTP error status.
 */
public class CMISIOException extends CMISException {

    private static final long serialVersionUID = 1L;

    public CMISIOException(String message, int status) {
        super(message + " (HTTP " + status + ")");
    }
}
