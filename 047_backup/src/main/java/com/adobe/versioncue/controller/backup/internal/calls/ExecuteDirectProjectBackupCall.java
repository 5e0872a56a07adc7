/*
 * Runs the project backup flow of ExecuteProjectBackupCall unchanged, except that the execution
 * record is a DisplayBackupExecution built in memory rather than one created through
 * BackupExecutionFactory.
 */
package com.adobe.versioncue.controller.backup.internal.calls;

import com.adobe.versioncue.controller.backup.internal.DisplayBackupExecution;
import com.adobe.versioncue.controller.backup.internal.helper.ProjectBackupCreator;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.model.backup.IBackupLog;

import java.util.Date;

/**
 * Project backup call whose backup execution is a display-only object
 * instead of one created through the model factory.
 */
public class ExecuteDirectProjectBackupCall extends ExecuteProjectBackupCall
{

    /**
     * The zero counts are only starting values; executeBackup later sets the container and asset
     * counts, file name and size from the BackupInfo. The file name comes from
     * ProjectBackupCreator, and the user is the display name of whoever last modified the backup
     * definition.
     */
    @Override
    protected IBackupExecution createBackupExecution(
        IProcessContext context,
        IBackup backup,
        IBackupLog backupLog) throws ModelException
    {

        return new DisplayBackupExecution(
            new Date(),
            ProjectBackupCreator.createBackupFileName(),
            0L,
            0L,
            0L,
            backup.getComment(),
            backup.getModificationUser().getDisplayname());
    }

}
