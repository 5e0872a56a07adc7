/*
 * Exception that carries an IStatus, plus four numeric codes for a missing processor, entry
 * creation, entry processing and startup failures.
 */
package com.adobe.versioncue.processqueue;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;

public class ProcessQueueException extends BauhausException {
    public static final int STATUS_NO_PROCESSOR = 1;

    public static final int STATUS_CANNOT_CREATE_PQENTRY = 2;

    public static final int STATUS_CANNOT_PROCESS_ENTRIES = 3;

    public static final int STATUS_STARTUP_FAILURE = 4;

    public ProcessQueueException(IStatus status) {
        super(status);
    }
}
