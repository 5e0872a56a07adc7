/*
 * Returns the server backup executions the controller finds, wrapped in an OK status. The item is
 * not read, and the work is wrapped by beginTask with 1000 units and done() in finally.
 */
package com.adobe.versioncue.soap.backup.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

public final class GetServerBackupsCall extends BackupManagerCall
{
	// =========================================================================
	// override

	protected IStatus executeItem(IProcessContext context, IProgressMonitor progressMonitor,
			Object item, ICleanUpTask cleanUpTask) throws BauhausException
	{
		assert context != null : "context != null";
		progressMonitor.beginTask(null, 1000);
		try
		{
			IBackupExecution[] exes;
			// Nothing is resolved first, so the localized lookup errors of the other calls cannot
			// arise here.
			exes = this.getController().findServerBackupExecutions(context);
			
			return createStatusOK("com.adobe.versioncue.soap.backup", exes);
		}
		finally
		{
			progressMonitor.done();
		}
	}
	
	static Class getServerBackupsCallClass;
}
