package com.adobe.versioncue.controller.backup.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.model.backup.IBackup;

/**
 * Carries the whole backup object for both create and save.
 */
public interface IBackupParams extends IControllerParams {
	
	/**
     * get the parameter for the backup to create or to save
     * @return the backup to create or to save
     */
	public IBackup getBackup();

}
