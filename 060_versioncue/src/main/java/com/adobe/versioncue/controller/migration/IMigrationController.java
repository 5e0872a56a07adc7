/*
 * Declares the migration operations: checking the source server's status, listing and importing
 * its projects, and listing and importing users, each run with a process context and a progress
 * monitor and failing with BauhausException.
 */
package com.adobe.versioncue.controller.migration;

import com.adobe.versioncue.controller.core.IController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IMigrationController extends IController {
	/**
	 * Status codes that bauhausCheckServer returns: 0 when nothing answers, 1 when something
	 * answers but not with 200, 2 when it answers with 200.
	 */
	int BAUHAUS_STATUS_UNREACHABLE = 0;
	int BAUHAUS_STATUS_ONLINE = 1;
	int BAUHAUS_STATUS_READY = 2;


	Integer bauhausCheckServer(IProcessContext context, IProgressMonitor progress)
			throws BauhausException;
	
	ProjectInfo[] bauhausListProjects(IProcessContext context, IProgressMonitor progress)
			throws BauhausException;
	
	IProject bauhausImportProject(IProcessContext context, IProgressMonitor progress,
			ProjectInfo projectInfo, boolean withUserAssignments) throws BauhausException;
	
	UserInfo[] bauhausListUsers(IProcessContext context, IProgressMonitor progress,
		ProjectInfo[] projectIds ) throws BauhausException;
	
	IUser[] bauhausImportUsers(IProcessContext context, IProgressMonitor progress,
			UserInfo[] userIds) throws BauhausException;
}
