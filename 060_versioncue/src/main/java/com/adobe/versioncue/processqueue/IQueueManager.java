/*
 * Declares the queue manager contract: start, stop, pause and resume of the queues, registering
 * and deregistering arrays of IQueueProcessor, adding an IPQEntry for an asset version under a
 * process context, and bulk operations that take either an array of asset versions with an array
 * of types or a single type. pauseQueues returns a boolean, and every add and bulk operation can
 * throw ProcessQueueException.
 */
package com.adobe.versioncue.processqueue;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.processqueue.IPQEntry;

public interface IQueueManager {
    public void start();

    public void stop();

    public boolean pauseQueues();

    public void resumeQueues();

    public boolean isActive();

    public void registerProcessors(IQueueProcessor[] processors);

    public void deregisterProcessors(IQueueProcessor[] processors);

    /**
     * The two addPQEntry overloads differ only in how the target is named: an int type here, an
     * IQueueProcessor in the next.
     */
    public IPQEntry addPQEntry(IProcessContext cxt, IAssetVersion assetVer,
            int type) throws ProcessQueueException;

    public IPQEntry addPQEntry(IProcessContext cxt, IAssetVersion assetVer,
            IQueueProcessor qProcessor) throws ProcessQueueException;

    public void processAllForAsset(IAssetVersion[] assetVers, int[] types)
            throws ProcessQueueException;

    public void processAllForType(int type) throws ProcessQueueException;

    /**
     * These Sync variants add a process context and return an IStatus, whereas processAllFor* and
     * dispatchAllFor* return nothing.
     */
    public IStatus processAllForAssetSync(IProcessContext cxt,
            IAssetVersion[] assetVers, int[] types)
            throws ProcessQueueException;

    public IStatus processAllForTypeSync(IProcessContext cxt, int type)
            throws ProcessQueueException;

    public void dispatchAllForAsset(IAssetVersion[] assetVers, int[] types)
            throws ProcessQueueException;

    public void dispatchAllForType(int type) throws ProcessQueueException;
}
