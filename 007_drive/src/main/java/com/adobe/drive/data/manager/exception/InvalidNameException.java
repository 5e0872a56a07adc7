package com.adobe.drive.data.manager.exception;

import com.adobe.drive.model.exception.AdobeDriveException;

/**
 * An <tt>InvalidNameException</tt> is thrown when a name may not be given to an asset.
 */
public class InvalidNameException extends AdobeDriveException {

    public InvalidNameException(String message) {
        super(message);
    }

    /**
     * The name is not allowed for the destination of a move.
     */
    public static InvalidNameException destination(String name) {
        return new InvalidNameException("Invalid destination name: " + name);
    }
}
