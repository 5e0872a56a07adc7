package com.adobe.drive.model.context;

import java.io.File;

/**
 * Information about the process associated with a context.
 * 
 */
public interface IProcessInfo {

	/**
	 * @return the process identifier (PID) of the current process.
	 */
	public int getPid();

	/**
	 * The path of the executable file for the current process.
	 * 
	 * @return the path
	 */
	public File getExecutablePath();

	/**
	 * The application bundle ID of the current process.
	 * 
	 * @return the bundle ID
	 */
	public String getBundleId();

}
