/*
 * Backs up a single project. executeBackup resolves the base path for the backup's type and runs
 * ProjectBackupCreator through backupProject. It then copies the counts, file name, size and info
 * string into the execution record. For backups of type 2 it then prunes older stored executions,
 * oldest first by start date, through DeleteProjectBackupExecutionCall. The access right is
 * checked against the backup's project.
 */
package com.adobe.versioncue.controller.backup.internal.calls;

import com.adobe.versioncue.accesscontrol.AccessControlException;
import com.adobe.versioncue.controller.backup.BackupException;
import com.adobe.versioncue.controller.backup.internal.BackupController;
import com.adobe.versioncue.controller.backup.internal.helper.BackupInfo;
import com.adobe.versioncue.controller.backup.internal.helper.ProjectBackupCreator;
import com.adobe.versioncue.controller.backup.parameter.IBackupExecutionParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.backup.BackupFactory;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.model.backup.IBackupExecution;

import java.util.Arrays;
import java.util.Comparator;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Backup call that creates a backup of a project.
 */
public class ExecuteProjectBackupCall extends ExecuteBackupCall
{
	
	public ExecuteProjectBackupCall()
    {
	    super("executeProjectBackup", "fktname_executeProjectBackup");
    }

    /**
     * The backupComment parameter receives Params.info from executeItem and replaces the comment
     * copied from the backup definition.
     */
    protected IBackupExecution executeBackup(
    	IProcessContext context,
        IProgressMonitor monitor,
        IBackup backup,
        IBackupExecution backupExecution,
        String backupComment) throws BackupException
    {
        BackupInfo backupInfo = null;
        try
		{
            String task = localize(context, "progress_backup", backup.getName());
        	monitor.beginTask(task, 10000);
            Path backupBasePath = BackupController.createBackupPath(backup.getBackupType());
            // The sub-monitor is given all 10000 units, so project creation drives the whole
            // progress of this task.
            IProgressMonitor subMonitor = ProgressMonitorFactory.createSubMonitor(monitor, 10000);
            backupInfo = backupProject(context, subMonitor, backup, backupBasePath, backupComment);
            backupExecution.setContainerInBackup(backupInfo.getStoredContainer());
            backupExecution.setAssetsInBackup(backupInfo.getStoredAssets());
            backupExecution.setBackupFileName(backupInfo.getBackupFileName());
            backupExecution.setBackupSizeInBytes(backupInfo.getBackupSizeInBytes());
            backupExecution.setComment(backupComment);
			
			// For backups of type 2, retain only the configured amount
			if(backup.getBackupType() == 2){
				retainBackupExecutionCount(context, backup.getId(), backup.getKeepBackups());
			}
			
			// The record is marked finished only after pruning, so a failed deletion skips this
			// step and surfaces as the wrapped error below.
			backupExecution.setFinished();
            return backupExecution;
        }
        catch (Exception e)
		{
        	// Every exception, including runtime ones from the creator or from pruning, is
        	// reported as error 617.
        	throw new BackupException(
        		createErrorStatus(context, 617, "create_project_backup_failed", null, e));
		}
        finally
		{     
        	monitor.done();
		}
    }

    /**
     * Leaves retainCount minus one stored executions for the backup. Example: 5 found with
     * retainCount 3 gives retainCount 2, and the loop deletes indexes 0 to 2, the three oldest.
     * With exactly 3 found, one is deleted. Fewer than retainCount found, or retainCount 0,
     * returns without deleting anything.
     */
    protected void retainBackupExecutionCount(
    	IProcessContext context, 
    	int backupId, 
    	int retainCount
    	) throws BauhausException
    {
    	IBackupExecution[] executions = getBackupExecutionsByBackupId(backupId);
    
    	if (executions.length < retainCount || retainCount == 0) {
    		return;
    	}
    	
    	// Keep one less than retainCount
    	retainCount--;
    	
    	// Sort the executions by (start) date
     	executions = getExecutionsSortedByStartDate(executions);
    	
    	DeleteProjectBackupExecutionCall call = getDeleteProjectBackupExecutionCall();
    	
    	// Delete the oldest executions
    	for (int i=0;i<executions.length-retainCount;i++) {
    		final IBackupExecution exe = executions[i];
    		IBackupExecutionParams param = new IBackupExecutionParams() {
				public IBackupExecution getBackupExecution() {
					return exe;
				}
    		};
    		
    		// Each deletion reuses the same call instance with a null progress monitor, and the
    		// first failing deletion stops the loop.
    		call.execute(context, ProgressMonitorFactory.getNullProgressMonitor(), param);
    	}
    }

    /**
     * Sorts in increasing order (Start date)
     */
	protected IBackupExecution[] getExecutionsSortedByStartDate(IBackupExecution[] executions) {
		// Sorts the given array in place, so the returned reference is the same array. If reading
		// a start date throws ModelException, that pair compares as equal and keeps no defined
		// order.
		Arrays.sort(executions, new Comparator() {
			public int compare(Object o1, Object o2) {
				IBackupExecution be1 = (IBackupExecution)o1;
				IBackupExecution be2 = (IBackupExecution)o2;
				int result = 0;
				try {
					result = be1.getStartDate().compareTo(be2.getStartDate());
				}
				catch(ModelException ex) {
					// Ignore
				}
			
				return result;
			}
		});
		return executions;
	}
	
	/**
	 * A protected hook around the factory lookup; no process context is passed to the factory.
	 */
	protected IBackupExecution[] getBackupExecutionsByBackupId(int backupId) throws ModelException {
		return BackupFactory.findBackupExecutionByBackup(null, backupId);
	}

	/**
	 * A fresh call object is created on each pruning run.
	 */
	protected DeleteProjectBackupExecutionCall getDeleteProjectBackupExecutionCall() {
		return new DeleteProjectBackupExecutionCall();
	}

    /**
     * The creator is built for the context user and writes under pathToBackupLocation; its
     * BackupInfo supplies the values copied into the execution record.
     */
    protected BackupInfo backupProject(IProcessContext context,
                                       IProgressMonitor monitor, 
                                       IBackup backup,
                                       Path pathToBackupLocation,
                                       String backupComment) throws Exception {
        assert backup != null : "backup != null";
        assert backup.getProject() != null : "backup.getProject() != null";
        assert pathToBackupLocation != null : "pathToBackupLocation != null";
        
        IUser user = getContextUser(context);
        ProjectBackupCreator projectBackupCreator = new ProjectBackupCreator(context, backup, user, pathToBackupLocation);
        return projectBackupCreator.createBackup(context, monitor);
    }
    
	protected void checkBackupFunctionRight(IProcessContext context, IBackup backup) throws AccessControlException, ModelException
	{
		assert backup.getProject() != null : "backup.getProject()";
		
        // Project backups need the function right on the project itself rather than the
        // system-wide right.
        checkProjectFunctionRight(context, backup.getProject());
	}
}
