package com.adobe.versioncue.controller.backup.internal.calls;

import com.adobe.versioncue.controller.backup.internal.BackupController;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.backup.BackupFactory;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.persistence.IUnitOfWork;

import java.io.File;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Removes all backups of a specified type.
 */
public final class DeleteAllBackupsCall extends BackupControllerCall
{

	/**
	 * Input parameters for <code>DeleteAllBackupsCall</code> call.
	 */
	public static final class Params implements IControllerParams
	{
		private int type;
		private boolean ignoreType;

		/**
		 * Creates a <code>Params</code> instance.
		 * @param type the backup type
		 * @param ignoreType whether the type should be ignored
		 */
		public Params(int type, boolean ignoreType)
		{
			this.type = type;
			this.ignoreType = ignoreType;
		}

		/**
		 * Returns a boolean value indicating whether the type should be ignored.
		 * @return the boolean value indicating whether the type should be ignored
		 */
		public boolean isIgnoreType()
		{
			return ignoreType;
		}

		/**
		 * Returns the type.
		 * @return the type
		 */
		public int getType()
		{
			return type;
		}
	}

	public DeleteAllBackupsCall()
	{
		super(false, "delete_all_backups", "fktname_delete_all_backups");
	}

	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
	{
		checkInstanceOf(parameter,Params.class);
		// A type of 0 is rejected before execution.
		checkTrue(((Params) parameter).getType() != 0, "type != 0");
	}

	protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams item) throws BauhausException
	{
		final Params params = (Params) item;
		final int type = params.getType();

		String task = localize(context, "progress_delete_all_backups");
		monitor.beginTask(task, 10000 /* maximum progress */);

		try
		{
			checkSystemFunctionRight(context);

			// server backups are stored as files only
			if(type == 1)
			{
				// Type 1 deletes execution files only and touches no database objects. Files
				// removed before a cancel stay removed.
				File[] serverBackups = BackupController.getServerBackupExecutionFiles();
				for (int i = 0; i < serverBackups.length; i++)
				{
					File serverBackupExecution = serverBackups[i];
					com.adobe.versioncue.controller.backup.internal.BackupController.deleteBackupFile(serverBackupExecution);
					// Progress is split by integer division. For example, 3 entries give 3333
					// each, 9999 in total, and done() closes the rest.
					monitor.worked(10000 / serverBackups.length);
					checkOperationCanceled(context, monitor);
				}
			}
			else
			{
				// For every other type the backups come from the database. Each backup's execution
				// files are deleted first, then its execution records.
				IBackup[] backup = BackupFactory.findBackupByType(context,type,0);
				IUnitOfWork unitOfWork = getUnitOfWork(context);

				for (int i = 0; i < backup.length; i++)
				{
					IBackup currentBackupToDelete = backup[i];
					IBackupExecution[] allBackupExecutionsOfBackup = BackupFactory.findBackupExecutionByBackup(context,currentBackupToDelete.getId());
					for (int j = 0; j < allBackupExecutionsOfBackup.length; j++)
					{
						IBackupExecution execution = allBackupExecutionsOfBackup[j];
						com.adobe.versioncue.controller.backup.internal.BackupController.deleteBackupFile(2,execution);
					}
					unitOfWork.deleteAllObjects(allBackupExecutionsOfBackup);
					monitor.worked(10000 / backup.length);
					checkOperationCanceled(context, monitor);
				}
				// The backup records are deleted only after the loop. If the loop exits by an
				// exception, executions already handled are gone while their backups remain.
				unitOfWork.deleteAllObjects(backup);
			}
			return null; // return nothing.
		}
		finally
		{
			monitor.done();
		}
	}
}
