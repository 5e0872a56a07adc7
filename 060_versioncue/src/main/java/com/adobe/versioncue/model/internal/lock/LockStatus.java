package com.adobe.versioncue.model.internal.lock;

import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.lock.ILock;

import java.util.List;

/**
 * This class provides an implementation of the IStatus interface that is used
 * for errors for lock operations.
 */
public class LockStatus extends Status {

    /**
     * Constructs an "ok" status object without conflicting locks.
     * 
     * @param pluginId
     *                plugin ID.
     * @param asset
     *                asset of the lock operation.
     * @param requestedLock
     *                the requested lock.
     */
    public LockStatus(String pluginId, IAsset asset, ILock requestedLock) {
	// An "ok" status has severity 0, code 0 and a null conflict array.
	super(pluginId, 0, 0, "ok");
	setPayload(new LockStatusPayload(asset, requestedLock, null));
    }

    public LockStatus(String pluginId, int severity, int code, String message,
		      IAsset asset, ILock requestedLock) {
	// Error status without conflicting locks. Its payload has a null conflict array, so
	// getTimeoutLocks returns null for it.
	super(pluginId, severity, code, message, null);	
	setPayload(new LockStatusPayload(asset, requestedLock, null));
    }

    /**
     * Constructs the status object with one conflicting lock.
     * 
     * @param pluginId
     *                plugin ID.
     * @param severity
     *                severity.
     * @param code
     *                code.
     * @param message
     *                message.
     * @param confLock
     *                the conflicting lock.
     */
    public LockStatus(String pluginId, int severity, int code, String message,
		      IAsset asset, ILock requestedLock, ILock confLock) {
	super(pluginId, severity, code, message, null);
	// The single conflicting lock is wrapped in a one-element array so the payload always exposes
	// an array.
	setPayload(new LockStatusPayload(asset, requestedLock, new ILock[] { confLock }));
    }

    /**
     * Constructs the status object with a list of conflicting locks.
     * 
     * @param pluginId
     *                plugin ID.
     * @param severity
     *                severity.
     * @param code
     *                code.
     * @param message
     *                message.
     * @param confLocks
     *                List of conflicting ILock objects.
     */
    public LockStatus(String pluginId, int severity, int code, String message,
		      IAsset asset, ILock requestedLock, List confLocks) {
	super(pluginId, severity, code, message, null);
	// The list is copied into an ILock array. It must be non-null and hold only ILock elements;
	// otherwise the copy throws.
	ILock [] conflicts = (ILock []) confLocks.toArray(new ILock[confLocks.size()]);
	setPayload(new LockStatusPayload(asset, requestedLock, conflicts));
    }
}
