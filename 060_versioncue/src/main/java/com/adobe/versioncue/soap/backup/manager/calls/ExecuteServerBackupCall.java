/*
 * Runs a stored backup at a given location. The two-element item array holds the backup id and the
 * location; the id is resolved first, the controller performs the run with the monitor, and the
 * execution record it returns becomes the OK status payload.
 */
package com.adobe.versioncue.soap.backup.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

public final class ExecuteServerBackupCall extends BackupManagerCall
{
	// =========================================================================
	// override

	protected IStatus executeItem(IProcessContext context, IProgressMonitor progressMonitor,
			Object item, ICleanUpTask cleanUpTask) throws BauhausException
	{
		assert context != null : "context != null";
		Object[] array = (Object[]) item;
		assert array != null : "arguments != null";
		assert array.length == 2 : "arguments.length == 2";
		Integer backupId = (Integer) array[0];
		String location = (String) array[1];
		// The id is resolved before the controller runs, so an unknown id fails with the localized
		// error and no backup run starts.
		IBackup backup = findBackupById(context, backupId);

		// The returned execution record describes this single run, and the same location string is
		// passed through unchanged.
		IBackupExecution backupExecution = this.getController().backup(context, progressMonitor,
				backup, location);

		return createStatusOK("com.adobe.versioncue.soap.backup", backupExecution);
	}
	
	static Class executeServerBackupCallClass;
}
