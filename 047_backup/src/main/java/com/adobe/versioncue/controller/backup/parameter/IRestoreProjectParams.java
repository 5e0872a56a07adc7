package com.adobe.versioncue.controller.backup.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;

/**
 * 
 * This interface is used to store all parameters which are needed to restore project backup.
 *  
 */
public interface IRestoreProjectParams extends IControllerParams {

	/** This method returns the filename of project backup archive */
	public String getFilename();

	/** This method returns the name of project for restore */
	public String getProjectName();

	/** This method returns the value to restore users can be restored */
	public boolean getRestoreUsers();

	/** This method returns the value to restore user assignment can be restored */
	public boolean getRestoreUserAssignments();

	/**
	 * Free-text comment sent with the restore request; returned exactly as supplied.
	 */
	public String getComment();
}
