/*
 * Restores a project from a recorded backup execution. The target name is fixed when the call is
 * constructed and the item is the execution id; the controller restores that execution's backup
 * file under the target name, and the project it returns is sent back in an OK status.
 */
package com.adobe.versioncue.soap.backup.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

public final class RestoreProjectBackupCall extends BackupManagerCall
{
	/**
	 * Name given to the restored project. It is set once per call object, so every item one
	 * instance handles is restored under the same name.
	 */
	private final String targetName;

	public RestoreProjectBackupCall(String targetName)
	{
		this.targetName = targetName;
	}

	// =========================================================================
	// override

	protected IStatus executeItem(IProcessContext context, IProgressMonitor progressMonitor,
			Object item, ICleanUpTask cleanUpTask) throws BauhausException
	{
		assert context != null : "context != null";
		// the execution's backup file is restored under the target name, with its users and their
		// assignments, as the restore from a location does
		IBackupExecution execution = getController().findBackupExecutionById(context, ((Integer) item).intValue());
		IProject project = getController().restoreProjectBackup(context, progressMonitor, execution.getBackupFileName(),
			targetName, true, true, null);
		return createStatusOK("com.adobe.versioncue.soap.backup", project);
	}
	
	static Class restoreProjectBackupCallClass;
}
