package com.adobe.versioncue.controller.backup.internal.helper;

import com.adobe.versioncue.controller.backup.internal.BackupControllerComponent;
import com.adobe.versioncue.controller.backup.messages.IMessageCodes;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.backup.BackupFactory;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.utils.FileUtils;

import java.io.File;
import java.util.Properties;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Backup creator for the server content folder and the database files.
 *
 */
public class ServerBackupCreator extends AbstractBackupCreator implements IMessageCodes
{
    /**
     * Constructor.
     *
     * @param backup the backup for which you want to execute this process.
     * @param backupCreationUser the user who will own this backup process.
     * @param backupFileName the name of the backup file.
     * @param pathToBackupLocation to the actual folder where the backup files will be stored.
     * @throws ModelException.
     */
    public ServerBackupCreator(IProcessContext context, IBackup backup, IUser backupCreationUser, String backupFileName, Path pathToBackupLocation)
        throws ModelException
    {
        super(context, backup, backupCreationUser);
        assert backup != null                 : "backup != null";
        assert backupCreationUser != null     : "backupCreationUser != null";
        assert pathToBackupLocation != null   : "pathToBackupLocation != null";

        this.setPathToBackupDirectory(pathToBackupLocation);
        this.setBackupFileName(backupFileName);

        // The two quotas add up to 10000, which matches the 1000/9000 split of progress ticks in
        // beforeBackup.
        this.setQuota1(1000);
        this.setQuota2(9000);
    }

    /**
     * Adds the content folder and the database backup folder to the backup and
     * writes the database backup files into that folder.
     *
     * @param context
     * @param progressMonitor
     * @throws Exception
     *
     * @see AbstractBackupCreator#beforeBackup(IProcessContext, IProgressMonitor)
     */
    protected void beforeBackup(final IProcessContext context, final IProgressMonitor progressMonitor) throws Exception
    {
        // 10000 ticks in total: 1000 are reported once both folders are added, and the other 9000
        // go to the database sub monitor.
        progressMonitor.beginTask(null, 10000);
        try
        {
            this.addContentDirectory(Core.getContentFolder(), "content");
            // The database backup folder is registered here but filled only by backupDatabaseFiles
            // below. Its entry name is the folder's own name, "versioncue.bup".
            this.addContentDirectory(this.getBackupFolderLocation(), this.getBackupFolderLocation().getName());

            progressMonitor.worked(1000);

            final IProgressMonitor subMonitor = ProgressMonitorFactory.createSubMonitor(progressMonitor, 9000);
            this.backupDatabaseFiles(context, subMonitor);
        }
        finally
        {
            // done() runs in finally, so the monitor is closed even when the database backup
            // throws.
            progressMonitor.done();
        }
    }

    /**
     * This is derived from the DATABASE_PATH property on every call. For example, "/data/db" gives
     * "/data/db/versioncue.bup".
     */
    protected File getBackupFolderLocation()
    {
        final String databasePath = ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATABASE_PATH);
        return new File(databasePath, "versioncue.bup");
    }

    /**
     * @see AbstractBackupCreator#afterBackup(IProcessContext)
     */
    protected void afterBackup(final IProcessContext context) throws Exception
    {
        // Removes the database backup folder written in beforeBackup, so it does not remain beside
        // the live database.
        FileUtils.delete(this.getBackupFolderLocation().getAbsoluteFile());
    }

    protected void backupDatabaseFiles(final IProcessContext context, final IProgressMonitor progressMonitor)
        throws Exception
    {
        // This opens its own 10000 ticks inside the 9000-tick sub monitor. No worked() is
        // reported, so progress advances only at done().
        progressMonitor.beginTask(null, 10000);

        try
        {
            BackupFactory.executeServerBackup(context, this.getBackup().getId(),
                this.getBackupFolderLocation().getPath());
        }
        finally
        {
            progressMonitor.done();
        }
    }

    /**
     * @return the absolute path of the backup location.
     *
     * @see com.adobe.versioncue.controller.backup.internal.helper.AbstractBackupCreator#getAbsolutePathToBackupFolder()
     */
    protected String getAbsolutePathToBackupFolder()
    {
        // A relative location resolves against the working directory of the process.
        final File backupsFolder = new File(this.getPathToBackupLocation().toString());

        final String absolutePathToBackupFolder = backupsFolder.getAbsolutePath();
        return absolutePathToBackupFolder;
    }

    protected String getComponentName()
    {
        return this.getComponent().getDescriptor().getName();
    }

    protected AbstractComponent getComponent()
    {
        return BackupControllerComponent.getInstance();
    }

    /**
     * This particular creator does not need to add further name-value pairs to the backup descriptor file
     *
     * @see com.adobe.versioncue.controller.backup.internal.helper.AbstractBackupCreator#addEntriesToBackupInfo(java.util.Properties)
     */
    protected Properties addEntriesToBackupInfo(final Properties backupMetaProperties)
    {
        // The given properties are returned unchanged.
        return backupMetaProperties;
    }
}
