package com.adobe.versioncue.controller.userexport.internal;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;

/**
 * An exception that indicates a
 * problem during creation of an export user list.
 */
public class UserExportException extends BauhausException {

    /**
     * Constructs a new USER_EXPORT exception with the specified ComponentException as inner 
     * cause.
     * @param cause             ComponentException that triggers this exception.
     */
    public UserExportException(ComponentException cause) {
        super(cause);
    }

    /**
     * Constructs a new USER_EXPORT exception with an IStatus.
     * @param status            IStatus to use with this exception
     */
    public UserExportException(IStatus status) {
        super(status);
    }
}
