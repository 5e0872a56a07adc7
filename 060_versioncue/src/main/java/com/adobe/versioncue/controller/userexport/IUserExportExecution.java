package com.adobe.versioncue.controller.userexport;

import java.util.Date;

/**
 * <p>
 * The UserExportExecution model is a simple bean which contains information
 * about a single user export execution
 * </p>
 */

public interface IUserExportExecution {
	
	/**
	 * Set the name of this execution, which is the name of the
	 * file containing the execution data.
	 * @param name the execution name.
	 */
	void setName(String name);
	
	/**
	 * Set the time stamp when this file was created.
	 * @param date the file creation date as a Date object
	 */
	void setCreationDate(Date date);

	/**
	 * @return the name of this execution
	 */
	String getName();

	/**
	 * @return the time stamp when this execution was created.
	 */
	Date getCreationDate();
	
	/**
	 * @return info which was specified by the user
	 */
	String getInfo();

	/**
	 * @return the number of users in this execution
	 */
	int getUserCount();
	
	/**
	 * @return get the import version for the execution.
	 */
	String getVersion();

}
