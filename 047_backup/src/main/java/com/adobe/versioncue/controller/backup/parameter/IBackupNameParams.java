package com.adobe.versioncue.controller.backup.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;

/**
 * The same name parameter serves both creating and saving a backup.
 */
public interface IBackupNameParams extends IControllerParams {
	
	/**
     * get the parameter for the backupName to create or to save
     * @return the backupName to create or to save
     */
	public String getBackupName();

}
