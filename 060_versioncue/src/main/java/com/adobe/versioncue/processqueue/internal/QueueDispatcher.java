/*
 * Daemon thread that repeatedly asks PQFactory.findDispatchable for entries of each registered
 * queue whose processor dispatches asynchronously, and passes them to QueueManager.dispatch.
 * Between passes it sleeps indefinitely while paused, or waits up to DELAY when the previous pass
 * found nothing and notifyDispatcher has not been called. Each WorkQueue stores the id of the last
 * entry fetched, and that value goes into the next query for that queue. pauseDispatch,
 * resumeDispatch, notifyDispatcher and detach are called from other threads to control the loop.
 */
package com.adobe.versioncue.processqueue.internal;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.model.processqueue.IPQEntry;
import com.adobe.versioncue.model.processqueue.PQFactory;
import com.adobe.versioncue.processqueue.ProcessQueueComponent;

import java.util.Date;

final class QueueDispatcher extends Thread {
    /**
     * Milliseconds, used as the wait timeout, so an idle dispatcher polls about every five
     * seconds.
     */
    private static final int DELAY = 5000;

    private QueueManager queueMgr;

    /**
     * Volatile so a detach from another thread is seen by the loop without locking.
     */
    private volatile boolean stop = false;

    /**
     * Nesting count: each pauseDispatch adds one and each resumeDispatch removes one. It is
     * written under the monitor but read without it in the dispatch loop.
     */
    private volatile int pause = 0;

    /**
     * Starts true, and entriesAvailable also starts true, so the first pass runs without waiting.
     */
    private boolean notified = true;

    QueueDispatcher(QueueManager queueManager, ThreadGroup group) {
        super(group, "QueueDispatcher");
        assert queueManager != null : "mgr != null";
        queueMgr = queueManager;
        setDaemon(true);
    }

    public void run() {
        Date lastDispatch = new Date();
        boolean entriesAvailable = true;

        while (!stop) {
            synchronized (this) {
                // sleep indefinitely while paused, otherwise poll after DELAY when idle
                if ((pause > 0 || (!entriesAvailable && !notified))) {
                    try {
                        // wait(0) blocks until a notify. Interrupts are ignored, and any wake-up,
                        // including a timeout, leads to a new pass.
                        wait((pause > 0 ? 0 : DELAY));
                    } catch (InterruptedException ignore) {
                    }
                }

                // Cleared inside the monitor, so a notifyDispatcher arriving after this point
                // forces one more pass.
                notified = false;
            }

            // Checked again after waking so a detach during the wait exits without scanning.
            if (stop) {
                break;
            }
            WorkQueue[] qs = queueMgr.getRegisteredQueues();
            entriesAvailable = false;
            lastDispatch.setTime(System.currentTimeMillis());
            // stop and pause are rechecked for each queue, so a pass can end partway through the
            // queue list.
            for (int i = 0; !stop && pause == 0 && i < qs.length; i++) {
                int procType = qs[i].getProcessor().getProcessorType();
                long maxQEntryId = qs[i].getMaxID();
                if (!qs[i].getProcessor().shouldDispatchAsync())
                    continue;
                try {
                    IPQEntry[] pqEntries = PQFactory
                            .findDispatchable(procType, lastDispatch,
                                    maxQEntryId);
                    if (pqEntries != null && pqEntries.length > 0) {
                        // The id of the last returned entry is taken as the new maximum for this
                        // queue.
                        maxQEntryId = pqEntries[pqEntries.length - 1].getId()
                                .longValue();
                        qs[i].setMaxID(maxQEntryId);
                        // True from any dispatch call makes the next pass run without waiting.
                        entriesAvailable |= queueMgr.dispatch(pqEntries,
                                procType, null);
                    }

                } catch (BauhausException me) {
                    // Failures are logged per queue, and the loop continues with the next queue.
                    ProcessQueueComponent
                            .getInstance()
                            .getLog()
                            .fatal(
                                    this,
                                    "QueueDispatcher error: ",
                                    me);
                } catch (ThreadDeath td) {
                    // ThreadDeath is rethrown so Thread.stop can still end this thread.
                    throw td;
                } catch (Throwable t) {
                    ProcessQueueComponent
                            .getInstance()
                            .getLog()
                            .fatal(
                                    this,
                                    "QueueDispatcher error: ",
                                    t);
                }
            }

        }

        queueMgr = null;
    }

    public void detach() {
        stop = true;
    }

    /**
     * Returns whether dispatching was already paused: a count of 0 becomes 1 and returns false,
     * and 1 becomes 2 and returns true.
     */
    public boolean pauseDispatch() {
        boolean wasPaused;
        synchronized (this) {
            wasPaused = (pause++) > 0;
        }
        return wasPaused;
    }

    public void resumeDispatch() {
        synchronized (this) {
            // Only the resume that brings the count to 0 wakes the loop. Going from 2 to 1 leaves
            // it paused.
            if (--pause == 0) {
                notify();
            }
        }
    }

    public void notifyDispatcher() {
        synchronized (this) {
            // Set even while paused, so the first pass after resuming does not wait for the
            // timeout.
            notified = true;
            if (pause == 0) {
                notify();
            }
        }
    }

    static Class classForName(String className) {
        Class result;
        try {
            result = Class.forName(className);
        } catch (ClassNotFoundException notFound) {
            throw (NoClassDefFoundError) (new NoClassDefFoundError())
                    .initCause(notFound);
        }
        return result;
    }

    static Class queueDispatcherClass;
}
