/*
 * Work a scheduler worker thread runs with a task execution context; it may throw cancellation or
 * Bauhaus exceptions.
 */
package com.adobe.versioncue.backup.schedule;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.OperationCanceledException;

public interface ITask {
    public void execute(ITaskExecutionContext taskExecutionContext) throws OperationCanceledException, BauhausException;
}
