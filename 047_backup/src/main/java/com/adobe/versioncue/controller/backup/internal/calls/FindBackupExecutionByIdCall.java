/*
 * Looks up one backup execution by id. It first scans project backup executions rebuilt from the
 * backup files on disk, then falls back to the executions stored through BackupFactory. The system
 * function right is checked after both lookups and before a result is returned or the not-found
 * error 600, which carries the id, is raised.
 */
package com.adobe.versioncue.controller.backup.internal.calls;

import com.adobe.versioncue.controller.backup.BackupException;
import com.adobe.versioncue.controller.backup.internal.BackupController;
import com.adobe.versioncue.controller.backup.parameter.IBackupIdParams;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.backup.BackupFactory;
import com.adobe.versioncue.model.backup.IBackupExecution;

import org.eclipse.core.runtime.IProgressMonitor;

public final class FindBackupExecutionByIdCall extends BackupControllerCall {

	public FindBackupExecutionByIdCall() {
		super(true, "findBackupExecutionById", "fktname_findBackupExecutionById");
	}
	
	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {
		checkInstanceOf(parameter, IBackupIdParams.class);
	}
	
	protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams item) throws BauhausException {
        
		int backupExecutionId = ((IBackupIdParams)item).getId();
        
        IBackupExecution execution = null;

        execution = findBackupExecutionById(backupExecutionId);
        if (execution == null) {
        	// the stored execution, by the id that the backup listings give
        	execution = BackupFactory.findBackupExecutionById(context, backupExecutionId);
        }
        // Because the right is checked before the null test, a caller without it gets an access
        // error even when the id does not exist.
        checkSystemFunctionRight(context);
        
		if (execution == null) {
        	throw new BackupException(
        		createErrorStatus(context, 600, "findbyid_error", 
						new Object[]{new Integer(backupExecutionId)}));
        }

        return execution;
	}
	
	/**
	 * Every call rebuilds all project backup executions from the filesystem and scans them
	 * linearly; the first matching id wins, and null is returned when nothing matches.
	 */
	public IBackupExecution findBackupExecutionById(int backupExecutionId)
			throws ModelException
	{
		IBackupExecution[] backupExecutions = BackupController
				.createBackupExecutionsFromFilesystem(
						2,
						BackupController.getProjectBackupExecutionFiles());

		IBackupExecution foundExecution = null;

		for (int i = 0; i < backupExecutions.length; i++)
		{
			IBackupExecution execution = backupExecutions[i];
			// The id is unboxed here, so an execution whose getId returns null throws
			// NullPointerException.
			if (backupExecutionId == execution.getId().intValue())
			{
				foundExecution = execution;
				break;
			}
		}
		
		return foundExecution;
	}
}
