/*
 * Checked CMISException subtype for a reply that does not follow the AtomPub binding, kept apart
 * from other repository errors.
 */
package com.adobe.drive.connector.cmis.client.exception;

/**
 * The repository answered outside the AtomPub binding.
 */
public class CMISBadProtocolException extends CMISException {

    private static final long serialVersionUID = 1L;

    public CMISBadProtocolException(String message) {
        super(message);
    }

    public CMISBadProtocolException(String message, Throwable cause) {
        super(message, cause);
    }

    public CMISBadProtocolException(Throwable cause) {
        super(cause);
    }
}
