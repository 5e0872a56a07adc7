/*
 * Deletes all backups through the same controller method as the project variant, but with the
 * interval id fixed in code instead of read from the request.
 */
package com.adobe.versioncue.soap.backup.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

public final class DeleteAllServerBackupsCall extends BackupManagerCall
{
	// =========================================================================
	// override

	protected IStatus executeItem(IProcessContext context, IProgressMonitor progressMonitor,
			Object item, ICleanUpTask cleanUpTask) throws BauhausException
	{
		assert context != null : "context != null";

		// The request item is never read, so every invocation targets this same interval id.
		int intervalID = 1;

		this.getController().deleteAllBackups(context, progressMonitor, intervalID, false);

		return createStatusOK("com.adobe.versioncue.soap.backup");
	}
	
	static Class deleteAllServerBackupsCallClass;
}
