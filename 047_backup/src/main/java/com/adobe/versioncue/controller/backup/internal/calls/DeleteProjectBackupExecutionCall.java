/*
 * Deletes a single backup execution. It checks the project right when the execution belongs to a
 * backup with a project, and the system right otherwise. It then deletes the execution's backup
 * file and removes the persisted record unless the execution is a DisplayBackupExecution. It
 * returns what deleteObject hands back, or the unchanged execution when nothing was persisted.
 */
package com.adobe.versioncue.controller.backup.internal.calls;

import com.adobe.versioncue.controller.backup.internal.DisplayBackupExecution;
import com.adobe.versioncue.controller.backup.parameter.IBackupExecutionParams;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.model.internal.WrapManager;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Deletes an backup execution.
 */
public class DeleteProjectBackupExecutionCall extends BackupControllerCall
{

	public DeleteProjectBackupExecutionCall()
	{
		super(false, "deleteProjectBackupExecution", "fktname_deleteProjectBackupExecution");
	}

	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
	{
		checkInstanceOf(parameter, IBackupExecutionParams.class);
		checkNotNull(((IBackupExecutionParams) parameter).getBackupExecution(), "BackupExecution");
	}

	protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams item) throws BauhausException
	{
		IBackupExecution execution = ((IBackupExecutionParams) item).getBackupExecution();
		// Check right
		if ( ((execution.getBackup() != null)
			&& (execution.getBackup().getProject() != null)) )
		{
			// The project right is checked when the execution has a backup that has a project,
			// the system right otherwise.
			checkProjectFunctionRight(context,execution.getBackup().getProject());
		}
		else
		{
			checkSystemFunctionRight(context);
		}

		// The file is deleted before the record, for display executions too, and this call always
		// passes type 2 instead of reading the backup's type.
		com.adobe.versioncue.controller.backup.internal.BackupController.deleteBackupFile(2,execution);
		// display executions are not persisted
		if (!(execution instanceof DisplayBackupExecution))
		{
			// Only persisted executions are normalized, and the unit of work deletes the
			// normalized object.
			execution = (IBackupExecution) WrapManager.getInstance().normalizeObject(execution);
			execution = (IBackupExecution) getUnitOfWork(context).deleteObject(execution);
		}

		return execution;
	}
}
