package com.adobe.versioncue.persistence;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.OperationCanceledException;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A runnable command class which is exposed to the persistence sublayer to
 * allow coordination with the persistence layer in order to facilitate
 * transaction exception handling and notification of exceptions to
 * the calling client.  This coordination assists in the implementation
 * of transactions and their associated rollback semantics.
 * This coordination helps to facilitate transaction retry logic within
 * the persistence layer.
 */
public interface IPersistenceRunnable {
    
    /**
     * Runs the command.
     * @param context the process context.
     * @param monitor for progress and cancellation information.
     * @throws InvocationTargetException when a persistence exception is caught.
     * @throws OperationCanceledException if cancelled by the user.
     */
    void run(IProcessContext context, IProgressMonitor monitor) throws InvocationTargetException, OperationCanceledException;

    /**
     * Called whenever the {@link #run} method is being retried as a result of a
     * persistence transaction rollback.  This offers the opportunity to clear
     * transient state inadvertently set during the failed attempt for example.
     * @param context the process context.
     * @param retryCount the current number being attempted.
     * @throws InvocationTargetException when a persistence exception is caught.
     */
    void onRetry(IProcessContext context, int retryCount) throws InvocationTargetException;
}
