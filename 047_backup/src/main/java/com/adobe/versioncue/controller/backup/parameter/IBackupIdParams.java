package com.adobe.versioncue.controller.backup.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;

/**
 * The id is a primitive int, so it can never be null.
 */
public interface IBackupIdParams extends IControllerParams {
	
	/**
     * get the parameter for the backup id to delete or to find by its id
     * @return the backup id to delete or to find by its id
     */
	public int getId();

}
