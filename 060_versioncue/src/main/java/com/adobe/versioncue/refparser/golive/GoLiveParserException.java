package com.adobe.versioncue.refparser.golive;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;

/**
 * Exception thrown by the GoLive parser operations.
 */
public class GoLiveParserException extends BauhausException {

    /**
     * Wraps the status of a failed native call in a checked exception.
     */
    public GoLiveParserException(IStatus status) {
        super(status);
    }

}
