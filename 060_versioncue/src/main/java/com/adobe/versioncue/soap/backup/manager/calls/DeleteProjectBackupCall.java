/*
 * Deletes one backup by id. The Integer item is resolved through findBackupById, so an unknown id
 * raises a localized BauhausException before anything is deleted; success returns an OK status
 * with no data.
 */
package com.adobe.versioncue.soap.backup.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

public final class DeleteProjectBackupCall extends BackupManagerCall
{
	// =========================================================================
	// override

	protected IStatus executeItem(IProcessContext context, IProgressMonitor progressMonitor,
			Object item, ICleanUpTask cleanUpTask) throws BauhausException
	{
		assert context != null : "context != null";
		Integer backupId = (Integer) item;
		IBackup backup = findBackupById(context, backupId);

		// The controller receives the resolved backup object, not its id.
		this.getController().deleteBackup(context, progressMonitor, backup);

		return createStatusOK("com.adobe.versioncue.soap.backup");
	}

	static Class deleteProjectBackupCallClass;
}
