/*
 * Lists the execution records of one backup. The Integer item is resolved by findBackupById, then
 * the controller returns the executions it finds for that backup as an array, which is placed in
 * an OK status.
 */
package com.adobe.versioncue.soap.backup.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

public final class GetProjectBackupLogsCall extends BackupManagerCall
{
	// =========================================================================
	// override

	protected IStatus executeItem(IProcessContext context, IProgressMonitor progressMonitor,
			Object item, ICleanUpTask cleanUpTask) throws BauhausException
	{
		assert context != null : "context != null";
		Integer backupId = (Integer) item;
		// Resolving first means an unknown id yields the localized lookup error rather than an
		// empty result.
		IBackup backup = findBackupById(context, backupId);

		IBackupExecution[] exes = this.getController().findBackupExecutionsByBackup(context, backup);
		return createStatusOK("com.adobe.versioncue.soap.backup", exes);
	}
	
	static Class getProjectBackupLogsCallClass;
}
