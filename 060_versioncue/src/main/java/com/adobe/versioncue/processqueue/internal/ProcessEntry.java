/*
 * In-memory record of one process-queue entry. It caches the entry's id, asset version id and type
 * as ints at construction, tracks whether processing has started, and keeps a stack of WaitEntry
 * objects for callers waiting on the outcome. finished hands the final status to each waiter and
 * drops the references it holds. Equality and hash code use only the entry id, so two records for
 * the same IPQEntry compare equal.
 */
package com.adobe.versioncue.processqueue.internal;

import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.processqueue.IPQEntry;

final class ProcessEntry {
    private IPQEntry pqEntry;

    private int pqEntryId;

    private int assetId;

    private int processorTypeId;

    private boolean inProgress;

    private WaitEntry waiters;

    /**
     * Any ModelException from the IPQEntry getters propagates. A null lock registers no waiter.
     */
    ProcessEntry(IPQEntry pqEntry, WaitLock lock, boolean inProgress)
            throws ModelException {
        this.pqEntry = pqEntry;
        pqEntryId = pqEntry.getId().intValue();
        assetId = pqEntry.getAssetVersionId().intValue();
        processorTypeId = pqEntry.getType().intValue();
        this.inProgress = inProgress;
        addWaiter(lock);
    }

    boolean isInProgress() {
        return inProgress;
    }

    /**
     * Test-and-set: the first call returns true, and every later call returns false while
     * inProgress stays true.
     */
    boolean trySetInProgress() {
        boolean result = !inProgress;
        inProgress = true;

        return result;
    }

    void addWaiter(WaitLock lock) {
        if (lock != null) {
            waiters = new WaitEntry(lock, waiters);
        }
    }

    IPQEntry getPQEntry() {
        return pqEntry;
    }

    int getPQEntryId() {
        return pqEntryId;
    }

    int getAssetId() {
        return assetId;
    }

    int getTypeId() {
        return processorTypeId;
    }

    /**
     * The waiter list is taken and both fields are cleared before any waiter is dismissed, so
     * getPQEntry returns null afterwards. Each dismiss returns the next WaitEntry in the chain.
     */
    void finished(IStatus status) {
        WaitEntry w = waiters;

        pqEntry = null;
        waiters = null;

        while (w != null) {
            w = w.dismiss(status);
        }
    }

    /**
     * Example output: the class name followed by "<pqId:12 type:3>".
     */
    public String toString() {
        StringBuffer b = new StringBuffer();
        b.append(getClass().getName());
        b.append("<pqId:").append(pqEntryId);
        b.append(" type:").append(processorTypeId).append('>');

        return b.toString();
    }

    public boolean equals(Object o) {
        if (!(o instanceof ProcessEntry)) {
            return false;
        }
        return pqEntryId == ((ProcessEntry) o).pqEntryId;
    }

    public int hashCode() {
        return pqEntryId;
    }
}
