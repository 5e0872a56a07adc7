package com.adobe.versioncue.backup.schedule.internal;

import com.adobe.versioncue.backup.schedule.ITaskExecutionContext;
import com.adobe.versioncue.core.IProcessContext;

/**
 * Holds the process context in which a scheduled task is executed.
 */
public class TaskExecutionContext implements ITaskExecutionContext {

    private final IProcessContext context;

    /**
     * Creates a new TaskExecutionContext.
     * 
     * @param context
     *            The context in which the task will be executed.
     */
    public TaskExecutionContext(final IProcessContext context) {

        super();
        // The context is stored as given, null included; nothing here checks it.
        this.context = context;
    }

    /**
     * @see com.adobe.versioncue.backup.schedule.ITaskExecutionContext#getProcessContext()
     */
    public IProcessContext getProcessContext() {

        return context;
    }
}
