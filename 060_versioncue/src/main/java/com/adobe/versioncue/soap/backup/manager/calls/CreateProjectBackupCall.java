/*
 * Creates a backup for one project. The item must be a two-element array of project id and
 * settings. The project is resolved first, so an unknown id fails before the controller is
 * reached, and the created backup is returned inside an OK status.
 */
package com.adobe.versioncue.soap.backup.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.soap.backup.isobject.ISBackupSetting;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

public final class CreateProjectBackupCall extends BackupManagerCall
{
	// =========================================================================
	// override

	protected IStatus executeItem(IProcessContext context, IProgressMonitor progressMonitor,
			Object item, ICleanUpTask cleanUpTask) throws BauhausException
	{
		assert context != null : "context != null";
		// Any other item shape fails these casts with ClassCastException; the length assertions
		// only run when assertions are enabled.
		Object[] array = (Object[]) item;
		assert array != null : "arguments != null";
		assert array.length == 2 : "arguments.length == 2";
		Integer projectId = (Integer) array[0];
		ISBackupSetting[] _settings = (ISBackupSetting[]) array[1];
		IProject project = findProjectById(context, projectId);

		// do the op
		final IBackup backup = this.getController().createProjectBackup(context,
				progressMonitor, project,  this.createMap(_settings));
		return createStatusOK("com.adobe.versioncue.soap.backup", backup);
	}
	
	static Class createProjectBackupCallClass;
}
