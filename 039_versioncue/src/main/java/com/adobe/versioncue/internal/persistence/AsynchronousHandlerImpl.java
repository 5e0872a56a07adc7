package com.adobe.versioncue.internal.persistence;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asynchronous.AsynchronousHandler;
import com.adobe.versioncue.model.asynchronous.IAsynchronousOperation;
import com.adobe.versioncue.persistence.IUnitOfWork;
import com.adobe.versioncue.persistence.IUnitOfWorkListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The AsynchronousHandlerImpl class implements the business methods for the
 * AsynchronousHandler class.
 */
public class AsynchronousHandlerImpl
        implements AsynchronousHandler.IHandler, IUnitOfWorkListener {

    /**
     * Registers an asynchronous operation in the handler.
     *
     * @param context The process context of the current process
     * @param operation The data representing the asynchronous operation
     */
    public void registerOperation(IProcessContext context, IAsynchronousOperation operation) {
        // Assertions run only when enabled; otherwise a null context fails at getAttribute and a
        // null operation fails later, inside the commit or rollback callbacks.
        assert context != null : "context != null";
        assert operation != null : "operation != null";

        // do nothing when not in a unit of work
        IUnitOfWork unitOfWork = (IUnitOfWork) context.getAttribute(unitOfWorkClass == null
                		   ? (unitOfWorkClass = loadClass("com.adobe.versioncue.persistence.IUnitOfWork")):unitOfWorkClass);
        // Outside a unit of work the operation is dropped, and none of its callbacks will ever
        // run.
        if (unitOfWork == null) {
            return;
        }

        // register this handler with the current thread's unit of work
        unitOfWork.registerListener(this);

        // register the operation in the operation list of the unit of work
        List operationList = getOperationsList(true);
        // The list is per thread, so operations registered by concurrent threads on this shared
        // handler never mix.
        operationList.add(operation);
    }

    /**
     * Calls each operation in registration order; an exception from one stops the loop before the
     * rest.
     */
    public void preCommitTransaction(IUnitOfWork unitOfWork) {
        assert unitOfWork != null : "unitOfWork != null";
        List operationList = getOperationsList(false);
        Iterator iter = operationList.iterator();
        while (iter.hasNext()) {
            IAsynchronousOperation operation = (IAsynchronousOperation) iter.next();
            operation.prepareSuccessful();
        }
    }

    public void postCommitTransaction(IUnitOfWork unitOfWork) {
        assert unitOfWork != null : "unitOfWork != null";
        List operationList = getOperationsList(false);
        Iterator iter = operationList.iterator();
        while (iter.hasNext()) {
            IAsynchronousOperation operation = (IAsynchronousOperation) iter.next();
            operation.finishedSuccessful();
        }
    }

    /**
     * With nothing registered on this thread the shared empty list makes the loop a no-op.
     */
    public void preRollbackTransaction(IUnitOfWork unitOfWork) {
        assert unitOfWork != null : "unitOfWork != null";
        List operationList = getOperationsList(false);
        Iterator iter = operationList.iterator();
        while (iter.hasNext()) {
            IAsynchronousOperation operation = (IAsynchronousOperation) iter.next();
            operation.prepareError();
        }
    }

    public void postRollbackTransaction(IUnitOfWork unitOfWork) {
        assert unitOfWork != null : "unitOfWork != null";
        List operationList = getOperationsList(false);
        Iterator iter = operationList.iterator();
        while (iter.hasNext()) {
            IAsynchronousOperation operation = (IAsynchronousOperation) iter.next();
            operation.finishedError();
        }
    }

    /**
     * Clearing the slot means the next unit of work on a reused thread starts empty instead of
     * replaying finished operations.
     */
    public void cleanUp(IUnitOfWork unitOfWork) {
        assert unitOfWork != null : "unitOfWork != null";
        // clean up the thread-local operation list
        tls.set(null);
    }

    // list of pending operations is a thread-local variable
    private ThreadLocal tls = new ThreadLocal();

    /**
     * Returns the list of operations registered for the current thread.
     *
     * @param canCreate whether to create and store a new list if none exists
     * @return the list of operations registered for the current thread; never
     *         null, an empty list if none exists and canCreate is false
     */
    private synchronized List getOperationsList(boolean canCreate) {
        // The empty list returned when canCreate is false is immutable and shared, so those
        // callers must only read it.
        List result = (List)(tls.get());
        if (result == null) {
            if (!canCreate) {
                result = Collections.EMPTY_LIST;
            } else {
                // Stored in the slot so later registrations on this thread append to the same
                // list.
                result = new ArrayList();
                tls.set(result);
            }
        }
        return result;
    }

    // classes looked up lazily by name
    static Class unitOfWorkClass;
    static Class asynchronousHandlerImplClass;
    static Class loadClass(String name) {
        Class clazz;
        try {
            clazz = Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            // Rethrown as an Error so callers need not declare the checked exception.
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe);
        }
        return clazz;
    }
}
