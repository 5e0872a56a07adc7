package com.adobe.drive.manager.executor;

import com.adobe.drive.core.progress.IProgressMonitor;

import java.lang.reflect.InvocationTargetException;

/**
 * May run again on retry, so it must request remote handlers in the same order every run.
 */
public interface IManagerCall<V> {

    /**
     * 
     * Make sure to find the right call signature: <code>(IProgressMonitor, ManagerCallContext)</code>
     * 
     */
    public V run(IProgressMonitor monitor, ManagerCallContext context) throws InvocationTargetException;

}
