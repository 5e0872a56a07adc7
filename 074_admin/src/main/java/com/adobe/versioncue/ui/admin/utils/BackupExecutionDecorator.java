package com.adobe.versioncue.ui.admin.utils;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.ui.utils.Helper;

import java.util.Locale;

/**
 * Shows the result of a server backup: the backup execution with its size readable in the
 * user's locale.
 */
public class BackupExecutionDecorator
{
    private final IBackupExecution execution;
    private final Locale locale;

    public BackupExecutionDecorator(IBackupExecution execution, Locale locale)
    {
        this.execution = execution;
        this.locale = locale;
    }

    public IBackupExecution getExecution()
    {
        return execution;
    }

    public String getBackupFileName() throws ModelException
    {
        return execution.getBackupFileName();
    }

    public long getAssetsInBackup() throws ModelException
    {
        return execution.getAssetsInBackup();
    }

    public long getContainerInBackup() throws ModelException
    {
        return execution.getContainerInBackup();
    }

    /**
     * @return the size of the backup as human readable string
     */
    public String getBackupSizeHR() throws ModelException
    {
        return Helper.getHRFileSize(locale, execution.getBackupSizeInBytes());
    }
}
