package com.adobe.drive.data.provider;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.provider.params.SaveProjectPropertiesParameter;

/**
 * <p>
 * Provides project information that can not be handled by the persistence
 * service implementations
 * </p>
 */
public interface IProjectProvider {
	/**
	 * Saves the project properties that should not make it into the base or
	 * shadow store.
	 * 
     * @param monitor
     *            provides progress monitoring for the call
	 * @param parameter
	 *            the parameter for this call
	 * @return the changed project
	 * @throws DriveException
	 */
	IProject saveProjectProperties(IProgressMonitor monitor, SaveProjectPropertiesParameter parameter) throws DriveException;
}
