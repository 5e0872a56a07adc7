package com.adobe.drive.data.manager.exception;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.model.exception.AdobeDriveException;

/**
 * A <tt>ContainerNotEmptyException</tt> is thrown when one attempts to delete or move a container that is not
 * empty.
 */

public class ContainerNotEmptyException extends AdobeDriveException {

    public ContainerNotEmptyException() {
    }

    public ContainerNotEmptyException(String message, Throwable cause) {
        super(message, cause);
    }

    public ContainerNotEmptyException(String message) {
        super(message);
    }

    public ContainerNotEmptyException(Throwable cause) {
        super(cause);
    }

    /**
     * The message is container.toString(), so a null container throws NullPointerException here,
     * before the exception object exists.
     */
    public ContainerNotEmptyException(IAsset container) {
        super(container.toString());
    }

}
