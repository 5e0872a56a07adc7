/*
 * Lists project backup executions found on the file system rather than through a per-backup query.
 * Any params object is accepted. Only callers with a system function right get past the first
 * step. After that, it collects the execution files from BackupController and turns them into
 * execution objects for the project-backup kind.
 */
package com.adobe.versioncue.controller.backup.internal.calls;

import java.io.File;

import com.adobe.versioncue.controller.backup.internal.BackupController;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.backup.IBackupExecution;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A controller call to query all project backup executions on the file system.
 */
public final class FindProjectBackupExecutionsCall extends BackupControllerCall {
    
    public FindProjectBackupExecutionsCall() {
        super(true, 
                "findProjectBackupExecutions", 
                "fktname_findProjectBackupExecutions"); 
    }
    
    /**
     * The body is empty because executeItem never reads params, so any value, null included,
     * passes.
     */
    protected void validateParameter(IControllerParams params) throws IllegalArgumentException 
    {
    }
    
    protected Object executeItem(IProcessContext context,IProgressMonitor monitor, IControllerParams params) 
        throws BauhausException
    {
        //-- Allow only for system function rights

        checkSystemFunctionRight(context);

        // The file list is collected first and then handed to the converter below, so both steps
        // work on the same snapshot.
        File executionFiles[] = BackupController.getProjectBackupExecutionFiles();
        
        // 2 selects project backups
        IBackupExecution[] backupExecutions = BackupController.createBackupExecutionsFromFilesystem(2, executionFiles);

        // There is no null check here, so whatever the converter returns reaches the caller
        // unchanged.
        return backupExecutions;
    }
}
