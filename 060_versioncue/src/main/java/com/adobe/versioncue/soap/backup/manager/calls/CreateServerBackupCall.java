/*
 * Creates a server backup from settings alone: the settings become a map through createMap, go to
 * the controller with the monitor, and the created backup comes back in an OK status.
 */
package com.adobe.versioncue.soap.backup.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.soap.backup.isobject.ISBackupSetting;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

public final class CreateServerBackupCall extends BackupManagerCall
{
	// =========================================================================
	// override

	protected IStatus executeItem(IProcessContext context, IProgressMonitor progressMonitor,
			Object item, ICleanUpTask cleanUpTask) throws BauhausException
	{
		assert context != null : "context != null";
		// The item is the settings array itself and no id is resolved, so nothing is validated
		// here; a null item fails inside createMap.
		ISBackupSetting[] _settings = (ISBackupSetting[]) item;

		// do the op
		final IBackup backup = this.getController().createServerBackup(context,
				progressMonitor, this.createMap(_settings));
		return createStatusOK("com.adobe.versioncue.soap.backup", backup);
	}
	
	static Class createServerBackupCallClass;
}
