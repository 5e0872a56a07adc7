package com.adobe.drive.data.provider;

import com.adobe.csi.utils.SequentialGroupLock;
import com.adobe.drive.data.persistence.api.IUnitOfWork;
import com.adobe.drive.data.persistence.api.IUnitOfWorkListener;

import java.util.concurrent.Semaphore;

/**
 * Controls DB-write syncronization.
 * <p>
 * System property "syncdb" controls the this class.
 * <ul>
 * <li>"exclusive": Using a {@link Semaphore}, allows only one UOW to run at a time.</li>
 * <li>"grouped": Using {@link SequentialGroupLock}, same as semaphore, but allowing one group without blocking the
 * other. We currently have two groups, creating files on disk ("events") and sync coming in from the connection pool
 * ("sync").</li>
 * <li>"<i>nothing</i>": Doesn't syncronize anything.</li>
 * </ul>
 * </p>
 * <p>
 * This is a singleton.
 * </p>
 */
public class SynchronizeDBWrites {
    /**
     * The mode is fixed once, from the "syncdb" system property, when the singleton is built.
     */
    private enum SyncMode {
        NONE, EXCLUSIVE, GROUPED
    }

    /**
     * Group ids for SequentialGroupLock. Connection handler and event requests must use different
     * ids.
     */
    private static final int CONNECTION_HANDLER_GROUP = 0;
    private static final int EVENT_HANDLER_GROUP = 1;
    private static final String SYSPROP_SYNCDB = "syncdb"; //$NON-NLS-1$

    /**
     * The singleton is built during class initialisation, so syncmode is set before sync or
     * syncForEvent can read it. Changing the property later has no effect.
     */
    private static final SynchronizeDBWrites INSTANCE = new SynchronizeDBWrites();

    /**
     * This field is static yet assigned in the constructor. That only works because exactly one
     * instance is ever created.
     */
    private static SyncMode syncmode;

    private final Semaphore semaphore;
    private final SequentialGroupLock groupLock;


    private SynchronizeDBWrites() {
        // The default is "grouped" when the property is unset. Any other value, including a case
        // variant, selects NONE.
        final String mode = System.getProperty(SYSPROP_SYNCDB, "grouped"); //$NON-NLS-1$

        if (mode.equals("exclusive")) { //$NON-NLS-1$
            syncmode = SyncMode.EXCLUSIVE;
            
            // One permit with fairness enabled, so waiting units of work proceed in arrival order.
            semaphore = new Semaphore(1, true);
            groupLock = null;
        } else if (mode.equals("grouped")) { //$NON-NLS-1$
            syncmode = SyncMode.GROUPED;
            
            semaphore = null;
            groupLock = new SequentialGroupLock();
        } else {
            syncmode = SyncMode.NONE;
            semaphore = null;
            groupLock = null;
        }
    }

    /**
     * Synchronize connection handler requests.
     * 
     * @param unitOfWork
     *            Unit of work must not be <code>null</code>.
     * @return True, if this method was successful, false otherwise.
     */
    public static boolean sync(final IUnitOfWork unitOfWork) {
        assert unitOfWork != null : "unitOfWork != null"; //$NON-NLS-1$
        
        // In NONE mode this returns true without touching the unit of work.
        switch (syncmode) {
        case EXCLUSIVE:
            return INSTANCE.syncExclusive(unitOfWork);
            
        case GROUPED:
            return INSTANCE.syncGrouped(CONNECTION_HANDLER_GROUP, unitOfWork);
            
        default:
            break;
        }
        return true;
    }

    /**
     * Synchronize incoming event requests.
     * 
     * @param unitOfWork
     *            Unit of work must not be <code>null</code>.
     * @return True, if this method was successful, false otherwise.
     */
    public static boolean syncForEvent(final IUnitOfWork unitOfWork) {
        assert unitOfWork != null : "unitOfWork != null"; //$NON-NLS-1$

        switch (syncmode) {
        case EXCLUSIVE:
            return INSTANCE.syncExclusive(unitOfWork);
            
        case GROUPED:
            return INSTANCE.syncGrouped(EVENT_HANDLER_GROUP, unitOfWork);
            
        default:
            break;
        }
        return true;
    }

    private boolean syncExclusive(final IUnitOfWork unitOfWork) {
        try {
            // The permit is released only by the cleanup listener. A unit of work that is never
            // cleaned up keeps every later caller blocked. An interrupt returns false with no
            // permit held and no listener added.
            semaphore.acquire();
            unitOfWork.addListener(new IUnitOfWorkListener() {
                @Override
                public void cleanup(final IUnitOfWork unitOfWork) {
                    semaphore.release();
                }

                @Override
                public void postCommitTransaction(final IUnitOfWork unitOfWork) {
                    // Ignore.
                }
            });
            return true;
        } catch (final InterruptedException e) {
            return false;
        }
    }

    private boolean syncGrouped(final int group, final IUnitOfWork unitOfWork) {
        // Like the semaphore, the group is held until the unit of work's cleanup runs. No checked
        // exception is possible here, so the result is always true.
        groupLock.acquire(group);
        unitOfWork.addListener(new IUnitOfWorkListener() {
            @Override
            public void cleanup(final IUnitOfWork unitOfWork) {
                groupLock.release(group);
            }

            @Override
            public void postCommitTransaction(final IUnitOfWork unitOfWork) {
                // Ignore.
            }
        });
        return true;
    }
}
