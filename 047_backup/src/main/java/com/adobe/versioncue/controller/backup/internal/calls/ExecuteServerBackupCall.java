/*
 * Backs up the whole server and requires the system function right. executeBackup names a ".vcbf"
 * container file after the current time, takes exclusive database access, pauses the process
 * queues and runs ServerBackupCreator through backupServer. The counts, file name and size are
 * then copied into the execution record. Whatever the outcome, the finally block closes the
 * monitor, releases database access and resumes the queues. An interrupted release is logged as
 * fatal, and the queues are still resumed.
 */
package com.adobe.versioncue.controller.backup.internal.calls;

import com.adobe.versioncue.accesscontrol.AccessControlException;
import com.adobe.versioncue.controller.backup.BackupException;
import com.adobe.versioncue.controller.backup.internal.BackupController;
import com.adobe.versioncue.controller.backup.internal.BackupControllerComponent;
import com.adobe.versioncue.controller.backup.internal.helper.BackupInfo;
import com.adobe.versioncue.controller.backup.internal.helper.ServerBackupCreator;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.systemlock.SystemLock;
import com.adobe.versioncue.core.systemlock.SystemLockHandler;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.processqueue.internal.QueueManagerFactory;

import java.io.IOException;
import java.util.Date;

import org.eclipse.core.runtime.IProgressMonitor;

public class ExecuteServerBackupCall extends ExecuteBackupCall
{
    
    public ExecuteServerBackupCall()
    {
        super("executeServerBackup", "fktname_executeServerBackup");
    }
    
    protected IBackupExecution executeBackup(
    	IProcessContext context,
        IProgressMonitor monitor,
        IBackup backup,
        IBackupExecution backupExecution,
        String info) throws BackupException
    {
        BackupInfo backupInfo = null;
        try
        {
            String task = localize(context, "progress_backup", backup.getName());
            // All 1000 units are handed to the sub-monitor below, so the creator drives the whole
            // progress of this task.
            monitor.beginTask(task, 1000);

            Path backupBasePath = BackupController.createBackupPath(backup.getBackupType());

            // The localized timestamped directory name from createBackupDirectoryName, with
            // ".vcbf" appended, becomes the container file name passed to ServerBackupCreator.
            String backupContainerFileName = 
                createBackupDirectoryName(context, new Date ()) + ".vcbf";
			
			// Get exclusive database access and pause queue processing.
            PersistenceComponent.getInstance().requestExclusiveDBAccess();
	        QueueManagerFactory.getInstance().pauseQueues();
	        
	        IProgressMonitor subMonitor = ProgressMonitorFactory.createSubMonitor(monitor, 1000);
            backupInfo = backupServer(context, subMonitor, backup, backupBasePath, backupContainerFileName);
            backupExecution.setContainerInBackup(backupInfo.getStoredContainer());
            backupExecution.setAssetsInBackup(backupInfo.getStoredAssets());
            backupExecution.setBackupFileName(backupInfo.getBackupFileName());
            backupExecution.setBackupSizeInBytes(backupInfo.getBackupSizeInBytes());
            backupExecution.setFinished();
            return backupExecution;
        }
        catch (IOException e)
        {
        	// IOException and any other exception map to the same error 622; they differ only in
        	// passing null or an empty argument array.
        	throw new BackupException(
        		createErrorStatus(context, 622, "error_creating_archive_file", null, e));
        }
        catch (Exception e)
        {
        	throw new BackupException(
            		createErrorStatus(context, 622, "error_creating_archive_file", new Object[0],e));
        }
        finally
        {     
            // The monitor is closed before database access is released and the queues resume.
            monitor.done();
            try
            {
            	// Release the exclusive database access.
                PersistenceComponent.getInstance().releaseExclusiveDBAccess();
            }
            catch (InterruptedException e)
            {
                ILog log = BackupControllerComponent.getInstance().getLog();
                log.fatal(this, "releaseExclusiveDBAccess() was interrupted.", e);
            }
            // Enable queue processing again.
            QueueManagerFactory.getInstance().resumeQueues();
        }
    }
    
    protected BackupInfo backupServer(IProcessContext context,
                                       IProgressMonitor monitor, 
                                       IBackup backup,
                                       Path pathToBackupLocation,
                                       String backupFileName) throws Exception {
        assert backup != null : "backup != null";
        assert pathToBackupLocation != null : "pathToBackupLocation != null";
        
        SystemLock lock = null;
        try
        {
            // The meta lock is keyed by this class's name, so it is acquired while exclusive
            // database access is already held.
            lock = SystemLockHandler.createMetaLock(getClass().getName(), true);
            lock.lock(0L);
                
            IUser user = getContextUser(context);
            ServerBackupCreator serverBackupCreator = new ServerBackupCreator(context, backup, user, backupFileName, pathToBackupLocation);
            return serverBackupCreator.createBackup(context, monitor);
        }
        finally
        {
            // If createMetaLock throws, lock stays null and nothing is unlocked; otherwise the
            // lock is released whether the creator succeeds or fails.
            if (lock != null)
                lock.unlock();
        }
    }
    
    /**
     * @see com.adobe.versioncue.controller.backup.internal.calls.ExecuteBackupCall#checkBackupFunctionRight(IProcessContext, IBackup)
     */
	protected void checkBackupFunctionRight(IProcessContext context, IBackup backup) throws AccessControlException, ModelException 
	{
        checkSystemFunctionRight(context);
	}
}
