/*
 * Deletes a stored server backup by name. Validation accepts only an IBackupNameParams whose name
 * is non-null and non-empty. Execution checks the caller's system function right and then hands
 * BackupController.deleteBackupFile an execution record that carries only that name.
 */
package com.adobe.versioncue.controller.backup.internal.calls;

import com.adobe.versioncue.controller.backup.internal.BackupController;
import com.adobe.versioncue.controller.backup.internal.DisplayBackupExecution;
import com.adobe.versioncue.controller.backup.parameter.IBackupNameParams;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;

import java.util.Date;

import org.eclipse.core.runtime.IProgressMonitor;

public final class DeleteServerBackupExecutionCall extends BackupControllerCall {
	
	public DeleteServerBackupExecutionCall() {
		super(false, "deleteServerBackupExecution", "fktname_deleteServerBackupExecution");
	}
	
	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {
		checkInstanceOf(parameter, IBackupNameParams.class);
		String name = ((IBackupNameParams)parameter).getBackupName();
		checkNotNull(name, "BackupName");
		checkGreaterThan(name.length(), 0, "name.length() > 0");
	}
	
	protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams item) throws BauhausException {
		this.checkSystemFunctionRight(context);
		String backupname = ((IBackupNameParams)item).getBackupName();
		// Only the backup name comes from the request; the date, the three zero counts, the
		// comment and the user are fixed filler values so that the name can travel inside a
		// DisplayBackupExecution.
		DisplayBackupExecution temp = new DisplayBackupExecution(new Date(), backupname, 0L, 0L, 0L, "no comment", "admin");
		BackupController.deleteBackupFile(1, temp);
		
		// The call has no result, so null is returned once the deletion call completes without
		// throwing.
		return null;
	}
	
}
