/*
 * Gives a running task the process context it should work in.
 */
package com.adobe.versioncue.backup.schedule;

import com.adobe.versioncue.core.IProcessContext;

public interface ITaskExecutionContext {
    public IProcessContext getProcessContext();
}
