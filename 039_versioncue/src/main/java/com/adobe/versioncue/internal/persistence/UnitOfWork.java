/*
 * Wraps one native transaction for a session, sending commit and rollback to the native
 * transaction manager and notifying registered listeners before and after each. The commit methods
 * call the private commit(), which notifies listeners around the native commit. Any failure goes
 * to rollback(), which also ends the wrapper transaction and flushes hook references.
 * commitAndRelease then applies invalidation or rollback hooks to the wrapped model objects and
 * clears the hook manager's per-transaction maps. The commit methods expect a reference count of
 * one and an active transaction, and release() rolls back once the count reaches zero.
 */
package com.adobe.versioncue.internal.persistence;

import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.edgextend.BHLock;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.internal.HookManagerImpl;
import com.adobe.versioncue.model.internal.IPersistenceHook;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.persistence.ISession;
import com.adobe.versioncue.persistence.IUnitOfWork;
import com.adobe.versioncue.persistence.IUnitOfWorkListener;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.persistence.PersistenceException;
import com.adobe.versioncue.persistence.TransactionMode;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeTransactionMgr;
import com.persistence.ddc.admin.DBClassMgr;
import com.persistence.ddc.admin.ServiceAdmin;
import com.persistence.ddc.admin.ServiceException;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.transaction.TransactionException;
import com.persistence.ddc.transaction.TransactionMgr;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * An interface and factory for a persistence mechanism independent transaction
 * facility.
 */
public final class UnitOfWork extends Session implements IUnitOfWork {

    /**
     * Session this unit was created for, returned as is by getParent.
     */
    private final ISession parent;
    /**
     * Listeners held in a HashSet, so a listener registered twice is notified once and the
     * notification order is not defined.
     */
    private Set listeners;
    /**
     * Changed only by commitAndResume(TransactionMode); in WRITE_ON_COMMIT mode sendNonSelectSQL
     * first asks the native manager to write.
     */
    private TransactionMode currentMode = TransactionMode.WRITE_ON_COMMIT;
    /**
     * Set on the first sendNonSelectSQL in WRITE_ON_COMMIT mode so write() is issued once; no code
     * in this class resets it.
     */
    private boolean txActivated = false;

    public static IUnitOfWork newInstance(ISession parent) {
        return new UnitOfWork(parent);
    }

    private UnitOfWork(ISession parent) {
        this.parent = parent;
        listeners = new HashSet();
    }

    /**
     * @see com.adobe.versioncue.persistence.ISession#getParent()
     */
    public ISession getParent() {
        return parent;
    }
    
    /**
     * @see com.adobe.versioncue.persistence.IUnitOfWork#commitAndRelease()
     * 
     * @swt.postcondition !this.hasActiveTransaction() (Except for errors!)
     */
    public void commitAndRelease() throws PersistenceException {
        // Preconditions: the caller holds the only reference and the native nesting count is
        // exactly one.
        assert getRefCount() == 1 : "getRefCount() == 1";
        assert hasActiveTransaction() : "hasActiveTransaction()";

        // Stays false on any exception, which makes the finally block run rollback hooks instead
        // of invalidation.
        boolean successful = false;
        try {
            commit();
            successful = true;

            assert !hasActiveTransaction() : "!hasActiveTransaction()";
        } catch (PersistenceException e) {
            rollback();
            throw e;
        } catch (ContainerException e) {
            // The shared wrappers are flushed only when the failed commit left no active
            // transaction, before the rollback runs.
            if (!hasActiveTransaction()) {
                flushCaches();
            }
            rollback();
            throw PersistenceException.fromContainerException(e);
        } catch (RuntimeException e) {
            rollback();
            throw e;
        } catch (Error e) {
            rollback();
            throw e;
        } finally {
            // Runs on every path, including after rollback, so the hook maps and wrapper
            // transaction state are cleared whatever the commit outcome.
            HookManagerImpl hookManager = HookManagerImpl.getInstance();

            try {
                if (successful) {
                    // After a successful commit, every object recorded in the invalidation map is
                    // invalidated through the wrap manager.
                    Map invalidationMap = hookManager.getInvalidationMap(false);
                    WrapManager.getInstance().invalidateObjectsFromMap(
                            invalidationMap);
                } else {
                    // Rollback map keys are PDOs and values are Integer change types; each key is
                    // wrapped again and, if it implements IPersistenceHook, told which change was
                    // undone.
                    Map invalidationMap = hookManager.getRollbackMap(false);
                    Iterator it = invalidationMap.entrySet().iterator();
                    while (it.hasNext()) {
                        final Map.Entry entry = (Map.Entry) it.next();
                        final int changeType = ((Integer) entry.getValue())
                                .intValue();
                        // A PDO that can no longer be wrapped is skipped so the remaining objects
                        // still get their rollback hook.
                        try {
                            final IModelObject o = WrapManager.getInstance()
                                    .wrapObject((PDO) entry.getKey());
                            if (o instanceof IPersistenceHook) {
                                ((IPersistenceHook) o).onRollback(changeType);
                            }
                        } catch (PDOException ignore_) {
                            // Skip objects that can no longer be wrapped.
                        }
                    }
                }
            } catch (ModelException e) {
                // A ModelException is logged and not rethrown, so control falls through to the
                // normal cleanup below.
                ILog log = PersistenceComponent.getInstance().getLog();
                log.fatal(this, "Caught ModelException.", e);
            } catch (RuntimeException e) {        
                // Runtime exceptions and errors from the hooks get the same cleanup as the normal
                // path before being rethrown, so the maps never outlive the transaction.
                hookManager.removeInvalidationMap();
                hookManager.removeRollbackMap();
                WrapManager.getInstance().endTransaction();
                hookManager.flushReferenceList();
                notifyListenersCleanup();
                throw e;
            } catch (Error e) {        
                hookManager.removeInvalidationMap();
                hookManager.removeRollbackMap();
                WrapManager.getInstance().endTransaction();
                hookManager.flushReferenceList();
                notifyListenersCleanup();
                throw e;
            }
            // Cleanup order: drop both hook maps, end the wrapper transaction, flush hook
            // references, then tell listeners to clean up.
            hookManager.removeInvalidationMap();
            hookManager.removeRollbackMap();
            WrapManager.getInstance().endTransaction();
            hookManager.flushReferenceList();
            notifyListenersCleanup();
        }
    }

    /**
     * @see com.adobe.versioncue.persistence.IUnitOfWork#commitAndResume()
     * 
     * @swt.postcondition this.hasActiveTransaction()
     */
    public void commitAndResume() throws PersistenceException {
        // Same preconditions as commitAndRelease; unlike it, no hook maps are processed or cleared
        // here.
        assert getRefCount() == 1 : "getRefCount() == 1";
        assert hasActiveTransaction() : "hasActiveTransaction()";

        try {
            commit();
            // A new native transaction starts right after the commit, so afterwards the nesting
            // count is one again.
            NativeTransactionMgr.getInstance().begin();

            assert hasActiveTransaction() : "hasActiveTransaction()";
        } catch (PersistenceException e) {
            rollback();
            throw e;
        } catch (ContainerException e) {
            if (!hasActiveTransaction()) {
                flushCaches();
            }
            rollback();
            throw PersistenceException.fromContainerException(e);
        } catch (RuntimeException e) {
            rollback();
            throw e;
        } catch (Error e) {
            rollback();
            throw e;
        }
    }

    /**
     * @see com.adobe.versioncue.persistence.IUnitOfWork#commitAndResume(TransactionMode)
     * 
     * @swt.postcondition this.hasActiveTransaction()
     */
    public void commitAndResume(TransactionMode mode) throws PersistenceException {
        assert getRefCount() == 1 : "getRefCount() == 1";
        assert hasActiveTransaction() : "hasActiveTransaction()";

        try {
            commit();
            
            // WRITE_NEVER starts the native transaction with mode 4; any other mode uses a plain
            // begin. Both branches store the mode for sendNonSelectSQL.
            if (mode == TransactionMode.WRITE_NEVER)
                {
                currentMode = mode;                
                int txMode = 4;
                NativeTransactionMgr.getInstance().beginWithMode(4);
                }
            else
                {
                currentMode = mode;
                NativeTransactionMgr.getInstance().begin();
                }
            
            assert hasActiveTransaction() : "hasActiveTransaction()";
        } catch (PersistenceException e) {
            rollback();
            throw e;
        } catch (ContainerException e) {
            if (!hasActiveTransaction()) {
                flushCaches();
            }
            rollback();
            throw PersistenceException.fromContainerException(e);
        } catch (RuntimeException e) {
            rollback();
            throw e;
        } catch (Error e) {
            rollback();
            throw e;
        }
    }

    /**
     * @see com.adobe.versioncue.persistence.IUnitOfWork#release()
     */
    public void release() {
        try {
            super.release();
            // Only when the superclass release leaves the count at zero is an open transaction
            // rolled back; a PersistenceException from that is logged, not thrown.
            if (getRefCount() == 0) {
                if (hasActiveTransaction())
                    rollback();
            }
        } catch (PersistenceException e) {
            ILog log = PersistenceComponent.getInstance().getLog();
            log.fatal(this, "UnitOfWork.release() failed.", e);
        } finally {
            // Listeners get cleanUp on every release call, including those that leave the count
            // above zero.
            notifyListenersCleanup();
        }
    }

    /**
     * Removes the object's PDO, making up to three attempts; a null object is returned unchanged
     * with no work done.
     */
    public IModelObject deleteObject(IModelObject object) throws PersistenceException {
        if (object != null) {
            final PDO pdo = WrapManager.getInstance().unwrapObject(object);
            boolean pending = true;
            // A ContainerException cause with code 11001 retries; after three such failures the
            // loop ends without throwing.
            for (int i = 0; i < 3 && pending; i++) {
                try {
                    pdo.remove();
                    // BHLock PDOs are also stored after removal.
                    if(pdo instanceof BHLock){
                        pdo.store();
                    }
                    pending = false;
                } catch (PDOException e) {
                    if(e.getCause() instanceof ContainerException){
                        final int errCode = ((ContainerException)e.getCause()).getCode();
                        switch (errCode) {
                        case 11001:
                            // try again
                            break;
                        // Code 14054 counts as done and ends the loop; any other code, or a cause
                        // that is not a ContainerException, is wrapped and thrown.
                        case 14054:
                            // ignore
                            pending = false;
                            break;
                        default:
                            throw (PersistenceException)PersistenceException.wrap(e);
                        }
                    } else {
                        throw (PersistenceException)PersistenceException.wrap(e);
                    }
                }
            }
        }
        return object;
    }

    /**
     * @see com.adobe.versioncue.persistence.IUnitOfWork#deleteAllObjects(IModelObject[])
     */
    public void deleteAllObjects(IModelObject[] objects) throws PersistenceException {
        // Deletes one by one through deleteObject, so an exception stops the loop and earlier
        // deletions stay in the transaction.
        for (int i = 0; i < objects.length; i++) {
            deleteObject(objects[i]);
        }
    }

    public int sendNonSelectSQL(String classSpec, String sqlStatement) throws PersistenceException {
        try {
            // A WRITE_NEVER unit skips write() and sends the statement straight to the class
            // manager.
            if (currentMode == TransactionMode.WRITE_ON_COMMIT && !txActivated)
                {
                NativeTransactionMgr.getInstance().write();
                txActivated = true;
                }
            final DBClassMgr mgr = ServiceAdmin.getInstance().getDBClassMgr();
            return mgr.sendNonSelectSQL(classSpec, sqlStatement);
        } catch (ContainerException e) {
            // Container errors are first wrapped in a PDOException so they reach callers through
            // the same path as PDO errors.
            PDOException pdoe = new PDOException(e);
            throw (PersistenceException)PersistenceException.wrap(pdoe);
        } catch (PDOException e) {
            throw (PersistenceException)PersistenceException.wrap(e);
        } catch (ServiceException e) {
            Status status = new Status("com.adobe.versioncue.persistence", 4, -1,
                                       "Failed to execute non-select SQL statement.",
                                       e);
            throw new PersistenceException(status);
        } catch (Exception e) {
            // Any other checked or runtime exception from getting or using the manager is reported
            // with this message.
            Status status = new Status("com.adobe.versioncue.persistence", 4, -1,
                                       "Failed to retrieve DBClassMgr.",
                                       e);
            throw new PersistenceException(status);
        }
    }

    /**
     * A null listener is rejected only when assertions are enabled.
     */
    public void registerListener(IUnitOfWorkListener listener) {
        assert listener != null : "listener != null";
        listeners.add(listener);
    }

    public void unregisterListener(IUnitOfWorkListener listener) {
        assert listener != null : "listener != null";
        assert listeners != null : "listeners != null";
        listeners.remove(listener);
    }

    /**
     * getStatus is called only for its exceptions, which are turned into PersistenceExceptions;
     * the answer comes from the nesting count, so a count of 2 (nested) returns false.
     */
    public static boolean hasActiveTransaction() throws PersistenceException {
        try {
            TransactionMgr.getInstance().getStatus();
        } catch (ContainerException e) {
            throw PersistenceException.fromContainerException(e);
        } catch (TransactionException e) {
            throw PersistenceException.fromTransactionException(e);
        }
        return NativeTransactionMgr.getInstance().getNestingCount() == 1;
    }

    private void flushCaches() {
        WrapManager.getInstance().flushSharedWrappers();
        // Requests garbage collection after the shared wrappers are dropped.
        System.gc();
    }

    /**
     * A PersistenceException from a pre-commit listener propagates before the native commit, so
     * the callers roll back and the commit never happens.
     */
    private void commit() throws ContainerException, PersistenceException {
        notifyListenersPreCommit();
        NativeTransactionMgr.getInstance().commit();
        notifyListenersPostCommit();
    }

    /**
     * Notifies pre-rollback, rolls back only if a transaction is active, and logs every failure;
     * only an Error is rethrown, after the finally block runs.
     */
    private void rollback() {
        notifyListenersPreRollback();

        try {
            if (hasActiveTransaction()) {
                NativeTransactionMgr.getInstance().rollback();
            }
            assert !hasActiveTransaction() : "!hasActiveTransaction()";
        } catch (PersistenceException e) {
            ILog log = PersistenceComponent.getInstance().getLog();
            log.fatal(this, "UnitOfWork.rollback() failed.", e);
        } catch (ContainerException e) {
            ILog log = PersistenceComponent.getInstance().getLog();
            log.fatal(this, "UnitOfWork.rollback() failed.", e);
        } catch (RuntimeException e) {
            ILog log = PersistenceComponent.getInstance().getLog();
            log.fatal(this, "UnitOfWork.rollback() failed.", e);
        } catch (Error e) {
            ILog log = PersistenceComponent.getInstance().getLog();
            log.fatal(this, "UnitOfWork.rollback() failed.", e);
            throw e;
        } finally {
            // Runs even when the native rollback fails, so wrapper state and hook references are
            // always reset and post-rollback listeners always notified.
            WrapManager.getInstance().endTransaction();
            HookManagerImpl.getInstance().flushReferenceList();
            notifyListenersPostRollback();
        }
    }

    /**
     * Iterated directly because preCommitTransaction may throw a checked PersistenceException,
     * which the CustomIterator callback cannot do.
     */
    private void notifyListenersPreCommit() throws PersistenceException {
        for (Iterator iter = this.listeners.iterator(); iter.hasNext();) {
            IUnitOfWorkListener uowListener = (IUnitOfWorkListener) iter.next();
            uowListener.preCommitTransaction(this);
        }
    }

    /**
     * The callback signature declares no checked exceptions, so post-commit listeners cannot veto
     * the commit.
     */
    private void notifyListenersPostCommit() {
        CustomIterator ci = new CustomIterator() {

            protected void doNotifiy(IUnitOfWork uow,
                                     IUnitOfWorkListener uowl) {
                uowl.postCommitTransaction(uow);
            }
        };
        ci.notifyListener(this, this.listeners);

    }

    private void notifyListenersPreRollback() {
        CustomIterator ci = new CustomIterator() {

            protected void doNotifiy(IUnitOfWork uow,
                                     IUnitOfWorkListener uowl) {
                uowl.preRollbackTransaction(uow);
            }
        };
        ci.notifyListener(this, this.listeners);
    }

    private void notifyListenersPostRollback() {
        CustomIterator ci = new CustomIterator() {

            protected void doNotifiy(IUnitOfWork uow,
                                     IUnitOfWorkListener uowl) {
                uowl.postRollbackTransaction(uow);
            }
        };
        ci.notifyListener(this, this.listeners);
    }

    private void notifyListenersCleanup() {
        CustomIterator ci = new CustomIterator() {

            protected void doNotifiy(IUnitOfWork uow,
                                     IUnitOfWorkListener uowl) {
                uowl.cleanUp(uow);
            }
        };
        ci.notifyListener(this, this.listeners);
    }

    /**
     * Shared loop over the listener collection; each anonymous subclass supplies the single
     * callback to invoke per listener.
     */
    private static abstract class CustomIterator {

        public void notifyListener(IUnitOfWork uow, Collection allListeners) {
            for (Iterator iter = allListeners.iterator(); iter.hasNext();) {
                IUnitOfWorkListener uowListener = (IUnitOfWorkListener) iter.next();
                doNotifiy(uow, uowListener);
            }
        }

        /**
         * Called once per listener in iteration order; an unchecked exception here stops
         * notification of the remaining listeners.
         */
        protected abstract void doNotifiy(IUnitOfWork uow,
                                          IUnitOfWorkListener uowListener);
    }
}
