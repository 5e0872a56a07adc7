package com.adobe.versioncue.controller.backup.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.model.backup.IBackupExecution;

/**
 * One getter carries the execution for both the create and the save operations.
 */
public interface IBackupExecutionParams extends IControllerParams {
	
	/**
     * get the parameter for the backupExecution to create or to save
     * @return the backupExecution to create or to save
     */
	public IBackupExecution getBackupExecution();

}
