/*
 * Runs an IManagerCall with a progress monitor and a shared ManagerCallContext, returning the
 * call's result.
 */
package com.adobe.drive.manager.executor;

import com.adobe.drive.core.progress.IProgressMonitor;

import java.lang.reflect.InvocationTargetException;

public interface IManagerCallExecutor {

    public <V> V execute(IProgressMonitor monitor, ManagerCallContext context, IManagerCall<V> managerCall)
            throws InvocationTargetException;

}
