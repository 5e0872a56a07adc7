/*
 * Controller call that stores a schedule calendar for a project backup. validateParameter requires
 * a Params with a non-null backup and calendar. executeItem first checks the caller's function
 * right on the backup's project. It then passes the backup and calendar to
 * BackupScheduleInformationFactory under a progress task with a localized name. The monitor is
 * closed in finally whether or not the factory call throws.
 */
package com.adobe.versioncue.controller.backup.internal.calls;

import com.adobe.versioncue.backup.schedule.BackupScheduleInformationFactory;
import com.adobe.versioncue.backup.schedule.ITaskScheduleCalendar;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.backup.IBackup;

import org.eclipse.core.runtime.IProgressMonitor;

public class SetProjectBackupScheduleInformationCall extends BackupControllerCall {

	public SetProjectBackupScheduleInformationCall() {
		super(true, "setProjectBackupScheduleInformation",//$NON-NLS-1$
				"fktname_setProjectBackupScheduleInformation"); //$NON-NLS-1$
	}

	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {
		checkInstanceOf(parameter, Params.class);
		checkNotNull((((Params) parameter).getBackup()), "Backup");//$NON-NLS-1$
		checkNotNull((((Params) parameter).getCalendar()), "Calendar");//$NON-NLS-1$

	}

	protected Object executeItem(IProcessContext context, IProgressMonitor progressMonitor,
			IControllerParams item) throws BauhausException {
		Params param = (Params) item;
		IBackup backup = param.getBackup();
		ITaskScheduleCalendar scheduleCalendar = param.getCalendar();
		// The rights check runs before beginTask, so a caller it stops never opens the monitor.
		checkProjectFunctionRight(context, backup.getProject());



		String task = localize(context, "progress_create_server_backup"); //$NON-NLS-1$

		// None of the 1000 units is reported here, because the factory receives no monitor; done()
		// simply closes the task.
		progressMonitor.beginTask(task, 1000);
		try {
			BackupScheduleInformationFactory.setScheduleInformationForBackup(context, backup,
					scheduleCalendar);
		}
		finally {
			progressMonitor.done();
		}

		// The call yields no result value.
		return null;
	}

	public static class Params implements IControllerParams {

		private final IBackup backup;
		private final ITaskScheduleCalendar calendar;

		public Params(IBackup backup, ITaskScheduleCalendar calendar) {
			this.backup = backup;
			this.calendar = calendar;

		}

		public IBackup getBackup() {
			return this.backup;
		}

		public ITaskScheduleCalendar getCalendar() {
			return calendar;
		}
	}

}
