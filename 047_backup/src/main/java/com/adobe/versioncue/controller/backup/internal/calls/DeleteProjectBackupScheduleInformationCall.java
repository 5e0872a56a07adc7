/*
 * Removes a backup's schedule. After the project right check, it loads the backup's schedule
 * information. If there is any, it removes that task from the shared BackupSchedulerThread and
 * then sets the backup's schedule information to null. The call always returns null and reports no
 * progress between begin and done.
 */
package com.adobe.versioncue.controller.backup.internal.calls;

import com.adobe.versioncue.backup.schedule.BackupScheduleInformationFactory;
import com.adobe.versioncue.backup.schedule.BackupSchedulerThread;
import com.adobe.versioncue.backup.schedule.ITaskScheduleCalendar;
import com.adobe.versioncue.controller.backup.parameter.IBackupParams;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.backup.IBackup;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * <p>Call for deleting an backup's schedule information.</p>
 */
public class DeleteProjectBackupScheduleInformationCall extends BackupControllerCall
{
	/**
	 * Creates a <code>DeleteProjectBackupScheduleInformationCall</code> instance.
	 */
	public DeleteProjectBackupScheduleInformationCall()
	{
		super(true, "deleteProjectBackupScheduleInformation", "fktname_deleteProjectBackupScheduleInformation");
	}

	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
	{
		checkInstanceOf(parameter, IBackupParams.class);
		checkNotNull(((IBackupParams) parameter).getBackup(), "Backup");
	}

	protected Object executeItem(IProcessContext context,
			IProgressMonitor progressMonitor, IControllerParams item)
			throws BauhausException
	{
		IBackup backup = ((IBackupParams) item).getBackup();
		// The right is checked before beginTask, so a failing check leaves the monitor unstarted
		// and never reaches the finally block.
		checkProjectFunctionRight(context,backup.getProject());

		final String task = localize(context, "progress_delete_backup");
		progressMonitor.beginTask(task, 1000);

		try
		{
			// load the schedule information of the backup
			ITaskScheduleCalendar scheduleInformation = BackupScheduleInformationFactory.getByBackup(context, backup);
			// A backup without schedule information is left unchanged, and the call still
			// completes normally.
			if(scheduleInformation != null)
			{
				// The task is taken out of the scheduler before the backup loses its schedule
				// information.
				final BackupSchedulerThread instance = BackupSchedulerThread.getInstance();
				// remove from task scheduler
				instance.removeTask(scheduleInformation);
				// remove scheduleInformation from backup
				BackupScheduleInformationFactory.setScheduleInformationForBackup(context, backup, null);
			}
		}
		finally
		{
			progressMonitor.done();
		}
		return null;
	}
}
