/*
 * Declares project operations: creating a project in a destination folder, saving properties,
 * renaming, listing the projects under a folder path, and deleting. Every method takes an
 * IProgressMonitor first and declares DriveException.
 */
package com.adobe.drive.data.manager;

import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.metadata.ICustomParameter;

public interface IProjectManager {

  IProject createProject(IProgressMonitor progressMonitor, String destinationFolder, String name, String comment,
      CustomParameters mountPointIdentifier) throws DriveException;
  
  /**
   * close is a boxed Boolean rather than a boolean, so null is a possible argument.
   */
  IProject saveProjectProperties(IProgressMonitor progressMonitor, IProject project, String name, Boolean close, ICustomParameter mountPointIdentifier) throws DriveException;

	IProject renameProject(IProgressMonitor progressMonitor, IProject source, String newName, CustomParameters mountPointIdentifier) throws DriveException;

	/**
	 * Lists projects by a full folder path string rather than by a mount point or identity.
	 */
	IProject[] getProjects(IProgressMonitor progressMonitor, String destinationFolderFullPath)
			throws DriveException;
  
  /**
   * Returns an IProject for the deleted project; force is a plain boolean.
   */
  IProject deleteProject(IProgressMonitor progressMonitor, IProject projectToDelete, boolean force,
      ICustomParameter mountPointIdentifier) throws DriveException;
}
