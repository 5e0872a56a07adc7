/*
 * Lists the backups defined for a project. The item is the project id; it is resolved to a project
 * before the controller's findBackups is queried with that project's id, and the resulting array
 * goes back in an OK status.
 */
package com.adobe.versioncue.soap.backup.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

public final class GetProjectBackupsCall extends BackupManagerCall
{
	// =========================================================================
	// override

	protected IStatus executeItem(IProcessContext context, IProgressMonitor progressMonitor,
			Object item, ICleanUpTask cleanUpTask) throws BauhausException
	{
		assert context != null : "context != null";
		// The monitor is started with 1000 work units and closed in the finally block, so done()
		// runs even when the project lookup throws.
		progressMonitor.beginTask(null, 1000);
		try
		{
			Integer projectId = (Integer) item;
			IProject project = findProjectById(context, projectId);
			IBackup[] backups = this.getController().findBackups(context,
					2, project.getId());
			return createStatusOK("com.adobe.versioncue.soap.backup", backups);
		}
		finally
		{
			progressMonitor.done();
		}
	}
	
	static Class getProjectBackupsCallClass;
}
