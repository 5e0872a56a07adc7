package com.adobe.drive.data.model;

/**
 * Thrown when offline work on an asset conflicts with the state of the asset or of its
 * destination.
 */
public class ConflictException extends Exception {

    private static final long serialVersionUID = 1L;

    public ConflictException() {
    }

    public ConflictException(String message) {
        super(message);
    }
}
