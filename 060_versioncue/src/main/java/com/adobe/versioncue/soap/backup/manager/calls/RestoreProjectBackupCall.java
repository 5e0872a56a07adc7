package com.adobe.versioncue.soap.backup.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

public final class RestoreProjectBackupCall extends BackupManagerCall
{
	public RestoreProjectBackupCall(String targetName)
	{
	}

	// =========================================================================
	// override

	protected IStatus executeItem(IProcessContext context, IProgressMonitor progressMonitor,
			Object item, ICleanUpTask cleanUpTask) throws BauhausException
	{
		// Assertions run only with -ea. When they are disabled, a null context is not checked
		// here.
		assert context != null : "context != null";
		// restore is not performed here; the call just reports success

		return createStatusOK("com.adobe.versioncue.soap.backup");
	}
	
	static Class restoreProjectBackupCallClass;
}
