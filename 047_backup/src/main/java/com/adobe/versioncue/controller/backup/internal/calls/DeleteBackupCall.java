/*
 * Deletes one backup together with all of its executions. After the system right check, it deletes
 * each execution's backup file using the backup's type. It then removes the execution records and
 * finally the backup record through the unit of work, so no execution record outlives its backup.
 */
package com.adobe.versioncue.controller.backup.internal.calls;

import com.adobe.versioncue.controller.backup.parameter.IBackupParams;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.backup.BackupFactory;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.model.internal.WrapManager;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Removes a backup.
 */
public final class DeleteBackupCall extends BackupControllerCall
{

	public DeleteBackupCall()
	{
		super(false, "deleteBackup", "fktname_deleteBackup");
	}

	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
	{
		checkInstanceOf(parameter, IBackupParams.class);
		checkNotNull(((IBackupParams) parameter).getBackup(), "Backup");
	}

	protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams item) throws BauhausException
	{
		IBackup backup = ((IBackupParams) item).getBackup();
		// The rest of the method works on the normalized backup, including the final deleteObject.
		backup = (com.adobe.versioncue.model.backup.IBackup) WrapManager.getInstance().normalizeObject(backup);

		String task = localize(context, "progress_delete_backup", backup.getName());
		monitor.beginTask(task, 10000 /* maximum progress */);

		try
		{
			checkSystemFunctionRight(context);
			IBackupExecution[] allBackupExecutionsOfBackup = BackupFactory.findBackupExecutionByBackup(context,backup.getId());
			for (int i = 0; i < allBackupExecutionsOfBackup.length; i++)
			{
				IBackupExecution execution = allBackupExecutionsOfBackup[i];
				com.adobe.versioncue.controller.backup.internal.BackupController.deleteBackupFile(backup.getBackupType(), execution);
				// Each file advances progress by 10000 / count using integer division, so 3
				// executions give 3333 each and 9999 in total; with no executions the loop body
				// never runs, so no division by zero occurs.
				monitor.worked(10000 / allBackupExecutionsOfBackup.length);
			}
			getUnitOfWork(context).deleteAllObjects(allBackupExecutionsOfBackup);
			getUnitOfWork(context).deleteObject(backup);
			return null; // return nothing.
		}
		finally
		{
			monitor.done();
		}
	}
}
