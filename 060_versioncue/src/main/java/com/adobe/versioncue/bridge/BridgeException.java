/*
 * Signals Bridge failures through a status object; STATUS_STARTUP_ERROR marks failures to start
 * the native process pool.
 */
package com.adobe.versioncue.bridge;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;

public class BridgeException extends BauhausException
{
    public static final int STATUS_STARTUP_ERROR = 1;

    public BridgeException(IStatus status)
    {
        super(status);
    }
}
