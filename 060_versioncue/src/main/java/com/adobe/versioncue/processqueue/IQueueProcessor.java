/*
 * Contract for a queue processor: process handles one IPQEntry and returns an IStatus, notifyError
 * receives a failure status, and the getters describe scheduling. QueueDispatcher looks queues up
 * by getProcessorType and skips any processor whose shouldDispatchAsync is false.
 */
package com.adobe.versioncue.processqueue;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.processqueue.IPQEntry;

public interface IQueueProcessor {
    public abstract IStatus process(IProcessContext cxt, IPQEntry pqEntry);

    public abstract boolean shouldDispatchAsync();

    public abstract boolean notifyError(IProcessContext cxt, IPQEntry pqEntry,
            IStatus status);

    public abstract int getDefaultPriority();

    public abstract boolean needsExclusiveAccess();

    public abstract String getName();

    public abstract int getProcessorType();

    public abstract int getParallelCount();

    public abstract int getMaxAssigned();
}
