/*
 * Deletes all backups for the interval id given as the item, passing false as the controller's
 * last flag, and answers with an OK status that carries no data.
 */
package com.adobe.versioncue.soap.backup.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

public final class DeleteAllProjectBackupsCall extends BackupManagerCall
{
	// =========================================================================
	// override

	protected IStatus executeItem(IProcessContext context, IProgressMonitor progressMonitor,
			Object item, ICleanUpTask cleanUpTask) throws BauhausException
	{
		assert context != null : "context != null";
		// The item must be an Integer; unboxing a null item throws NullPointerException before the
		// controller is called.
		int intervalID = ((Integer) item).intValue();

		this.getController().deleteAllBackups(context, progressMonitor, intervalID, false);

		return createStatusOK("com.adobe.versioncue.soap.backup");
	}
	
	static Class deleteAllProjectBackupsCallClass;
}
